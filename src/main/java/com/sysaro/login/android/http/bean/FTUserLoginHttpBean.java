/*
 * Carries a game user's ID for the login report: toJsonString pairs it with the configured app ID,
 * and getReportUrl names the endpoint.
 */
package com.sysaro.login.android.http.bean;

import com.sysaro.login.android.config.FTLoginConfig;
import com.sysaro.login.android.config.FTLoginConst;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [发送服务器游戏用户登录信息Bean]
 */
public class FTUserLoginHttpBean {
    private String userId;       //游戏用户ID

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 转换成JSON字符串
     * @return
     */
    public String toJsonString(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", FTLoginConfig.APP_ID);
            // With org.json, putting a null userId removes the key, so the text then holds only
            // app_id.
            jsonObject.put("user_id",userId);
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
        // The path is appended with no separator between the host and "login".
        return FTLoginConst.getReportHost() + "login";
    }
}
