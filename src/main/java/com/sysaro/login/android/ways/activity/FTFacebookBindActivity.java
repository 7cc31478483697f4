/*
 * Links the current FT account to a Facebook account. onCreate reads the userId, gameDeviceId and
 * gamerId extras, registers a Facebook login callback, then calls bind(). If a valid Facebook
 * token is already cached it is used straight away. Otherwise the Facebook login screen asks for
 * public_profile, and its onSuccess leads to the same bindAuth. bindAuth sends the bind request
 * through FTBindPlatformHttpRequest. Every outcome (server success or failure, user cancel, SDK
 * error) is passed to FTFacebookLogin's bind listener with a success flag, and then the activity
 * finishes.
 */
package com.sysaro.login.android.ways.activity;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.sysaro.login.android.config.FTErrorCode;
import com.sysaro.login.android.config.FTLoginConst;
import com.sysaro.login.android.http.action.FTBindPlatformHttpRequest;
import com.sysaro.login.android.http.bean.FTBindPlatformHttpBean;
import com.sysaro.login.android.http.listener.FTBindHttpListener;
import com.sysaro.login.android.utils.SYSAROLog;
import com.sysaro.login.android.ways.FTFacebookLogin;
import com.sysaro.login.android.ways.bean.FTBindPlatformBean;

import java.util.Arrays;

/**
 * Facebook绑定
 */
public class FTFacebookBindActivity extends FTFacebookBaseActivity {

    /**
     * These three values are not used here apart from being copied unchanged into the bind request
     * in bindAuth.
     */
    private String mUserId;
    private String mGameDeviceId;
    private String mGamerId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 透传参数
        mUserId = getIntent().getExtras().getString("userId");
        mGameDeviceId = getIntent().getExtras().getString("gameDeviceId");
        mGamerId = getIntent().getExtras().getString("gamerId");

        // The callback is registered before bind() because a login started there returns through
        // onActivityResult, then mCallbackManager, then this callback.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // 授权码
                String authCode = accessToken.getToken();
                // 用户id
                String userId = accessToken.getUserId();

                bindAuth(authCode, userId);
            }

            @Override
            public void onCancel() {
                SYSAROLog.d("Facebook绑定取消");

                FTBindPlatformBean bindPlatformBean = new FTBindPlatformBean();
                // Cancel is reported with LOGIN_CANCEL and errors with LOGIN_FACEBOOK_EXCEPTION,
                // so the listener can tell them apart. Both pass false and then finish the
                // activity.
                bindPlatformBean.setCode(FTErrorCode.LOGIN_CANCEL);
                bindPlatformBean.setDesc("Facebook绑定取消");
                FTFacebookLogin.getInstance().callBindPlatformListener(bindPlatformBean, false);

                FTFacebookBindActivity.this.finish();
            }

            @Override
            public void onError(FacebookException error) {
                SYSAROLog.d("Facebook绑定失败: " + error.toString());

                FTBindPlatformBean bindPlatformBean = new FTBindPlatformBean();
                bindPlatformBean.setCode(FTErrorCode.LOGIN_FACEBOOK_EXCEPTION);
                bindPlatformBean.setDesc("Facebook绑定失败");
                FTFacebookLogin.getInstance().callBindPlatformListener(bindPlatformBean, false);

                FTFacebookBindActivity.this.finish();
            }
        });

        bind();
    }

    /**
     * 绑定
     */
    private void bind() {
        // A token counts as usable only if it is non-null and not expired. In that case the login
        // screen is skipped and the cached token and user id go straight to the server.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (!isLoggedIn) {
            // 获取prifile信息
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
        } else {
            // 授权码
            String authCode = accessToken.getToken();
            // 用户id
            String userId = accessToken.getUserId();
            bindAuth(authCode, userId);
        }
    }

    /**
     * 绑定授权
     *
     * @param authCode
     * @param openId
     */
    private void bindAuth(String authCode, String openId) {
        // The Facebook token is sent as authCode and the Facebook user id as openId. The platform
        // is fixed to LOGIN_NAME_FACEBOOK.
        FTBindPlatformHttpBean bindPlatformHttpBean = new FTBindPlatformHttpBean();
        bindPlatformHttpBean.setPlatform(FTLoginConst.LOGIN_NAME_FACEBOOK);
        bindPlatformHttpBean.setUserId(mUserId);
        bindPlatformHttpBean.setGameDeviceId(mGameDeviceId);
        bindPlatformHttpBean.setGamerId(mGamerId);
        bindPlatformHttpBean.setAuthCode(authCode);
        bindPlatformHttpBean.setOpenId(openId);

        FTBindPlatformHttpRequest.getInstance().report(bindPlatformHttpBean, new FTBindHttpListener() {
            @Override
            public void onSuccess(FTBindPlatformBean bindPlatformBean) {
                FTFacebookLogin.getInstance().callBindPlatformListener(bindPlatformBean, true);
                FTFacebookBindActivity.this.finish();
            }

            @Override
            public void onFailed(FTBindPlatformBean bindPlatformBean) {
                // When the server rejects the Facebook authorisation, logOut clears the cached
                // token. The next bind() then finds no current token and shows the Facebook login
                // screen again, instead of reusing the rejected token.
                if (bindPlatformBean.getCode() == FTErrorCode.FACEBOOK_UNAUTHORIZED) {
                    SYSAROLog.d("Facebook需要重新授权.");
                    LoginManager.getInstance().logOut();
                }
                FTFacebookLogin.getInstance().callBindPlatformListener(bindPlatformBean, false);
                FTFacebookBindActivity.this.finish();
            }
        });
    }
}
