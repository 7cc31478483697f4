package com.mopub.common;

/**
 * Stand-in for the MoPub SDK's com.mopub.common.MoPubReward (an ad service: not rebuilt): the
 * reward a rewarded ad unit grants, as MoPubRewardedAds hands it to its listener.
 */
public class MoPubReward {

    private final boolean successful;
    private final String label;
    private final int amount;

    public MoPubReward(boolean successful, String label, int amount) {
        this.successful = successful;
        this.label = label;
        this.amount = amount;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
