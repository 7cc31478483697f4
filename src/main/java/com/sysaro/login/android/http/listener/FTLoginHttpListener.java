/*
 * Callback pair for a login request; each method receives an FTLoginUserBean with the outcome.
 */
package com.sysaro.login.android.http.listener;

import com.sysaro.login.android.ways.bean.FTLoginUserBean;

public interface FTLoginHttpListener {
    void onSuccess(FTLoginUserBean bean);
    void onFailed(FTLoginUserBean bean);
}
