/*
 * Logs the user into FT through Facebook. onCreate reads the gameDeviceId extra, registers a
 * Facebook login callback, then calls login(). If the stored account record says the last login
 * was Facebook and has a user id, its FT session id and open id are sent to the server again
 * without showing Facebook. Otherwise the Facebook login screen asks for public_profile, and the
 * returned token and user id are sent instead. userAuth posts through FTLoginHttpRequest. Every
 * outcome is reported to FTFacebookLogin's login listener with a success flag before the activity
 * finishes.
 */
package com.sysaro.login.android.ways.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.sysaro.login.android.config.FTErrorCode;
import com.sysaro.login.android.config.FTLoginConst;
import com.sysaro.login.android.http.action.FTLoginHttpRequest;
import com.sysaro.login.android.http.bean.FTUserAuthHttpBean;
import com.sysaro.login.android.http.db.FTLoginUserDB;
import com.sysaro.login.android.http.listener.FTLoginHttpListener;
import com.sysaro.login.android.utils.SYSAROLog;
import com.sysaro.login.android.ways.FTFacebookLogin;
import com.sysaro.login.android.ways.bean.FTLoginUserBean;

import java.util.Arrays;

/**
 * Facebook登录
 */
public class FTFacebookLoginActivity extends FTFacebookBaseActivity {

    /**
     * Copied unchanged into each auth request, whichever branch of login() produces the
     * credentials.
     */
    private String mGameDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 透传参数
        mGameDeviceId = getIntent().getExtras().getString("gameDeviceId");

        // This must be registered before login() runs, because the Facebook screen's result comes
        // back through the CallbackManager set up in the base class.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // 授权码
                String authCode = accessToken.getToken();
                // 用户id
                String userId = accessToken.getUserId();

                userAuth(authCode, userId);
            }

            @Override
            public void onCancel() {
                SYSAROLog.d("Facebook登录取消");

                FTLoginUserBean loginUserBean = new FTLoginUserBean();
                // A cancel is reported as LOGIN_CANCEL and an SDK error as
                // LOGIN_FACEBOOK_EXCEPTION, each with success false.
                loginUserBean.setCode(FTErrorCode.LOGIN_CANCEL);
                loginUserBean.setDesc("Facebook登录取消");
                FTFacebookLogin.getInstance().callLoginUserListener(loginUserBean, false);

                FTFacebookLoginActivity.this.finish();
            }

            @Override
            public void onError(FacebookException error) {
                SYSAROLog.d("Facebook登录失败: " + error.toString());

                FTLoginUserBean loginUserBean = new FTLoginUserBean();
                loginUserBean.setCode(FTErrorCode.LOGIN_FACEBOOK_EXCEPTION);
                loginUserBean.setDesc("Facebook登录失败");
                FTFacebookLogin.getInstance().callLoginUserListener(loginUserBean, false);

                FTFacebookLoginActivity.this.finish();
            }
        });

        login();
    }

    /**
     * 登录
     */
    private void login() {
        String platform = FTLoginUserDB.getInstance().getPlatform();
        String userId = FTLoginUserDB.getInstance().getUserId();

        // Both conditions are needed. A record saved by another platform such as guest, or one
        // with an empty user id, falls through to a fresh Facebook login.
        if (FTLoginConst.LOGIN_NAME_FACEBOOK.equals(platform) && !TextUtils.isEmpty(userId)) {
            String sessionId = FTLoginUserDB.getInstance().getSessionId();
            String openId = FTLoginUserDB.getInstance().getOpenId();

            // In this branch authCode is the stored FT session id, not a Facebook token. The same
            // request field carries either kind of credential.
            userAuth(sessionId, openId);
        } else {
            // 获取prifile信息
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
        }
    }

    /**
     * 用户授权
     *
     * @param authCode  FT SessionId / Facebook 授权码
     * @param openId    open id
     */
    private void userAuth(String authCode, String openId) {
        // The credential goes into the sessionId field whichever source it came from, and the
        // platform is fixed to LOGIN_NAME_FACEBOOK.
        FTUserAuthHttpBean userAuthHttpBean = new FTUserAuthHttpBean();
        userAuthHttpBean.setPlatform(FTLoginConst.LOGIN_NAME_FACEBOOK);
        userAuthHttpBean.setSessionId(authCode);
        userAuthHttpBean.setOpenId(openId);
        userAuthHttpBean.setGameDeviceId(mGameDeviceId);

        FTLoginHttpRequest.getInstance().report(userAuthHttpBean, new FTLoginHttpListener() {
            @Override
            public void onSuccess(FTLoginUserBean loginUserBean) {
                FTFacebookLogin.getInstance().callLoginUserListener(loginUserBean, true);
                FTFacebookLoginActivity.this.finish();
            }

            @Override
            public void onFailed(FTLoginUserBean loginUserBean) {
                // On FACEBOOK_UNAUTHORIZED only the Facebook SDK session is logged out here. The
                // failure bean is still passed on to the listener with success false.
                if (loginUserBean.getCode() == FTErrorCode.FACEBOOK_UNAUTHORIZED) {
                    SYSAROLog.d("Facebook需要重新授权.");
                    LoginManager.getInstance().logOut();
                }
                FTFacebookLogin.getInstance().callLoginUserListener(loginUserBean, false);
                FTFacebookLoginActivity.this.finish();
            }
        });
    }
}
