package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.TTAdManager (an ad service: not
 * rebuilt), as TTAdSdk.getAdManager returns it.
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getSDKVersion() {
        return TTAdSdk.SDK_VERSION;
    }
}
