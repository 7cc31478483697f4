package com.calrono.www.ads.forAds;

import com.calrono.www.ads.AdType;

/**
 * One of the game's ad spaces, as the game describes it in JSON: {"id", "ad_type", "close_time",
 * "reward_time"}. The times are seconds kept as text, and an empty text means 0.
 */
public class AdSpace {

    private String id;
    private AdType ad_type;
    private String close_time;
    private String reward_time;

    public String getId() {
        return id;
    }

    public AdType getAd_type() {
        return ad_type;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getReward_time() {
        return reward_time;
    }
}
