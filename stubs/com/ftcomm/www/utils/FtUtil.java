package com.ftcomm.www.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Small working replacement for the maker's com.ftcomm.www.utils.FtUtil (not served by any
 * registry): reads the app's manifest meta-data.
 */
public class FtUtil {

    /** The application's meta-data string under key, or null when it is not there. */
    public static String getAppStringMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
