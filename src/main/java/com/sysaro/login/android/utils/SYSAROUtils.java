/*
 * Static helpers for the login code: a reflective call into Unity, an MD5 hex digest, device,
 * locale and carrier properties, a network-type label, and reading a whole stream into a string.
 * Several methods catch their own exceptions and return a fallback ("" or "-1") instead of
 * throwing.
 */
package com.sysaro.login.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Locale;

public class SYSAROUtils {

    /**
     * UnityPlayer is looked up by reflection, so this compiles and runs without Unity present. If
     * the class or method is missing, the exception is swallowed and the message is dropped.
     */
    public static void unitySendMessage(String objName, String funName, String msg){
        try {
            Class cls = Class.forName("com.unity3d.player.UnityPlayer");
            Method mth = cls.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
            mth.invoke(cls, objName, funName, msg);
        }catch (Exception e){ }
    }

    /*
     *  MD5加密
     */
    public static String md5(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The UTF-8 bytes are hashed; for ASCII text these are the chars themselves.
            byte[] byteArray = string.getBytes("UTF-8");

            byte[] md5Bytes = messageDigest.digest(byteArray);
            StringBuffer hexValue = new StringBuffer();

            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking with 0xff turns the signed byte into 0..255; for example, byte -1
                // becomes 255, which prints as "ff".
                int val = (md5Bytes[i]) & 0xff;

                // Values below 16 are padded: 10 would print as "a" and becomes "0a", so each of
                // the 16 digest bytes yields two characters, 32 in all.
                if (val < 16) {
                    hexValue.append("0");
                }

                hexValue.append(Integer.toHexString(val));
            }

            return hexValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception, for example a null input, so "" means the hash failed.
        return "";
    }

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceManufacturer() {
        return android.os.Build.MANUFACTURER.toLowerCase();
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getCarrierName(Context mContext) {

        // When the operator name is null or empty, the method returns "unknown" instead.
        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String providerName = manager.getSimOperatorName();

        if (TextUtils.isEmpty(providerName)) {
            providerName = "unknown";
        }
        return providerName;
    }

    public static String getNetwork(Context mContext) {
        // "-1" is returned when there is no connected active network, when the lookup throws, or
        // when a mobile subtype matches no case below.
        String network = "-1";

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            if ((activeNetInfo != null) && (activeNetInfo.isAvailable()) && (activeNetInfo.isConnected())
                    && (activeNetInfo.getState() == NetworkInfo.State.CONNECTED)) {

                // The type name is compared exactly, so any other type is treated as mobile and
                // classified by its subtype.
                if (activeNetInfo.getTypeName().equals("WIFI")) {
                    network = "WIFI";
                } else {
                    String subtypeName = activeNetInfo.getSubtypeName();
                    // Listed subtype codes map straight to a generation; unlisted codes fall
                    // through to the name check in default.
                    switch (activeNetInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:

                        case TelephonyManager.NETWORK_TYPE_CDMA:

                        case TelephonyManager.NETWORK_TYPE_EDGE:

                        case TelephonyManager.NETWORK_TYPE_GPRS:

                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            network = "2G";
                            break;

                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            network = "3G";
                            break;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            network = "4G";
                            break;

                        default:
                            // An unlisted subtype counts as 3G only when its name is TD-SCDMA,
                            // WCDMA or CDMA2000, ignoring case. Any other name breaks out and
                            // leaves the result at "-1".
                            if ((!(subtypeName.equalsIgnoreCase("TD-SCDMA")))
                                    && (!(subtypeName.equalsIgnoreCase("WCDMA")))
                                    && (!(subtypeName.equalsIgnoreCase("CDMA2000"))))
                                break;
                            network = "3G";
                            break;

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return network;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getUserAgent() {
        // System.getProperty returns null when http.agent is not set, so callers may receive null.
        return System.getProperty("http.agent");
    }

    public static String inputStreamToString(InputStream mInputStream) {
        String string = "";
        // Try-with-resources closes the caller's stream however the block exits. The loop below
        // reads through mInputStream, which is the same object.
        try (InputStream closedAtEnd = mInputStream) {
            ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];

            int len = 0;
            // The loop reads up to 1024 bytes at a time until read() returns -1 at end of stream.
            // Only the len bytes actually read are copied each time.
            while ((len = mInputStream.read(buffer)) != -1) {
                mOutputStream.write(buffer, 0, len);
            }

            byte[] bytes = mOutputStream.toByteArray();
            // The bytes are decoded with the platform default charset.
            string = new String(bytes);
            mOutputStream.close();
        } catch (Exception e) {
            // On any read error the partial data is dropped and "" is returned; the input stream
            // is closed on every path.
            e.printStackTrace();
        }
        return string;
    }

}
