/*
 * Loads here fetch nothing from a network, unlike the Pangle SDK, which requests ads from its
 * servers. Fill depends only on whether TTAdSdk.init has run and whether the code id is in
 * knownCodeIds.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.TTAdNative (an ad service: not
 * rebuilt). A load answers on the main looper: the ad, then cached, for a code id in
 * TTAdSdk.knownCodeIds once TTAdSdk.init has run; else onError with a code and message.
 */
public class TTAdNative {

    static final int ERROR_NOT_INITIALIZED = 4000;
    static final int ERROR_NO_CODE_ID = 4001;
    static final int ERROR_NO_AD = 20001;

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int code = errorCode(adSlot.getCodeId());
                if (code != 0) {
                    listener.onError(code, errorMessage(code, adSlot.getCodeId()));
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int code = errorCode(adSlot.getCodeId());
                if (code != 0) {
                    listener.onError(code, errorMessage(code, adSlot.getCodeId()));
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    /** 0 when a load of this code id fills. */
    private static int errorCode(String codeId) {
        if (TTAdSdk.config == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (TextUtils.isEmpty(codeId)) {
            return ERROR_NO_CODE_ID;
        }
        return TTAdSdk.knownCodeIds.contains(codeId) ? 0 : ERROR_NO_AD;
    }

    private static String errorMessage(int code, String codeId) {
        switch (code) {
            case ERROR_NOT_INITIALIZED:
                return "Pangle SDK is not initialized";
            case ERROR_NO_CODE_ID:
                return "The code id is empty";
            default:
                return "No ad for code id " + codeId;
        }
    }
}
