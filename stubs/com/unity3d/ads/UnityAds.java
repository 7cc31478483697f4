package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Unity Ads SDK's com.unity3d.ads.UnityAds (an ad service: not rebuilt, no
 * registry serves it). Only the members the Unity Ads adapters call. initialize answers on the
 * main looper: a game id of digits succeeds, then each placement in knownPlacements turns READY
 * and onUnityAdsReady reaches the listeners added; any other game id fails. A known placement is
 * WAITING until then; an empty or unknown one is NOT_AVAILABLE.
 */
public class UnityAds {

    public static final String VERSION = "1.0.0-standin";

    /** The placements set up for this game; the first is the default placement. */
    public static final Set<String> knownPlacements = Collections.synchronizedSet(new LinkedHashSet<String>());

    private static final Set<IUnityAdsListener> listeners = Collections.synchronizedSet(new LinkedHashSet<IUnityAdsListener>());
    /** True once initialize succeeded; a test may clear it to start the SDK over. */
    public static volatile boolean initialized;
    private static volatile boolean debugMode;

    public enum PlacementState {
        READY,
        WAITING,
        NOT_AVAILABLE
    }

    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }

    public enum UnityAdsShowError {
        NOT_INITIALIZED,
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    /** Named by IUnityAdsListener; this stand-in raises only onUnityAdsReady there. */
    public enum FinishState {
    }

    /** Named by IUnityAdsListener; this stand-in raises only onUnityAdsReady there. */
    public enum UnityAdsError {
    }

    public static void initialize(Context context, final String gameId, boolean testMode, final IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(gameId) || !TextUtils.isDigitsOnly(gameId)) {
                    listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Invalid game id: " + gameId);
                    return;
                }
                initialized = true;
                listener.onInitializationComplete();
                List<String> placements;
                List<IUnityAdsListener> readyListeners;
                synchronized (knownPlacements) {
                    placements = new ArrayList<>(knownPlacements);
                }
                synchronized (listeners) {
                    readyListeners = new ArrayList<>(listeners);
                }
                for (String placementId : placements) {
                    for (IUnityAdsListener readyListener : readyListeners) {
                        readyListener.onUnityAdsReady(placementId);
                    }
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean getDebugMode() {
        return debugMode;
    }

    public static String getVersion() {
        return VERSION;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    /** The state of the default placement (the first known one). */
    public static PlacementState getPlacementState() {
        String defaultPlacement = null;
        synchronized (knownPlacements) {
            if (!knownPlacements.isEmpty()) {
                defaultPlacement = knownPlacements.iterator().next();
            }
        }
        return getPlacementState(defaultPlacement);
    }

    public static PlacementState getPlacementState(String placementId) {
        if (TextUtils.isEmpty(placementId) || !knownPlacements.contains(placementId)) {
            return PlacementState.NOT_AVAILABLE;
        }
        return initialized ? PlacementState.READY : PlacementState.WAITING;
    }

    /** Answers on the main looper: start, click, complete; or a show failure when not ready. */
    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener showListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    showListener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED, "Unity Ads is not initialized");
                } else if (getPlacementState(placementId) != PlacementState.READY) {
                    showListener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not ready");
                } else {
                    showListener.onUnityAdsShowStart(placementId);
                    showListener.onUnityAdsShowClick(placementId);
                    showListener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
                }
            }
        });
    }
}
