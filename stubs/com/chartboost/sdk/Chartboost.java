package com.chartboost.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.chartboost.sdk.Privacy.model.DataUseConsent;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Chartboost ad SDK (an ad service, not rebuilt): called members only. It fills
 * the locations set up for the app on the network's side (locations, which the example and the
 * tests fill) and answers through the delegate at once: a start with an app id -> didInitialize
 * (the app signature is taken as given); a cache -> didCache..., or didFailToLoad... for an
 * unknown or empty location or an empty bid payload; a show -> didDisplay...,
 * didCompleteRewardedVideo for a rewarded video, then didClose.... It keeps the consents it is
 * given in dataUseConsents.
 */
public class Chartboost {

    /** The locations the app has on the network. */
    public static final Set<String> locations = Collections.synchronizedSet(new HashSet<String>());

    /** Consent given, by privacy standard. */
    public static final Map<String, String> dataUseConsents = Collections.synchronizedMap(new HashMap<String, String>());

    private static final Set<String> interstitials = Collections.synchronizedSet(new HashSet<String>());
    private static final Set<String> rewardedVideos = Collections.synchronizedSet(new HashSet<String>());
    private static ChartboostDelegate delegate;
    private static boolean started;
    private static CBLogging.Level loggingLevel = CBLogging.Level.NONE;

    public static String getSDKVersion() {
        return "chartboost-stand-in-1.0";
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void startWithAppId(Context context, String appId, String appSignature) {
        started = !TextUtils.isEmpty(appId);
        if (started) {
            delegate.didInitialize();
        }
    }

    public static boolean isSdkStarted() {
        return started;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
        loggingLevel = level;
    }

    public static void addDataUseConsent(Context context, DataUseConsent consent) {
        dataUseConsents.put(consent.getPrivacyStandard(), consent.getConsent());
    }

    public static void cacheInterstitial(String location) {
        cache(location, null, false);
    }

    public static void cacheInterstitial(String location, String bidResponse) {
        cache(location, bidResponse, false);
    }

    public static void cacheRewardedVideo(String location) {
        cache(location, null, true);
    }

    public static void cacheRewardedVideo(String location, String bidResponse) {
        cache(location, bidResponse, true);
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showInterstitial(String location) {
        if (interstitials.remove(location)) {
            delegate.didDisplayInterstitial(location);
            delegate.didCloseInterstitial(location);
        }
    }

    public static void showRewardedVideo(String location) {
        if (rewardedVideos.remove(location)) {
            delegate.didDisplayRewardedVideo(location);
            // The video is watched to its end: one completed view.
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didCloseRewardedVideo(location);
        }
    }

    private static void cache(String location, String bidResponse, boolean rewarded) {
        CBError.CBImpressionError error = !locations.contains(location) ? CBError.CBImpressionError.INVALID_LOCATION
                : bidResponse != null && bidResponse.isEmpty() ? CBError.CBImpressionError.NO_AD_FOUND : null;
        if (rewarded) {
            if (error == null) {
                rewardedVideos.add(location);
                delegate.didCacheRewardedVideo(location);
            } else {
                delegate.didFailToLoadRewardedVideo(location, error);
            }
        } else if (error == null) {
            interstitials.add(location);
            delegate.didCacheInterstitial(location);
        } else {
            delegate.didFailToLoadInterstitial(location, error);
        }
    }
}
