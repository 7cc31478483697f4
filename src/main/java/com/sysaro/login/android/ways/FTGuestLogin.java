/*
 * Guest login with no third-party SDK. login sends the game device id under the guest platform
 * name through the shared login HTTP request and relays the outcome. logout only deletes the
 * locally stored user record and reports success without a server call.
 */
package com.sysaro.login.android.ways;

import android.content.Context;

import com.sysaro.login.android.config.FTErrorCode;
import com.sysaro.login.android.config.FTLoginConst;
import com.sysaro.login.android.http.action.FTLoginHttpRequest;
import com.sysaro.login.android.http.bean.FTUserAuthHttpBean;
import com.sysaro.login.android.http.db.FTLoginUserDB;
import com.sysaro.login.android.http.listener.FTLoginHttpListener;
import com.sysaro.login.android.ways.bean.FTLoginUserBean;
import com.sysaro.login.android.ways.bean.FTLogoutUserBean;
import com.sysaro.login.android.ways.listener.FTLoginUserListener;
import com.sysaro.login.android.ways.listener.FTLogoutUserListener;

public class FTGuestLogin {
    private Context mContext;
    private static FTGuestLogin instance;

    public static FTGuestLogin getInstance() {
        if (instance == null) {
            instance = new FTGuestLogin();
        }
        return instance;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    public void login(String gameDeviceId, final FTLoginUserListener listener) {
        FTUserAuthHttpBean bean = new FTUserAuthHttpBean();
        bean.setPlatform(FTLoginConst.LOGIN_NAME_GUEST);
        bean.setGameDeviceId(gameDeviceId);

        // The caller's listener is answered only from this request's callbacks, so the result
        // arrives however the request delivers it.
        FTLoginHttpRequest.getInstance().report(bean, new FTLoginHttpListener() {
            @Override
            public void onSuccess(FTLoginUserBean bean) {
                // The type is set before the listener runs, so code inside onSuccess already sees
                // GUEST as the current login type.
                FTLoginConst.LOGIN_TYPE_CURRENT = FTLoginConst.LoginType.GUEST;
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(FTLoginUserBean bean) {
                listener.onFailed(bean);
            }
        });
    }

    public void logout(FTLogoutUserListener listener) {
        // The stored user is deleted locally, and SUCCESS is then reported synchronously in every
        // case. LOGIN_TYPE_CURRENT is not changed here.
        FTLoginUserDB.getInstance().delete();

        FTLogoutUserBean bean = new FTLogoutUserBean();
        bean.setCode(FTErrorCode.SUCCESS);
        bean.setDesc("注销成功");
        listener.onSuccess(bean);
    }

}
