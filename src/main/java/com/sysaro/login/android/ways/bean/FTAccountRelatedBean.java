/*
 * Describes one third-party account linked to an FT account. Its setters are filled in field by
 * field, and toJsonObject turns it into one element of the accountRelateds array built by
 * FTBindPlatformBean and FTLoginUserBean. The platform name string is stored as a numeric code.
 */
package com.sysaro.login.android.ways.bean;

import com.sysaro.login.android.config.FTLoginConst;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号绑定相关结果
 */
public class FTAccountRelatedBean {

    /** 平台 */
    private int platform;

    /** openid */
    private String openId;

    /** 用户名称 */
    private String name;

    /** 用户头像 */
    private String avatar;

    /** 邮件地址 */
    private String email;

    /** 账户创建时间 */
    private String createdAtTime;

    /** 账户更新时间 */
    private String updatedAtTime;

    public void setOpenid(String openId) {
        this.openId = openId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreatedAtTime(String createdAtTime) {
        this.createdAtTime = createdAtTime;
    }

    /**
     * Maps a platform name to a number: LOGIN_NAME_GUEST gives 2, LOGIN_NAME_FACEBOOK gives 3, and
     * any other name gives 0. A null argument throws NullPointerException, because equals is
     * called on it.
     */
    public void setPlatform(String platform) {
        this.platform = 0;
        if (platform.equals(FTLoginConst.LOGIN_NAME_GUEST)) {
            this.platform = 2;
        } else if (platform.equals(FTLoginConst.LOGIN_NAME_FACEBOOK)) {
            this.platform = 3;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUpdatedAtTime(String updatedAtTime) {
        this.updatedAtTime = updatedAtTime;
    }

    /**
     * The open id is written under the lowercase key "openid". With Android's JSONObject, putting
     * a null value removes the key, so unset string fields are left out of the output.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("platform", this.platform);
            jsonObj.put("openid", this.openId);
            jsonObj.put("name", this.name);
            jsonObj.put("email", this.email);
            jsonObj.put("avatar", this.avatar);
            jsonObj.put("createdAtTime", this.createdAtTime);
            jsonObj.put("updatedAtTime", this.updatedAtTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

}
