package com.solsadex.www.utils;

import java.lang.reflect.Method;

public class Unity2Android {

    /**
     * Sends a message to a Unity game object through UnityPlayer.UnitySendMessage, found by
     * reflection so the SDK does not link against Unity. Failures are only printed.
     */
    public static void callUnity(String gameObject, String method, String msg) {
        try {
            Class<?> cls = Class.forName("com.unity3d.player.UnityPlayer");
            Method mth = cls.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
            mth.invoke(cls, gameObject, method, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
