package com.facebook.appevents;

import android.app.Application;

/**
 * Stand-in for the Facebook SDK's AppEventsLogger (analytics of a sign-in service, not rebuilt):
 * nothing is reported anywhere, so activating the app records nothing.
 */
public class AppEventsLogger {

    public static void activateApp(Application application) {
    }
}
