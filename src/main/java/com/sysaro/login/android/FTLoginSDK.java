/*
 * Exposes the SDK's public entry point as an eagerly created singleton that game code uses to
 * start up, pick an API environment, log in, log out, and bind or unbind a platform account. init
 * loads the asset configuration, sets logging, and initialises the user database and the guest and
 * Facebook handlers, then raises the static isInit flag. Each action method checks that flag
 * first, then dispatches on a type to FTGuestLogin or FTFacebookLogin, which report through the
 * caller's listener. Unsupported types, and calls made before init, fail at once through the same
 * listener's onFailed.
 */
package com.sysaro.login.android;

import android.content.Context;

import com.sysaro.login.android.config.FTErrorCode;
import com.sysaro.login.android.config.FTLoginConfig;
import com.sysaro.login.android.config.FTLoginConst;
import com.sysaro.login.android.http.db.FTLoginUserDB;
import com.sysaro.login.android.utils.SYSAROLog;
import com.sysaro.login.android.ways.FTFacebookLogin;
import com.sysaro.login.android.ways.FTGuestLogin;
import com.sysaro.login.android.ways.bean.FTBindPlatformBean;
import com.sysaro.login.android.ways.bean.FTLoginUserBean;
import com.sysaro.login.android.ways.bean.FTLogoutUserBean;
import com.sysaro.login.android.ways.bean.FTUnBindPlatformBean;
import com.sysaro.login.android.ways.listener.FTBindPlatformListener;
import com.sysaro.login.android.ways.listener.FTLoginUserListener;
import com.sysaro.login.android.ways.listener.FTLogoutUserListener;
import com.sysaro.login.android.ways.listener.FTUnBindPlatformListener;

/**
 * @info
 * sysaro login sdk, this class is export class
 *
 * */
public class FTLoginSDK {

	/**
	 * Static and public, so it is shared by the whole process. It is set only at the end of init,
	 * so if any startup step throws it stays false and every action keeps failing with NOT_INIT.
	 */
	public static boolean isInit = false;

	/**
	 * Holds the context exactly as passed to init, not its application context, and stays null
	 * until init runs.
	 */
	private Context mContext;

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static FTLoginSDK instance = new FTLoginSDK();

	public static FTLoginSDK getInstance(){
		return  instance;
	}

	public Context getContext() {
		return mContext;
	}

	/*
	 *@info
	 *SYSARO: SDK初始化, 通过传入Context上下文, 进行配置文件及数据库的初始化.该方法需要在应用启动时调用，并且根据需求控制其他方法是否可调用。
	 * @param context 当前上下文
	 * @param enableDebug 是否开启Debug模式
	 * @return void
	 * */
	public void init(Context context, boolean enableDebug){
		this.mContext = context;
		// Configuration is read through the application context, while the database and login
		// handlers below receive the caller's context as given.
		FTLoginConfig.load(context.getApplicationContext());
		// Runs after FTLoginConfig.load, which also sets the debug flag from the PrintLog key, so
		// the enableDebug argument overrides the configuration file.
		SYSAROLog.setDebug(enableDebug);
		SYSAROLog.d("版本信息:" + FTLoginConst.VERSION);
		FTLoginUserDB.getInstance().init(mContext);//初始化用户数据库
		FTGuestLogin.getInstance().init(mContext);
		FTFacebookLogin.getInstance().init(mContext);
		// Set last, so the action methods only proceed once every component above has been
		// initialised without throwing.
		isInit = true;
	}

	/**
	 * @info
	 * 设置API环境.
	 *
	 * */
	public void setAPIEnvironment(FTLoginConst.EnvironmentType environmentType) {
		// The value is stored globally and read by FTLoginConst.getReportHost, so it affects
		// requests made after this call. The branches below only log the choice, and PRODUCT falls
		// to the last branch. A null argument is stored and then throws on the first equals call.
		FTLoginConst.ENVIRONMENT_TYPE_CURRENT = environmentType;
		if (FTLoginConst.ENVIRONMENT_TYPE_CURRENT.equals(FTLoginConst.EnvironmentType.PRE_PRODUCT)) {
			SYSAROLog.d("设置API环境: 预发布");
		}else if (FTLoginConst.ENVIRONMENT_TYPE_CURRENT.equals(FTLoginConst.EnvironmentType.DEVELOP)) {
			SYSAROLog.d("设置API环境: 测试");
		}else if (FTLoginConst.ENVIRONMENT_TYPE_CURRENT.equals(FTLoginConst.EnvironmentType.LOCAL)) {
			SYSAROLog.d("设置API环境: 本地");
		}else{
			SYSAROLog.d("设置API环境: 生产");
		}
	}

	/**
	 * @info:必须在SDK初始化之后调用.当你游戏需要玩家主动登录的时候调用,游戏玩家在点击登录或游戏切换账号时需要调用该方法,也需要在你的登陆页面调用
	 * 登录要在sdk初始化之后调用，并且登录成功后可以获取用户的信息，包括userID：
	 * @type :FTLoginConst.LoginType ，登陆方式具体看SDK介绍。
	 * @gameDeviceId : 传递额外的参数
	 * @listener : 进行回调的接口实现
	 */
	public void login(final FTLoginConst.LoginType type, String gameDeviceId, FTLoginUserListener resultListener){

		// Fails synchronously through the listener instead of throwing. resultListener must be
		// non-null here and in the other methods, since every path either calls it or passes it
		// on.
		if (!isInit) {
			SYSAROLog.d("登录SDK NOT INIT");
			FTLoginUserBean result = new FTLoginUserBean();
			result.setCode(FTErrorCode.NOT_INIT);
			result.setDesc("登录SDK 没有初始化");
			resultListener.onFailed(result);
			return;
		}

		// Compares enum identity, so NONE or a null type reaches the final branch and fails with
		// SDK_NOT_VALID.
		if (type == FTLoginConst.LoginType.GUEST) {
			SYSAROLog.d("登录方式 [游客登录]");
			FTGuestLogin.getInstance().login(gameDeviceId, resultListener);
		}else if(type == FTLoginConst.LoginType.FACEBOOK) {
			SYSAROLog.d("登录方式 [Facebook登录]");
			FTFacebookLogin.getInstance().login(gameDeviceId, resultListener);
		}else{
			SYSAROLog.d("登录方式 [不支持]");
			FTLoginUserBean result = new FTLoginUserBean();
			result.setCode(FTErrorCode.SDK_NOT_VALID);
			result.setDesc("登录方式不支持");
			resultListener.onFailed(result);
		}
	}

	/**
	 * @info
	 * 必须在SDK初始化之后调用.SDK注销账号，在你点击注销账号的时候需要调用该方法,会收到注销用户的回调
	 */
	public void logout(final FTLogoutUserListener resultListener){

		if (!isInit) {
			SYSAROLog.d("登录SDK NOT INIT");
			FTLogoutUserBean result = new FTLogoutUserBean();
			result.setCode(FTErrorCode.NOT_INIT);
			result.setDesc("登录SDK没有初始化");
			resultListener.onFailed(result);
			return;
		}

		// Dispatch depends on the global LOGIN_TYPE_CURRENT, not on an argument. That field
		// defaults to GUEST, so unless it is changed, logout goes to the guest handler.
		if (FTLoginConst.LOGIN_TYPE_CURRENT == FTLoginConst.LoginType.GUEST) {
			SYSAROLog.d("注销方式 [游客注销]");
			FTGuestLogin.getInstance().logout(resultListener);
		}else if (FTLoginConst.LOGIN_TYPE_CURRENT == FTLoginConst.LoginType.FACEBOOK) {
			SYSAROLog.d("注销方式 [Facebook注销]");
			FTFacebookLogin.getInstance().logout(resultListener);
		}else{
			SYSAROLog.d("注销方式 [不支持]");
			FTLogoutUserBean result = new FTLogoutUserBean();
			result.setCode(FTErrorCode.SDK_NOT_VALID);
			result.setDesc("注销方式不支持");
			resultListener.onFailed(result);
		}
	}

    /**
     * @info
     * 绑定平台,游客用户可以绑定Facebook
     */
    public void bindPlatform(final FTLoginConst.BindType type, String userId, String gameDeviceId, String gamerId, FTBindPlatformListener resultListener){

        if (!isInit) {
            SYSAROLog.d("登录SDK NOT INIT");
            FTBindPlatformBean result = new FTBindPlatformBean();
            result.setCode(FTErrorCode.NOT_INIT);
            result.setDesc("登录SDK没有初始化");
            resultListener.onFailed(result);
            return;
        }

        // Only FACEBOOK can be bound; NONE or null fail with SDK_NOT_VALID. The ids are not
        // checked here before being passed on.
        if(type == FTLoginConst.BindType.FACEBOOK) {
            SYSAROLog.d("绑定方式 [Facebook绑定]");
            FTFacebookLogin.getInstance().bindPlatform(userId, gameDeviceId, gamerId, resultListener);
        }else{
            SYSAROLog.d("绑定方式 [不支持]");
            FTBindPlatformBean result = new FTBindPlatformBean();
            result.setCode(FTErrorCode.SDK_NOT_VALID);
            result.setDesc("绑定方式不支持");
            resultListener.onFailed(result);
        }
    }

    /**
     * @info
     * 解绑平台,玩家可以解绑之前绑定的平台,绑定Facebook的玩家,也可以去解绑Facebook平台
     */
    public void unBindPlatform(final FTLoginConst.BindType type, String userId, FTUnBindPlatformListener resultListener){

        if (!isInit) {
            SYSAROLog.d("登录SDK NOT INIT");
            FTUnBindPlatformBean result = new FTUnBindPlatformBean();
            result.setCode(FTErrorCode.NOT_INIT);
            result.setDesc("登录SDK没有初始化");
            resultListener.onFailed(result);
            return;
        }

        // Mirrors bindPlatform: only FACEBOOK reaches the Facebook handler, and any other type
        // reports SDK_NOT_VALID.
        if(type == FTLoginConst.BindType.FACEBOOK) {
            SYSAROLog.d("解绑方式 [Facebook解绑]");
            FTFacebookLogin.getInstance().unBindPlatform(userId, resultListener);
        }else{
            SYSAROLog.d("解绑方式 [不支持]");
            FTUnBindPlatformBean result = new FTUnBindPlatformBean();
            result.setCode(FTErrorCode.SDK_NOT_VALID);
            result.setDesc("解绑方式不支持");
            resultListener.onFailed(result);
        }
    }
}
