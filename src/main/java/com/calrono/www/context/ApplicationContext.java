package com.calrono.www.context;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Process-wide static state shared by the SDK, filled by FORADSSDKLogical.init; fields are plain
 * statics written and read without locking.
 */
public class ApplicationContext {

    public static Application appContext;
    public static Activity mActivity;
    public static boolean isDebug;

    /**
     * Runs the task at once when called on the main thread, otherwise posts it to the main thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
