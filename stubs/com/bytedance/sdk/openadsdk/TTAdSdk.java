package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.TTAdSdk (an ad service: not rebuilt,
 * no registry serves it). Only the members the Pangle adapters call. init keeps the config it is
 * given, so a test can read the app id and GDPR value the SDK received; code ids fill only when
 * the game registered them in knownCodeIds.
 */
public class TTAdSdk {

    public static final String SDK_VERSION = "1.0.0-standin";

    /** The code ids set up for this game; a load for any other code id, or an empty one, fails. */
    public static final Set<String> knownCodeIds = Collections.synchronizedSet(new LinkedHashSet<String>());

    /** The config of the last init, null before. */
    public static volatile TTAdConfig config;

    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
