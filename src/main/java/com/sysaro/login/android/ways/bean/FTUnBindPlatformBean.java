/*
 * Holds the result of unbinding a platform: a status code and its description, each set and read
 * back unchanged.
 */
package com.sysaro.login.android.ways.bean;

/**
 * 解绑返回信息
 */
public class FTUnBindPlatformBean {

    /** 状态码 */
    private int code;

    /** 状态码描述 */
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
