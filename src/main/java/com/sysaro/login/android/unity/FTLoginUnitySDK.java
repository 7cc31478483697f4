/*
 * Bridges calls from Unity to FTLoginSDK. Integer or string codes from the game are mapped to SDK
 * enums, and each result comes back as a JSON string sent to the Unity object FTLoginManager.
 * Login, bind and unbind share listener instances held in fields, while logout builds a new
 * listener on each call. Success messages carry a result flag or a payload, and failure messages
 * add an error object holding code and desc.
 */
package com.sysaro.login.android.unity;

import android.app.Activity;

import com.sysaro.login.android.FTLoginSDK;
import com.sysaro.login.android.config.FTLoginConst;
import com.sysaro.login.android.http.db.FTLoginUserDB;
import com.sysaro.login.android.utils.SYSAROLog;
import com.sysaro.login.android.utils.SYSAROUtils;
import com.sysaro.login.android.ways.bean.FTBindPlatformBean;
import com.sysaro.login.android.ways.bean.FTLoginUserBean;
import com.sysaro.login.android.ways.bean.FTLogoutUserBean;
import com.sysaro.login.android.ways.bean.FTUnBindPlatformBean;
import com.sysaro.login.android.ways.listener.FTBindPlatformListener;
import com.sysaro.login.android.ways.listener.FTLoginUserListener;
import com.sysaro.login.android.ways.listener.FTLogoutUserListener;
import com.sysaro.login.android.ways.listener.FTUnBindPlatformListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FTLoginUnitySDK {

    //region [单例]
    private static FTLoginUnitySDK instance = new FTLoginUnitySDK();

    public static FTLoginUnitySDK getInstance() {
        return instance;
    }
    //endregion

    //region [公开方法]
    public void init(Object activity, boolean debug) {
        // The argument arrives as Object and is cast to Activity, so passing anything else throws
        // ClassCastException. Only its application context is handed on to the SDK.
        FTLoginSDK.getInstance().init(((Activity) activity).getApplicationContext(), debug);
    }

    public void setAPIEnvironment(String environmentType) {
        // "0" selects LOCAL, "1" selects DEVELOP and "2" selects PRE_PRODUCT. Any other string,
        // such as "3" or "", falls through to PRODUCT, and a null string throws
        // NullPointerException from the switch.
        switch (environmentType) {
            case "0":
                FTLoginSDK.getInstance().setAPIEnvironment(FTLoginConst.EnvironmentType.LOCAL);
                break;
            case "1":
                FTLoginSDK.getInstance().setAPIEnvironment(FTLoginConst.EnvironmentType.DEVELOP);
                break;
            case "2":
                FTLoginSDK.getInstance().setAPIEnvironment(FTLoginConst.EnvironmentType.PRE_PRODUCT);
                break;
            default:
                FTLoginSDK.getInstance().setAPIEnvironment(FTLoginConst.EnvironmentType.PRODUCT);
                break;
        }
    }

    public void login(int type, String gameDeviceId) {
        // Type 2 logs in as a guest and type 3 through Facebook. Every other value, such as 0 or
        // 1, is passed on as NONE rather than rejected.
        switch (type) {
            case 2: //游客登录
                FTLoginSDK.getInstance().login(FTLoginConst.LoginType.GUEST, gameDeviceId, loginUserListener);
                break;
            case 3: //Facebook-登录
                FTLoginSDK.getInstance().login(FTLoginConst.LoginType.FACEBOOK, gameDeviceId, loginUserListener);
                break;
            default:
                FTLoginSDK.getInstance().login(FTLoginConst.LoginType.NONE, gameDeviceId, loginUserListener);
                break;
        }
    }

    public void logout() {
        // Both branches of this listener answer to LoginOutResult, and the result flag tells them
        // apart.
        FTLoginSDK.getInstance().logout(new FTLogoutUserListener() {
            @Override
            public void onSuccess(FTLogoutUserBean bean) {
                SYSAROLog.d("注销成功");
                JSONObject resultObject = new JSONObject();
                try {
                    resultObject.put("result", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success Unity receives {"result":true}.
                SYSAROUtils.unitySendMessage("FTLoginManager", "LoginOutResult", resultObject.toString());
            }

            @Override
            public void onFailed(FTLogoutUserBean bean) {

                SYSAROLog.d("注销失败");
                JSONObject resultObject = new JSONObject();
                try {
                    resultObject.put("result", false);
                    JSONObject errorJSONObject = new JSONObject();
                    // code and desc come from the failed bean and are nested under error, giving
                    // {"result":false,"error":{"code":…,"desc":…}}.
                    errorJSONObject.put("code", bean.getCode());
                    errorJSONObject.put("desc", bean.getDesc());
                    resultObject.put("error", errorJSONObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SYSAROUtils.unitySendMessage("FTLoginManager", "LoginOutResult", resultObject.toString());
            }
        });
    }

    public void bindPlatform(int bindType, String gameUserId, String gameDeviceId, String sessionId) {
        // Only code 3 maps to Facebook binding; any other code is sent as NONE with the same
        // arguments.
        switch (bindType) {
            case 3:
                FTLoginSDK.getInstance().bindPlatform(FTLoginConst.BindType.FACEBOOK, gameUserId, gameDeviceId, sessionId, bindPlatformListener);
                break;
            default:
                FTLoginSDK.getInstance().bindPlatform(FTLoginConst.BindType.NONE, gameUserId, gameDeviceId, sessionId, bindPlatformListener);
                break;
        }
    }

    /**
     * Same code mapping as bindPlatform, but there is no device ID or session parameter here.
     */
    public void unBindPlatform(int bindType, String userId) {
        switch (bindType) {
            case 3:
                FTLoginSDK.getInstance().unBindPlatform(FTLoginConst.BindType.FACEBOOK, userId, unBindPlatformListener);
                break;
            default:
                FTLoginSDK.getInstance().unBindPlatform(FTLoginConst.BindType.NONE, userId, unBindPlatformListener);
                break;
        }
    }
    //endregion

    //region [事件监听]
    private FTLoginUserListener loginUserListener = new FTLoginUserListener() {
        @Override
        public void onSuccess(FTLoginUserBean bean) {
            SYSAROLog.d("登录成功");
            JSONObject resultObject = new JSONObject();
            try {
                // toJsonObject's result is nested as a JSON object, not as a string.
                resultObject.put("user", bean.toJsonObject());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SYSAROUtils.unitySendMessage("FTLoginManager", "LoginInResult", resultObject.toString());
        }

        @Override
        public void onFailed(FTLoginUserBean bean) {
            SYSAROLog.d("登录失败");
            JSONObject resultObject = new JSONObject();
            try {
                // The saved login is wiped before the failure is reported, so a failed login
                // clears the previous user from the cache.
                FTLoginUserDB.getInstance().delete();
                // user is set to an empty string on failure, so the key is present in both
                // outcomes, with error added here.
                resultObject.put("user", "");
                JSONObject errorJSONObject = new JSONObject();
                errorJSONObject.put("code", bean.getCode());
                errorJSONObject.put("desc", bean.getDesc());
                resultObject.put("error", errorJSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SYSAROUtils.unitySendMessage("FTLoginManager", "LoginInResult", resultObject.toString());
        }
    };

    private FTBindPlatformListener bindPlatformListener = new FTBindPlatformListener() {
        @Override
        public void onSuccess(FTBindPlatformBean bean) {
            SYSAROLog.d("绑定成功");
            JSONObject resultObject = new JSONObject();
            try {
                // Bind success and bind failure go to separate Unity methods, and each serializes
                // the bean with its own method.
                resultObject.put("bean", bean.toSuccessJsonObject());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SYSAROUtils.unitySendMessage("FTLoginManager", "BindPlatformSuccessResult", resultObject.toString());
        }

        @Override
        public void onFailed(FTBindPlatformBean bean) {
            SYSAROLog.d("绑定失败");
            JSONObject resultObject = new JSONObject();
            try {
                // The failed bean is serialized with toFailedJsonObject and sent to
                // BindPlatformFailedResult together with the error object.
                resultObject.put("bean", bean.toFailedJsonObject());
                JSONObject errorJSONObject = new JSONObject();
                errorJSONObject.put("code", bean.getCode());
                errorJSONObject.put("desc", bean.getDesc());
                resultObject.put("error", errorJSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SYSAROUtils.unitySendMessage("FTLoginManager", "BindPlatformFailedResult", resultObject.toString());
        }
    };

    private FTUnBindPlatformListener unBindPlatformListener = new FTUnBindPlatformListener() {

        @Override
        public void onSuccess(FTUnBindPlatformBean bean) {
            SYSAROLog.d("解绑成功");
            JSONObject resultObject = new JSONObject();
            try {
                // Unbind success carries only the flag, with no bean data.
                resultObject.put("result", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SYSAROUtils.unitySendMessage("FTLoginManager", "UnBindPlatformResult", resultObject.toString());
        }

        @Override
        public void onFailed(FTUnBindPlatformBean bean) {
            SYSAROLog.d("解绑失败");
            JSONObject resultObject = new JSONObject();
            try {
                // Unlike bind, both unbind outcomes go to UnBindPlatformResult, so Unity tells
                // them apart by result.
                resultObject.put("result", false);
                JSONObject errorJSONObject = new JSONObject();
                errorJSONObject.put("code", bean.getCode());
                errorJSONObject.put("desc", bean.getDesc());
                resultObject.put("error", errorJSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SYSAROUtils.unitySendMessage("FTLoginManager", "UnBindPlatformResult", resultObject.toString());
        }
    };
    //endregion
}
