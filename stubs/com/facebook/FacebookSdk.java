package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk (a sign-in service, not rebuilt). It keeps the
 * application id and whether the SDK was initialised; the stand-in's LoginManager refuses to log
 * in without both, as the SDK does.
 */
public final class FacebookSdk {

    private static String applicationId;
    private static Context applicationContext;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
