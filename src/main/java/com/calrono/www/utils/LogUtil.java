package com.calrono.www.utils;

import android.util.Log;

import com.calrono.www.context.ApplicationContext;
import com.unity3d.player.UnityPlayer;

/**
 * 信息输出管理类. Every method stays silent unless ApplicationContext.isDebug is on.
 */
public class LogUtil {

    private static String TAG = "FORADS";

    public static void print(String message) {
        if (ApplicationContext.isDebug) {
            Log.i(TAG, message + " [Thread-" + Thread.currentThread().getName() + "]");
        }
    }

    /**
     * Logs the message and sends it, stamped with the time in milliseconds, to the game's FORADS
     * object.
     */
    public static void sendMessageReceiver(String msg) {
        if (ApplicationContext.isDebug) {
            print(msg);
            UnityPlayer.UnitySendMessage("FORADS", "UnityPrint", "时间戳: " + System.currentTimeMillis() + "\n" + msg);
        }
    }

    /**
     * As sendMessageReceiver, logged as an error.
     */
    public static void sendErrorMessage(String msg) {
        if (ApplicationContext.isDebug) {
            Log.e(TAG, msg);
            UnityPlayer.UnitySendMessage("FORADS", "UnityPrint", "时间戳: " + System.currentTimeMillis() + "<br>" + msg);
        }
    }
}
