/*
 * Records each ads callback as one text line so tests can compare the exact order of events. Every
 * line starts with the event name and the ad space id, separated by a space.
 */
package com.calrono.www;

import com.calrono.www.listeners.ForAdsListener;
import com.calrono.www.platforms.ForRewardItem;

import java.util.ArrayList;
import java.util.List;

/** The game's ads listener: keeps each event as "event adSpaceId [JSON]", in order. */
public class AdEvents implements ForAdsListener {

    /**
     * Public and mutable: tests clear it between cases and read it directly.
     */
    public final List<String> lines = new ArrayList<>();

    @Override
    public void onAdLoaded(String adSpaceId) {
        lines.add("onAdLoaded " + adSpaceId);
    }

    @Override
    public void onAdFailedToLoad(String adSpaceId, String error) {
        lines.add("onAdFailedToLoad " + adSpaceId + " " + error);
    }

    @Override
    public void onAdDisplayed(String adSpaceId) {
        lines.add("onAdDisplayed " + adSpaceId);
    }

    @Override
    public void onAdFailedToDisplay(String adSpaceId, String error) {
        lines.add("onAdFailedToDisplay " + adSpaceId + " " + error);
    }

    @Override
    public void onAdClicked(String adSpaceId) {
        lines.add("onAdClicked " + adSpaceId);
    }

    @Override
    public void onAdClosed(String adSpaceId) {
        lines.add("onAdClosed " + adSpaceId);
    }

    @Override
    public void onUserEarnedReward(String adSpaceId, ForRewardItem rewardItem) {
        // The reward item is appended through its string form, which tests read back as JSON from
        // its first brace.
        lines.add("onUserEarnedReward " + adSpaceId + " " + rewardItem);
    }
}
