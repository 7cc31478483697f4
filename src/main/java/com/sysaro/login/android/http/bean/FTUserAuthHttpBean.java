/*
 * Assembles the login authentication request: the platform credential fields set by the caller,
 * plus a nested device description gathered each time the body is serialized. toJsonString
 * combines the app ID, the credentials and the device object, and getReportUrl gives the auth
 * endpoint. The device block reads the context held by the FTLoginSDK singleton, and the network
 * and carrier lookups use that context.
 */
package com.sysaro.login.android.http.bean;

import android.content.Context;

import com.sysaro.login.android.FTLoginSDK;
import com.sysaro.login.android.config.FTLoginConfig;
import com.sysaro.login.android.config.FTLoginConst;
import com.sysaro.login.android.utils.SYSAROUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [发送服务器游戏登录认证信息Bean]
 */
public class FTUserAuthHttpBean {
    private String platform;
    private String gameDeviceId;
    private String sessionId;
    private String openId;
    private String avatar;
    private String email;

    public void setGameDeviceId(String gameDeviceId) {
        this.gameDeviceId = gameDeviceId;
    }

    public String getGameDeviceId() {
        return gameDeviceId;
    }

    // 平台
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    // 授权凭据
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    // 第三方登陆账户
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * 获取设备信息
     */
    private JSONObject getDeviceJsonObejct(){
        // The context is fetched from the FTLoginSDK singleton on every call rather than stored in
        // this bean.
        Context context = FTLoginSDK.getInstance().getContext();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("model",SYSAROUtils.getDeviceModel());
            jsonObject.put("make",SYSAROUtils.getDeviceManufacturer());
            jsonObject.put("ua",SYSAROUtils.getUserAgent());
            jsonObject.put("nw",SYSAROUtils.getNetwork(context));
            jsonObject.put("carrier",SYSAROUtils.getCarrierName(context));
            // os and type are fixed to "0", and dvid and adid go out as empty strings, so these
            // four keys are present whatever the device.
            jsonObject.put("os","0");
            jsonObject.put("osv",SYSAROUtils.getSystemVersion());
            jsonObject.put("type","0");
            jsonObject.put("lng",SYSAROUtils.getLanguage());
            jsonObject.put("dvid","");
            jsonObject.put("adid","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 转换成JSON字符串
     * @return
     */
    public String toJsonString(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", FTLoginConfig.APP_ID);
            jsonObject.put("game_device_id",gameDeviceId);
            jsonObject.put("platform",platform);
            jsonObject.put("openid",openId);
            // The value given to setSessionId travels under the key auth_code.
            jsonObject.put("auth_code",sessionId);
            jsonObject.put("avatar",avatar);
            jsonObject.put("email",email);
            // The device data is nested as a JSON object, not as a string, so it stays structured
            // in the serialized output.
            jsonObject.put("device", getDeviceJsonObejct());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * 获取上传地址
     * @return
     */
    public String getReportUrl(){
        return FTLoginConst.getReportHost() + "auth";
    }
}
