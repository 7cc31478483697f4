package com.calrono.www.listeners;

import com.calrono.www.platforms.ForRewardItem;

/**
 * The game's ad events, each with the game's ad space id. error is ForError's JSON: code, message
 * and the platform's own message.
 */
public interface ForAdsListener {
    void onAdLoaded(String adSpaceId);

    void onAdFailedToLoad(String adSpaceId, String error);

    void onAdDisplayed(String adSpaceId);

    void onAdFailedToDisplay(String adSpaceId, String error);

    void onAdClicked(String adSpaceId);

    void onAdClosed(String adSpaceId);

    void onUserEarnedReward(String adSpaceId, ForRewardItem rewardItem);
}
