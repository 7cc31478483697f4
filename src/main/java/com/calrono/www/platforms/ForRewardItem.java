package com.calrono.www.platforms;

import com.google.gson.Gson;

/**
 * What a rewarded ad earned: the platform, its position id, the game's ad space id and, where the
 * platform gives them, the amount and type. toString is its JSON, as the game receives it.
 */
public class ForRewardItem {

    private String platform;
    private String platformPosId;
    private String forPosId;
    private String rewardAmount;
    private String rewardType;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformPosId(String platformPosId) {
        this.platformPosId = platformPosId;
    }

    public void setForPosId(String forPosId) {
        this.forPosId = forPosId;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
