package com.ftadsdk.www.models;

/**
 * Stand-in for the FTADSDK ad (the maker's ad SDK, not served by any registry): its position and
 * ad type.
 */
public class Ad {

    public final String posId;
    public final String adType;

    public Ad(String posId, String adType) {
        this.posId = posId;
        this.adType = adType;
    }
}
