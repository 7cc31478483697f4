package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's LoginManager (a sign-in service, not rebuilt). Its login screen
 * is simulated: it signs in the Facebook user of the stand-in's own settings below with a fresh
 * token, and returns the result to the calling activity's onActivityResult on the main thread, as
 * the SDK's login screen does; the activity's CallbackManager then hands it to the registered
 * FacebookCallback.
 */
public class LoginManager {

    /** What the player does on the login screen. */
    public enum Choice { LOG_IN, CANCEL, ERROR }

    /** The stand-in's settings: the Facebook user its login screen signs in, and the player's choice. */
    public static String facebookUserId = "100000000000001";
    public static Choice choice = Choice.LOG_IN;

    private static final int REQUEST_CODE = 0xFB;
    private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                finishLogin(resultCode, data, callback);
            }
        });
    }

    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        final Intent data = new Intent();
        final int resultCode = choice == Choice.CANCEL ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        if (!FacebookSdk.isInitialized() || TextUtils.isEmpty(FacebookSdk.getApplicationId())) {
            data.putExtra("error", "The Facebook SDK has not been initialised with an application id");
        } else if (choice == Choice.ERROR) {
            data.putExtra("error", "Facebook login failed");
        } else {
            data.putExtra("token", UUID.randomUUID().toString().replace("-", ""));
            data.putExtra("user_id", facebookUserId);
            data.putExtra("expires_at", System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private void finishLogin(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (data.hasExtra("error")) {
            callback.onError(new FacebookException(data.getStringExtra("error")));
        } else {
            AccessToken accessToken = new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"),
                    data.getLongExtra("expires_at", 0));
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
