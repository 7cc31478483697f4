/*
 * Plain holder of an HTTP request's outcome: a status code, a status message and the returned data
 * text, each written and read through its own accessor with no checks.
 */
package com.sysaro.login.android.http.bean;

/**
 * [网络请求结果Bean]
 */
public class FTHttpRequestBean {
    private int code;        //状态码
    private String message;  //状态信息
    private String result;   //返回数据

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
