/*
 * Callback pair that receives an FTLoginUserBean when a user login succeeds or fails.
 */
package com.sysaro.login.android.ways.listener;

import com.sysaro.login.android.ways.bean.FTLoginUserBean;

public interface FTLoginUserListener {

    void onSuccess(FTLoginUserBean ftLoginUserBean);

    void onFailed(FTLoginUserBean ftLoginUserBean);
}
