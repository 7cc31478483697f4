/*
 * Callback pair that receives an FTLogoutUserBean when a user logout succeeds or fails.
 */
package com.sysaro.login.android.ways.listener;

import com.sysaro.login.android.ways.bean.FTLogoutUserBean;

public interface FTLogoutUserListener {

    void onSuccess(FTLogoutUserBean ftLogoutUserBean);

    void onFailed(FTLogoutUserBean ftLogoutUserBean);
}
