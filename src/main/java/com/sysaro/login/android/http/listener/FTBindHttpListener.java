/*
 * Callback pair for a bind request; each method receives the FTBindPlatformBean describing the
 * outcome.
 */
package com.sysaro.login.android.http.listener;

import com.sysaro.login.android.ways.bean.FTBindPlatformBean;

/**
 * [绑定回调监听]
 */
public interface FTBindHttpListener {
    void onSuccess(FTBindPlatformBean bean);

    void onFailed(FTBindPlatformBean bean);
}
