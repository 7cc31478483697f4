/*
 * Holds app credentials and Facebook settings in static fields. load fills them from the
 * FTLoginConfiguration.json asset, and the debug setters can overwrite them. FTHttpRequest reads
 * APP_ID and APP_SECRET when signing each request.
 */
package com.sysaro.login.android.config;

import android.content.Context;

import com.sysaro.login.android.utils.SYSAROLog;

import java.io.InputStream;

import org.json.JSONObject;

public class FTLoginConfig {
	//当前登录SDK的应用编号
	public static String APP_ID = "";
	//当前登录SDK的应用秘钥
	public static String APP_SECRET = "";


	public static boolean FACEBOOK_ENABLE = false;
	public static String FACEBOOK_APP_ID = "";

	public static void load(Context context) {
		// Any failure, such as a missing asset or bad JSON, is caught and printed, leaving each
		// field as it was before the failing step.
		try (InputStream is = context.getResources().getAssets().open("FTLoginConfiguration.json")) {
			// available() sizes the buffer and a single read fills it; the bytes are decoded with
			// the platform default charset.
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			String data = new String(buffer);

			JSONObject object = new JSONObject(data);
			APP_ID = object.optString("AppID");
			APP_SECRET = object.optString("AppSecret");
			SYSAROLog.setDebug(object.optBoolean("PrintLog"));

			// Facebook is read as a string and parsed again. If the key is absent, optString gives
			// an empty string, which JSONObject rejects, so the Facebook fields keep their
			// defaults while AppID and AppSecret are already set.
			JSONObject jsonObject = new JSONObject(object.optString("Facebook"));
			FACEBOOK_ENABLE = jsonObject.optBoolean("Enable");
			FACEBOOK_APP_ID = jsonObject.optString("AppID");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static void setDebugAppID(String appID) {
		APP_ID = appID;
		SYSAROLog.d("设置Debug AppID: " + appID);
	}

	public static void setDebugAppSecret(String appSecret) {
		APP_SECRET = appSecret;
		SYSAROLog.d("设置Debug AppSecret");
	}

	public static String getDebugAppID() {
		return APP_ID;
	}

	public static String getDebugAppSecret() {
		return APP_SECRET;
	}
}
