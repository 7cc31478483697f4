/*
 * Keeps the last login both in memory and in shared preferences under five fixed keys, through a
 * lazily created singleton. init stores the context and loads the saved values with read. save
 * writes the fields and the preferences together, and delete clears both. saveLoginCache parses a
 * server login response and replaces the cache. Preference calls use the stored context, so init
 * has to run first. The session ID is masked in the debug log.
 */
package com.sysaro.login.android.http.db;

import android.content.Context;

import com.sysaro.login.android.utils.SYSAROLog;
import com.sysaro.login.android.utils.FTSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录缓存信息类
 */
public class FTLoginUserDB {
    private static FTLoginUserDB instance;

    /**
     * This is set only by init and stays null until then, which is what delete checks for.
     */
    private Context context;

    private String userId;
    private String gameDeviceId;
    private String platform;
    private String sessionId;
    private String openId;

    private final String KEY_USER_ID = "key_user_id";
    private final String KEY_GAME_DEVICE_ID = "key_game_device_id";
    private final String KEY_PLATFORM = "key_platform";
    private final String KEY_SESSION_ID = "key_session_id";
    private final String KEY_OPEN_ID = "key_open_id";

    /**
     * The unsynchronized null check skips the lock once the instance exists, and the second check
     * inside the lock keeps two threads from each creating one.
     */
    public static FTLoginUserDB getInstance() {
        if (instance == null) {
            synchronized (FTLoginUserDB.class) {
                if (instance == null) {
                    instance = new FTLoginUserDB();
                }
            }
        }
        return instance;
    }

    public void init(Context applicationContext) {
        this.context = applicationContext;
        // Loading at once means the getters return the saved login as soon as init returns.
        read();
    }

    public void save(String userId, String gameDeviceId, String platform, String sessionId, String openId) {

        SYSAROLog.d("-----------保存登录缓存-----------");
        this.userId = userId;
        this.gameDeviceId = gameDeviceId;
        this.platform = platform;
        this.sessionId = sessionId;
        this.openId = openId;

        // Each value goes under its own key, so a later read restores exactly these five values.
        FTSharedPreferences.saveString(context, KEY_USER_ID, userId);
        FTSharedPreferences.saveString(context, KEY_GAME_DEVICE_ID, gameDeviceId);
        FTSharedPreferences.saveString(context, KEY_PLATFORM, platform);
        FTSharedPreferences.saveString(context, KEY_SESSION_ID, sessionId);
        FTSharedPreferences.saveString(context, KEY_OPEN_ID, openId);

        SYSAROLog.d("登录缓存[用户ID]: " + userId);
        SYSAROLog.d("登录缓存[游戏设备号]: " + gameDeviceId);
        SYSAROLog.d("登录缓存[平台]: " + platform);
        SYSAROLog.d("登录缓存[平台SessionID]: " + maskSecret(sessionId));
        SYSAROLog.d("登录缓存[平台用户ID]: " + openId);
        SYSAROLog.d("-----------保存缓存完毕-----------");
    }

    public void read() {
        SYSAROLog.d("-----------读取登录缓存-----------");
        userId = FTSharedPreferences.readString(context, KEY_USER_ID);
        gameDeviceId = FTSharedPreferences.readString(context, KEY_GAME_DEVICE_ID);
        platform = FTSharedPreferences.readString(context, KEY_PLATFORM);
        sessionId = FTSharedPreferences.readString(context, KEY_SESSION_ID);
        openId = FTSharedPreferences.readString(context, KEY_OPEN_ID);

        SYSAROLog.d("登录缓存[用户ID]: " + userId);
        SYSAROLog.d("登录缓存[游戏设备号]: " + gameDeviceId);
        SYSAROLog.d("登录缓存[平台]: " + platform);
        SYSAROLog.d("登录缓存[平台SessionID]: " + maskSecret(sessionId));
        SYSAROLog.d("登录缓存[平台用户ID]: " + openId);
        SYSAROLog.d("-----------读取缓存完毕-----------");
    }

    // 日志中不输出凭据原文
    private static String maskSecret(String value) {
        // Null logs as "null" and an empty string logs as is. Any other value logs as "******", so
        // a 40-character session ID shows as six asterisks.
        return (value == null || value.isEmpty()) ? String.valueOf(value) : "******";
    }

    public void delete() {
        SYSAROLog.d("-----------删除上次登录缓存-----------");
        // Before init (a login failing with NOT_INIT) there is no context and nothing stored.
        if (context == null) {
            return;
        }
        FTSharedPreferences.delete(context, KEY_USER_ID);
        FTSharedPreferences.delete(context, KEY_GAME_DEVICE_ID);
        FTSharedPreferences.delete(context, KEY_PLATFORM);
        FTSharedPreferences.delete(context, KEY_SESSION_ID);
        FTSharedPreferences.delete(context, KEY_OPEN_ID);

        // After deletion the in-memory fields read as empty strings, not as the previous login.
        this.userId = "";
        this.gameDeviceId = "";
        this.platform = "";
        this.sessionId = "";
        this.openId = "";
    }

    public String getUserId() {
        return userId;
    }

    public String getGameDeviceId() {
        return gameDeviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * 存储登录缓存信息
     *
     * @param userData
     */
    public void saveLoginCache(String userData) {
        try {
            JSONObject dataJsonObject = new JSONObject(userData);
            // optString returns "" for a missing key, so absent fields are cached as empty
            // strings.
            String userId = dataJsonObject.optString("user_id");
            String gameDeviceId = dataJsonObject.optString("game_device_id");
            String platform = dataJsonObject.optString("last_login_platform");
            String sessionID = dataJsonObject.optString("session_id");
            String openID = "";
            // account_related is read as a string and parsed again. If it is missing, the empty
            // string fails to parse as an array, the JSONException is caught below, and the old
            // cache stays untouched because delete has not run yet.
            String account_relatedStr = dataJsonObject.optString("account_related");
            JSONArray accountRelatedArray = new JSONArray(account_relatedStr);
            for (int i = 0; i < accountRelatedArray.length(); i++) {
                String accountRelatedDataStr = accountRelatedArray.get(i).toString();
                JSONObject accountRelatedDataObject = new JSONObject(accountRelatedDataStr);
                // This takes the openid of the entry whose platform equals last_login_platform. If
                // several entries match, the last one wins; if none matches, openID stays "".
                if (platform.equals(accountRelatedDataObject.optString("platform"))) {
                    openID = accountRelatedDataObject.optString("openid");
                }
            }
            // Clearing first removes every old key before the five new values are written.
            delete();
            save(userId, gameDeviceId, platform, sessionID, openID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
