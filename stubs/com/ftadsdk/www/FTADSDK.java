package com.ftadsdk.www;

import com.ftadsdk.www.logical.FTAdListener;
import com.ftadsdk.www.models.Ad;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the maker's FTADSDK ad SDK (an ad service, not served by any registry): called
 * members only. It fills the positions the app has on the network's side (positions, which the
 * example and the tests fill) and answers the listener given to the cache call at once:
 * onAdLoaded, or onAdLoadFailed for an unknown or empty position or an empty bid payload. showAd
 * answers onAdDisplayed, onUserEarnedReward, then onAdClosed. It keeps each position's close and
 * reward times (seconds) in closeTimes and rewardTimes.
 */
public class FTADSDK {

    /** The positions the app has on the network. */
    public static final Set<String> positions = Collections.synchronizedSet(new HashSet<String>());

    private static final FTADSDK api = new FTADSDK();

    public final Map<String, Integer> closeTimes = Collections.synchronizedMap(new HashMap<String, Integer>());
    public final Map<String, Integer> rewardTimes = Collections.synchronizedMap(new HashMap<String, Integer>());
    private final Map<String, FTAdListener> cached = Collections.synchronizedMap(new HashMap<String, FTAdListener>());

    public static FTADSDK getApi() {
        return api;
    }

    public void setAdCloseTime(String posId, int seconds) {
        closeTimes.put(posId, seconds);
    }

    public void setAdRewardTime(String posId, int seconds) {
        rewardTimes.put(posId, seconds);
    }

    public void cacheAd(String posId, String adType, FTAdListener listener) {
        cacheAdWithPayload(posId, adType, null, listener);
    }

    public void cacheAdWithPayload(String posId, String adType, String payload, FTAdListener listener) {
        if (!positions.contains(posId)) {
            listener.onAdLoadFailed(posId, "No position " + posId);
        } else if (payload != null && payload.isEmpty()) {
            listener.onAdLoadFailed(posId, "Empty bid payload for position " + posId);
        } else {
            cached.put(posId, listener);
            listener.onAdLoaded(new Ad(posId, adType));
        }
    }

    public boolean isCached(String posId) {
        return cached.containsKey(posId);
    }

    public void showAd(String posId, String adType) {
        FTAdListener listener = cached.remove(posId);
        if (listener == null) {
            throw new IllegalStateException("No ad cached for position " + posId);
        }
        Ad ad = new Ad(posId, adType);
        listener.onAdDisplayed(ad);
        listener.onUserEarnedReward(ad);
        listener.onAdClosed(ad);
    }
}
