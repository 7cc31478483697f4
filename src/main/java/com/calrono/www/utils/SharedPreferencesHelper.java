package com.calrono.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings (such as the consent states "gad_rdp" and "gdpr_state"), kept as text in
 * Android SharedPreferences.
 */
public class SharedPreferencesHelper {

    private final SharedPreferences sp;

    public SharedPreferencesHelper(Context context) {
        sp = context.getSharedPreferences("forads_sp", Context.MODE_PRIVATE);
    }

    public void put(String key, Object object) {
        sp.edit().putString(key, String.valueOf(object)).apply();
    }

    /**
     * The stored value, parsed to an Integer when the default is one; the default when nothing is
     * stored.
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        String value = sp.getString(key, String.valueOf(defaultObject));
        return defaultObject instanceof Integer ? Integer.valueOf(value) : value;
    }
}
