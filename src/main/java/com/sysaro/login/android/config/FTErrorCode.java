/*
 * Integer result codes placed in the beans handed to listeners. NOT_INIT and SDK_NOT_VALID come
 * from the SDK entry checks, and the 2000x range covers login failures.
 */
package com.sysaro.login.android.config;

public class FTErrorCode {

    //初始化失败||没有初始化
    public static final int NOT_INIT = -1;

    //成功
    public static final int SUCCESS = 1000;
    
    /**
     * Starts the SDK's own 2000x block, kept apart from SUCCESS (1000) and HTTP-style values such
     * as 401.
     */
    public static final int SDK_NOT_VALID = 20001;//登陆方式不支持

    // 登录错误码
    public static final int LOGIN_CANCEL = 20002;//用户取消登录或授权失败
    public static final int LOGIN_FACEBOOK_EXCEPTION = 20003;//FB返回异常
    public static final int LOGIN_NETWORK_TIMEOUT = 20004;//网络请求超时
    public static final int LOGIN_AUTH_JSON_PARSE_FAILED = 20005;//登录认证参数获取失败
    public static final int LOGIN_USER_JSON_PARSE_FAILED = 20006;//登录返回数据获取失败
    public static final int LOGIN_USER_JSON_FORMAT_FAILED = 20007;//登录返回数据格式错误

    //Facebook返回错误码
    public static final int FACEBOOK_UNAUTHORIZED = 401;//没有认证
}
