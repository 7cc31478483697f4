package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the MoPub SDK's com.mopub.mobileads.MoPubRewardedAds (an ad service: not rebuilt).
 * loadRewardedAd answers success for a unit in MoPub.knownAdUnits, else a load failure; a loaded
 * ad shows once: started, clicked, completed with the reward (successful unless rewardSuccessful is
 * cleared), closed. Answers come on the main looper, to the listener set last.
 */
public class MoPubRewardedAds {

    /** The reward the game's rewarded units grant. */
    public static volatile String rewardLabel = "coins";
    public static volatile int rewardAmount = 10;
    /** Whether the reward is successful; a test may clear it. */
    public static volatile boolean rewardSuccessful = true;

    private static volatile MoPubRewardedAdListener listener;
    private static final Set<String> loaded = Collections.synchronizedSet(new HashSet<String>());

    public static void setRewardedAdListener(MoPubRewardedAdListener rewardedAdListener) {
        listener = rewardedAdListener;
    }

    public static void loadRewardedAd(final String adUnitId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MoPubErrorCode error = MoPubErrorCode.forAdUnit(adUnitId);
                if (error == null) {
                    loaded.add(adUnitId);
                }
                MoPubRewardedAdListener l = listener;
                if (l == null) {
                    return;
                }
                if (error == null) {
                    l.onRewardedAdLoadSuccess(adUnitId);
                } else {
                    l.onRewardedAdLoadFailure(adUnitId, error);
                }
            }
        });
    }

    public static boolean hasRewardedAd(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    public static void showRewardedAd(final String adUnitId) {
        final boolean available = loaded.remove(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MoPubRewardedAdListener l = listener;
                if (l == null) {
                    return;
                }
                if (!available) {
                    l.onRewardedAdShowError(adUnitId, MoPubErrorCode.AD_NOT_AVAILABLE);
                    return;
                }
                l.onRewardedAdStarted(adUnitId);
                l.onRewardedAdClicked(adUnitId);
                l.onRewardedAdCompleted(Collections.singleton(adUnitId), new MoPubReward(rewardSuccessful, rewardLabel, rewardAmount));
                l.onRewardedAdClosed(adUnitId);
            }
        });
    }
}
