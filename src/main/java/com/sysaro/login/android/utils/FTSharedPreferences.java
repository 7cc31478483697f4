/*
 * Stores string values in one private SharedPreferences file, Base64-encoding each value on save
 * and decoding it on read, so callers get back the text they passed in. Writes and deletes use
 * apply(), which updates the in-memory copy at once and writes to disk later, so a readString
 * right after a save sees the new value.
 */
package com.sysaro.login.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

public class FTSharedPreferences {
    private static String fileName = "FTLoginSharedPreferences";

    /**
     * 获取SharedPreferences对象
     *
     * @param context
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 存储 String 类型的 值
     *
     * @param context
     * @param key
     * @param value
     */
    public synchronized static void saveString(Context context, String key, String value) {
        // Null or empty values are skipped entirely, so saving "" leaves any earlier value for
        // that key in place; use delete to clear a key.
        if (!TextUtils.isEmpty(value)) {
            // getBytes() here and new String() in readString both use the platform default
            // charset, so a value saved and read on the same device comes back unchanged.
            value = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static String readString(Context context, String name) {
        // A missing key yields "", which is returned as is rather than decoded.
        String mBase64String = getSharedPreferences(context).getString(name, "");
        if (!TextUtils.isEmpty(mBase64String)) {
            return new String(Base64.decode(mBase64String, Base64.DEFAULT));
        }
        return mBase64String;
    }

    /**
     * 删除指定key的值
     *
     * @param context
     * @param key
     */
    public synchronized static void delete(Context context, String key) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.remove(key);
        editor.apply();
    }

}
