package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Tapjoy ad SDK (an ad service, not rebuilt): called members only. connect
 * answers its listener at once, success for an SDK key and failure without one, and makes the
 * user token that bidding sends. Placements (TJPlacement) fill those the app has on the network's
 * side (placements, which the example and the tests fill).
 */
public class Tapjoy {

    /** The placements the app has on the network. */
    public static final Set<String> placements = Collections.synchronizedSet(new HashSet<String>());

    private static final TJPrivacyPolicy privacyPolicy = new TJPrivacyPolicy();
    private static boolean connected;
    private static String userToken;
    private static Activity activity;

    public static String getVersion() {
        return "tapjoy-stand-in-1.0";
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> connectFlags, TJConnectListener listener) {
        connected = !TextUtils.isEmpty(sdkKey);
        if (connected) {
            userToken = UUID.randomUUID().toString();
            listener.onConnectSuccess();
        } else {
            listener.onConnectFailure();
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    /** The token of this connected user, null before connect. */
    public static String getUserToken() {
        return connected ? userToken : null;
    }

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }

    /** The activity content is shown over. */
    public static void setActivity(Activity showOver) {
        activity = showOver;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
