/*
 * Base activity for the Facebook flows: onCreate sets the Facebook app id, initialises the SDK,
 * activates app event logging and creates a CallbackManager. It then forwards activity results to
 * that manager, which is how login results reach the callbacks that subclasses register.
 */
package com.sysaro.login.android.ways.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.sysaro.login.android.config.FTLoginConfig;

class FTFacebookBaseActivity extends Activity {

    protected CallbackManager mCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // facebook sdk 初始化相关
        FacebookSdk.setApplicationId(FTLoginConfig.FACEBOOK_APP_ID);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplication());

        // Subclasses register their LoginManager callbacks on this manager right after
        // super.onCreate returns, so it has to be created here first.
        mCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
