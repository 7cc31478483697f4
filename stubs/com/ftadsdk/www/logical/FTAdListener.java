package com.ftadsdk.www.logical;

import com.ftadsdk.www.models.Ad;

/**
 * Stand-in for the FTADSDK ad listener (the maker's ad SDK, not served by any registry).
 */
public interface FTAdListener {
    void onAdLoaded(Ad ad);

    void onAdLoadFailed(String posId, String message);

    void onAdDisplayed(Ad ad);

    void onAdClicked(Ad ad);

    void onAdClosed(Ad ad);

    void onUserEarnedReward(Ad ad);
}
