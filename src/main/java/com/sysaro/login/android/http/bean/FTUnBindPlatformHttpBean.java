/*
 * Builds the JSON body and URL for a request that unbinds a platform account from a game user. Set
 * the platform and user ID, then read toJsonString and getReportUrl.
 */
package com.sysaro.login.android.http.bean;

import com.sysaro.login.android.config.FTLoginConfig;
import com.sysaro.login.android.config.FTLoginConst;

import org.json.JSONException;
import org.json.JSONObject;

public class FTUnBindPlatformHttpBean {
    private String platform;     //平台名称
    private String userId;       //游戏用户ID

    //region [公共方法]
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    //endregion

    /**
     * 转换成JSON字符串
     * @return
     */
    public String toJsonString(){
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the bind body, this one also carries app_id, read from FTLoginConfig when the
            // body is built; a null platform or user ID is simply left out, because put drops null
            // values.
            jsonObject.put("app_id", FTLoginConfig.APP_ID);
            jsonObject.put("platform",platform);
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
        return FTLoginConst.getReportHost() + "unbind-platform";
    }
}
