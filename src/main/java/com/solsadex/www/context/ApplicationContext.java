/*
 * Process-wide static holders for SDK settings and runtime state: server path segments, a logging
 * endpoint, device and app identifiers, the Application and current Activity, a
 * SharedPreferencesHelper and archive-related flags. Other classes read and write these fields
 * directly, so each holds whatever was last assigned. Until set, each keeps its Java default
 * (null, false or 0), except ISENCODE, which starts true.
 */
package com.solsadex.www.context;

import android.app.Activity;
import android.app.Application;

import com.solsadex.www.utils.SharedPreferencesHelper;

public class ApplicationContext {
    public static final String DOCUMENT_SCHEMA = "/document/info/";
    public static final String SCHEMA_SCHEMA = "/schema";
    public static final String INFO_SCHEMA = "/info/";
    public static final String LOG_URL = "https://app-logger.example/logger";
    public static final String ARCHIVE_SCHEMA = "/document/sync";
    public static final String INIT_ARCHIVE_SCHEMA = "/document/sync/init";


    public static final String TMP_ARCHIVE = "tmp_archive";

    public static Application appContext;
    public static Activity mActivity;

    public static boolean ISENCODE = true;
    public static String deviceId;
    public static String appId;
    public static String OWNER_ID;
    public static String basehttpsUrl;
    public static String websoketUrl;
    public static String dbName;
    public static String appkey;
    public static boolean isDebug;

    public static SharedPreferencesHelper mSP;

    /**
     * RTSApplication.notifyForeground and notifyBackground return early while this is false.
     */
    public static boolean isInit;
    public static String unityVer; // unity 开发时版本号

    public static String unitySDKVer; //unity sdk 包版本号
    public static int targetSdkVersion; // 应用程序目标版本号

    public static String archiveId;
}
