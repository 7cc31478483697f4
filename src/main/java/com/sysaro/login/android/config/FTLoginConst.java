/*
 * Shared constants and mutable global state: enums for bind, login and environment types, plus the
 * current environment and login type that FTLoginSDK writes and reads.
 */
package com.sysaro.login.android.config;

public class FTLoginConst {

	//版本号
	public static final String VERSION = "1.1.6";

	public enum BindType {
		NONE,
		FACEBOOK
	}

	//认证方式
	public enum LoginType {
		NONE,//None
		GUEST,//游客身份登录
		FACEBOOK //Facebook身份登录
	}

	//登录方式对应名称
	public static final String LOGIN_NAME_GUEST = "guest";//游客名字
	public static final String LOGIN_NAME_FACEBOOK = "facebook";//Facebook名字


	//编译环境
	public enum EnvironmentType {
		/**
		 * 本地
		 */
		LOCAL,
		/**
		 * 测试
		 */
		DEVELOP,
		/**
		 * 预发布
		 */
		PRE_PRODUCT,
		/**
		 * 生产
		 */
		PRODUCT
	}

	//默认生产环境
	public static EnvironmentType ENVIRONMENT_TYPE_CURRENT = EnvironmentType.PRODUCT;
	//默认当前登录方式
	public static LoginType LOGIN_TYPE_CURRENT = LoginType.GUEST;


	/**
	 * Maps the current environment to the base URL for requests. PRODUCT, and any value other than
	 * the three checked, returns the final production host.
	 */
	public static String getReportHost() {
		if (ENVIRONMENT_TYPE_CURRENT.equals(EnvironmentType.PRE_PRODUCT)) {
			return "http://10.210.100.69:60001/";
		}else if (ENVIRONMENT_TYPE_CURRENT.equals(EnvironmentType.DEVELOP)) {
			return "http://192.168.1.52:60001/";
		}else if (ENVIRONMENT_TYPE_CURRENT.equals(EnvironmentType.LOCAL)) {
			return "http://127.0.0.1:60001/";
		}
		return "https://auth.login.example/";
	}



}
