package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Vungle SDK's com.vungle.warren.Vungle (an ad service: not rebuilt, no registry
 * serves it). Only the members the Vungle adapters call. Answers come on the main looper: init
 * succeeds for an app id of letters and digits and fails otherwise; a load fills a placement in
 * knownPlacements once initialized, else fails; a loaded ad plays once: start, viewed, click,
 * rewarded, end. The consent the game gives is kept for a test to read.
 */
public class Vungle {

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    /** The placements set up for this game; a load for any other placement, or an empty one, fails. */
    public static final Set<String> knownPlacements = Collections.synchronizedSet(new LinkedHashSet<String>());

    /** As updateCCPAStatus and updateConsentStatus last set them, null before. */
    public static volatile Consent ccpaStatus;
    public static volatile Consent consentStatus;
    public static volatile String consentMessageVersion;

    private static final Set<String> loaded = Collections.synchronizedSet(new HashSet<String>());
    /** True once init succeeded; a test may clear it to start the SDK over. */
    public static volatile boolean initialized;

    public static void init(final String appId, Context context, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || !appId.matches("[A-Za-z0-9]+")) {
                    callback.onError(new VungleException(VungleException.INVALID_APP_ID, "Invalid app id: " + appId));
                    return;
                }
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    callback.onError(placementId, new VungleException(VungleException.NOT_INITIALIZED, "Vungle is not initialized"));
                } else if (TextUtils.isEmpty(placementId) || !knownPlacements.contains(placementId)) {
                    callback.onError(placementId, new VungleException(VungleException.PLACEMENT_NOT_FOUND, "Unknown placement: " + placementId));
                } else {
                    loaded.add(placementId);
                    callback.onAdLoad(placementId);
                }
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return initialized && loaded.contains(placementId);
    }

    /** Plays the loaded ad once; settings may be null. */
    public static void playAd(final String placementId, Object settings, final PlayAdCallback callback) {
        final boolean available = initialized && loaded.remove(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!available) {
                    callback.onError(placementId, new VungleException(VungleException.NO_AD_LOADED, "No ad loaded for placement: " + placementId));
                    return;
                }
                callback.onAdStart(placementId);
                callback.onAdViewed(placementId);
                callback.onAdClick(placementId);
                callback.onAdRewarded(placementId);
                callback.onAdEnd(placementId, true, true);
                callback.onAdEnd(placementId);
            }
        });
    }

    public static void updateCCPAStatus(Consent status) {
        ccpaStatus = status;
    }

    public static void updateConsentStatus(Consent status, String messageVersion) {
        consentStatus = status;
        consentMessageVersion = messageVersion;
    }
}
