package com.calrono.www.ads.platformAds;

import org.json.JSONObject;

/**
 * A platform position won by a bid: the JSON also carries "bid_payload", the bid response that
 * the platform's SDK loads. ext is what the platform's manager adds for the bid request.
 */
public class PlatformBidAdSpace extends PlatformAdSpace {

    private String bid_payload;
    private transient JSONObject ext;

    public String getBid_payload() {
        return bid_payload;
    }

    public JSONObject getExt() {
        return ext;
    }

    public void setExt(JSONObject ext) {
        this.ext = ext;
    }
}
