/*
 * Stores settings as strings in the RTSDBUtil table and, on read, converts them back according to
 * the type of the caller's default value.
 */
package com.solsadex.www.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.solsadex.www.context.ApplicationContext;
import com.solsadex.www.db.RTSDBUtil;

/**
 * Values live in the table behind RTSDBUtil, not in Android SharedPreferences. The context opens
 * that database when init has not set ApplicationContext.appContext yet.
 */
public class SharedPreferencesHelper {
    public static final String INSTALL_TIME = "install_time";
    public static String LAST_SYNC_TIME = "last_sync_time";
    public static String OWNER_ID = "owner_id";
    public static String TABLES_PRIVATE = "tables_private";
    public static String TABLES_PUBLIC = "tables_public";
    public static String TABLES_PROTECTED = "tables_protected";

    public SharedPreferencesHelper(Context context) {
        // An existing appContext is kept, and it is set before getInstance so the database helper
        // has a context on first use.
        if (ApplicationContext.appContext == null) {
            ApplicationContext.appContext = (Application) context.getApplicationContext();
        }
        RTSDBUtil.getInstance();
    }

    /**
     * put preference, stored as string
     */
    public void put(String key, Object object) {
        // Every value becomes text, so put(key, 5) stores "5" and a null object stores "null".
        RTSDBUtil.getInstance().insertSpData(key, String.valueOf(object));
    }

    /**
     * get preference, parsed to the type of the default value
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        String value = RTSDBUtil.getInstance().selectSpByKey(key);

        // A missing or empty value falls back to the default's text, e.g. default 5 gives "5",
        // which parseInt turns into 5.
        if (TextUtils.isEmpty(value)) {
            value = String.valueOf(defaultObject);
        }
        if (defaultObject instanceof String) {
            return value;
        } else if (defaultObject instanceof Integer) {
            // Unparsable text such as "abc" with an Integer default throws NumberFormatException,
            // while the Boolean branch yields false for anything but "true".
            return Integer.parseInt(value);
        } else if (defaultObject instanceof Boolean) {
            return Boolean.parseBoolean(value);
        } else if (defaultObject instanceof Float) {
            return Float.parseFloat(value);
        } else if (defaultObject instanceof Long) {
            return Long.parseLong(value);
        } else {
            return value;
        }

    }

    /**
     * 移除某个key值已经对应的值
     */
    public void remove(String key) {
        RTSDBUtil.getInstance().removeSp(key);
    }

    /**
     * 不做任何处理
     */
    public void clear() {
    }
}
