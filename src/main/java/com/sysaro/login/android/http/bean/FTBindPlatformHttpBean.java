/*
 * Builds the JSON body and endpoint URL for a request that binds a third-party login account to a
 * game user. Callers fill the fields through the setters, then call toJsonString for the body and
 * getReportUrl for the address. Nothing is sent from this class itself.
 */
package com.sysaro.login.android.http.bean;

import com.sysaro.login.android.config.FTLoginConst;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [请求后台绑定平台信息Bean]
 */
public class FTBindPlatformHttpBean {
    private String platform;  //平台
    private String userId;    //游戏用户ID
    private String gamerId;   //游戏角色ID
    private String gameDeviceId;  //游戏设备号
    private String openId;    //第三方登陆账户
    private String authCode;  //第三方登陆SessionId
    private String avatar;    //第三方登陆账户头像信息
    private String email;     //第三方登陆邮箱信息

    //region [公共方法]
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setGameDeviceId(String gameDeviceId) {
        this.gameDeviceId = gameDeviceId;
    }

    public void setGamerId(String gamerId) {
        this.gamerId = gamerId;
    }
    //endregion

    /**
     * 转换成JSON字符串
     * @return
     */
    public String toJsonString(){
        // Android's JSONObject.put removes a key when its value is null, so any field left unset
        // is absent from the body rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform",platform);
            jsonObject.put("user_id",userId);
            jsonObject.put("openid",openId);
            jsonObject.put("auth_code",authCode);
            jsonObject.put("avatar",avatar);
            jsonObject.put("email",email);
            jsonObject.put("game_device_id", gameDeviceId);
            jsonObject.put("gamer_id",gamerId);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and whatever keys were already put are
            // still serialized below.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * 获取上传地址
     * @return
     */
    public String getReportUrl(){
        // The path is appended with no separator, so the host from FTLoginConst must already end
        // with one.
        return FTLoginConst.getReportHost() + "bind-platform";
    }
}
