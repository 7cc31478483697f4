/*
 * Singleton that handles Facebook login, logout and bind by starting dedicated activities, and
 * unbind by sending an HTTP request. It keeps the listener of the latest login, logout and bind
 * call. The public call*Listener methods relay a result to the matching stored listener. When
 * Facebook is disabled in config or the Facebook SDK classes cannot be loaded, each operation
 * answers its listener at once with SDK_NOT_VALID. init must be called before login, logout or
 * bind, because those start activities from the stored context.
 */
package com.sysaro.login.android.ways;

import android.content.Context;
import android.content.Intent;

import com.sysaro.login.android.config.FTErrorCode;
import com.sysaro.login.android.config.FTLoginConfig;
import com.sysaro.login.android.config.FTLoginConst;
import com.sysaro.login.android.http.action.FTUnBindPlatformHttpRequest;
import com.sysaro.login.android.http.bean.FTUnBindPlatformHttpBean;
import com.sysaro.login.android.http.listener.FTUnBindHttpListener;
import com.sysaro.login.android.ways.activity.FTFacebookBindActivity;
import com.sysaro.login.android.ways.activity.FTFacebookLoginActivity;
import com.sysaro.login.android.ways.activity.FTFacebookLogoutActivity;
import com.sysaro.login.android.ways.bean.FTBindPlatformBean;
import com.sysaro.login.android.ways.bean.FTLoginUserBean;
import com.sysaro.login.android.ways.bean.FTLogoutUserBean;
import com.sysaro.login.android.ways.bean.FTUnBindPlatformBean;
import com.sysaro.login.android.ways.listener.FTBindPlatformListener;
import com.sysaro.login.android.ways.listener.FTLoginUserListener;
import com.sysaro.login.android.ways.listener.FTLogoutUserListener;
import com.sysaro.login.android.ways.listener.FTUnBindPlatformListener;

public class FTFacebookLogin {
    /**
     * Holds the result of the SDK check, computed once when getInstance first creates the
     * instance.
     */
    private boolean isSdkValid = false;
    private static FTFacebookLogin instance;
    private Context mContext;
    private FTLoginUserListener mLoginUserListener;
    private FTLogoutUserListener mLogoutUserListener;
    private FTBindPlatformListener mBindPlatformListener;
    private FTUnBindPlatformListener mUnBindPlatformListener;

    /**
     * The instance is created lazily on first call, and the method is not synchronized.
     */
    public static FTFacebookLogin getInstance() {
        if (instance == null) {
            instance = new FTFacebookLogin();
            // The field and the method share a name. The field is still false on the first call,
            // so the method performs the class lookup.
            instance.isSdkValid = instance.isSdkValid();
        }
        return instance;
    }

    /**
     * 是否支持Facebook的SDK
     */
    private boolean isSdkValid() {
        // The config switch is checked before any reflection; when it is off, the SDK counts as
        // absent even if its classes exist.
        if (!FTLoginConfig.FACEBOOK_ENABLE) {
            return false;
        }
        if (!isSdkValid) {
            Class FacebookSdkLoader = null;
            Class LoginManagerLoader = null;
            try {
                // Both classes must load. A ClassNotFoundException is printed and leaves the class
                // null, which fails the check below.
                FacebookSdkLoader = Class.forName("com.facebook.FacebookSdk");
                LoginManagerLoader = Class.forName("com.facebook.login.LoginManager");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (FacebookSdkLoader == null || LoginManagerLoader == null) {
                return false;
            }
            isSdkValid = true;
            return true;
        }
        return true;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    public void login(String gameDeviceId, FTLoginUserListener listener) {
        if (isSdkValid) {
            // Only the latest listener is kept, so a second login started before the first one
            // finishes replaces it and the first caller receives nothing.
            this.mLoginUserListener = listener;
            Intent intent = new Intent(mContext, FTFacebookLoginActivity.class);
            intent.putExtra("gameDeviceId", gameDeviceId);
            // NEW_TASK lets the activity start from a context that is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            FTLoginUserBean mLoginUserBean = new FTLoginUserBean();
            mLoginUserBean.setCode(FTErrorCode.SDK_NOT_VALID);
            mLoginUserBean.setDesc("Facebook SDK不支持");
            // The failure is delivered synchronously on the calling thread, before login returns.
            listener.onFailed(mLoginUserBean);
        }
    }

    public void callLoginUserListener(FTLoginUserBean mFTLoginUserBean, boolean success) {
        // If no login has stored a listener yet, the result is dropped silently.
        if (mLoginUserListener != null) {
            if (success) {
                // Only success records Facebook as the current login type; a failure leaves the
                // previous value.
                FTLoginConst.LOGIN_TYPE_CURRENT = FTLoginConst.LoginType.FACEBOOK;
                mLoginUserListener.onSuccess(mFTLoginUserBean);
            } else {
                mLoginUserListener.onFailed(mFTLoginUserBean);
            }
        }
    }

    public void logout(FTLogoutUserListener listener) {
        if (isSdkValid) {
            this.mLogoutUserListener = listener;
            Intent intent = new Intent(mContext, FTFacebookLogoutActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            FTLogoutUserBean mLogoutUserBean = new FTLogoutUserBean();
            mLogoutUserBean.setCode(FTErrorCode.SDK_NOT_VALID);
            mLogoutUserBean.setDesc("SDK不支持");
            // Unlike the other operations, this path reports through onSuccess, carrying
            // SDK_NOT_VALID as the code, so callers must check the code.
            listener.onSuccess(mLogoutUserBean);
        }

    }

    public void callLogoutUserListener(FTLogoutUserBean mFTLogoutUserBean, boolean success) {
        if (mLogoutUserListener != null) {
            if (success) {
                mLogoutUserListener.onSuccess(mFTLogoutUserBean);
            } else {
                mLogoutUserListener.onFailed(mFTLogoutUserBean);
            }
        }
    }

    public void bindPlatform(String userId, String gameDeviceId, String gamerId, FTBindPlatformListener listener) {
        if (isSdkValid) {
            this.mBindPlatformListener = listener;
            Intent intent = new Intent(mContext, FTFacebookBindActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("gameDeviceId", gameDeviceId);
            intent.putExtra("gamerId", gamerId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            FTBindPlatformBean mBindPlatformBean = new FTBindPlatformBean();
            mBindPlatformBean.setCode(FTErrorCode.SDK_NOT_VALID);
            mBindPlatformBean.setDesc("SDK不支持");
            listener.onFailed(mBindPlatformBean);
        }
    }

    public void callBindPlatformListener(FTBindPlatformBean mBindPlatformBean, boolean success) {
        if (mBindPlatformListener != null) {
            if (success) {
                // A successful bind also marks Facebook as the current login type, as a login
                // does.
                FTLoginConst.LOGIN_TYPE_CURRENT = FTLoginConst.LoginType.FACEBOOK;
                mBindPlatformListener.onSuccess(mBindPlatformBean);
            } else {
                mBindPlatformListener.onFailed(mBindPlatformBean);
            }
        }

    }

    public void unBindPlatform(String userId, final FTUnBindPlatformListener listener) {
        if (isSdkValid) {
            this.mUnBindPlatformListener = listener;

            FTUnBindPlatformHttpBean bean = new FTUnBindPlatformHttpBean();
            // The request names the Facebook platform and the user whose link to it is removed.
            bean.setPlatform(FTLoginConst.LOGIN_NAME_FACEBOOK);
            bean.setUserId(userId);

            FTUnBindPlatformHttpRequest.getInstance().report(bean, new FTUnBindHttpListener() {
                @Override
                public void onSuccess(FTUnBindPlatformBean bean) {
                    // Answers this call's own listener, even when another unbind was made since.
                    listener.onSuccess(bean);
                }

                @Override
                public void onFailed(FTUnBindPlatformBean bean) {
                    listener.onFailed(bean);
                }
            });
        } else {
            FTUnBindPlatformBean bean = new FTUnBindPlatformBean();
            bean.setCode(FTErrorCode.SDK_NOT_VALID);
            bean.setDesc("SDK不支持");
            // As with login, this failure is answered synchronously before unBindPlatform returns.
            listener.onFailed(bean);
        }
    }

}
