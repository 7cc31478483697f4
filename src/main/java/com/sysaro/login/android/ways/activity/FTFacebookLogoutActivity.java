/*
 * Signs the user out with no screen of its own: it deletes the stored account record, logs out of
 * the Facebook SDK, reports SUCCESS to FTFacebookLogin's logout listener and finishes, all inside
 * onCreate. Because it extends the base activity, SDK initialisation runs first.
 */
package com.sysaro.login.android.ways.activity;

import android.os.Bundle;

import com.facebook.login.LoginManager;
import com.sysaro.login.android.config.FTErrorCode;
import com.sysaro.login.android.http.db.FTLoginUserDB;
import com.sysaro.login.android.ways.FTFacebookLogin;
import com.sysaro.login.android.ways.bean.FTLogoutUserBean;

public class FTFacebookLogoutActivity extends FTFacebookBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logout();
    }

    private void logout() {
        // 删除缓存中账号数据
        FTLoginUserDB.getInstance().delete();
        // Facebook 注销
        LoginManager.getInstance().logOut();

        FTLogoutUserBean logoutUserBean = new FTLogoutUserBean();
        logoutUserBean.setCode(FTErrorCode.SUCCESS);
        logoutUserBean.setDesc("注销成功");
        FTFacebookLogin.getInstance().callLogoutUserListener(logoutUserBean, true);

        FTFacebookLogoutActivity.this.finish();
    }
}
