package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.TTRewardVideoAd (an ad service: not
 * rebuilt): a loaded rewarded video. A show answers on the main looper: shown, bar clicked, video
 * complete, the reward verification (rewardVerified, rewardAmount of rewardName), closed.
 */
public class TTRewardVideoAd {

    /** The reward the game's rewarded code ids grant. */
    public static volatile String rewardName = "coins";
    public static volatile int rewardAmount = 10;
    /** Whether the reward passes verification; a test may clear it. */
    public static volatile boolean rewardVerified = true;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onVideoError();

        void onSkippedVideo();
    }

    private volatile RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onAdVideoBarClick();
                    listener.onVideoComplete();
                    listener.onRewardVerify(rewardVerified, rewardAmount, rewardName);
                    listener.onAdClose();
                }
            }
        });
    }
}
