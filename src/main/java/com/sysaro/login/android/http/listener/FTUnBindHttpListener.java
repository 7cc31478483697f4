/*
 * Callback pair for an unbind request; each method receives an FTUnBindPlatformBean with the
 * outcome.
 */
package com.sysaro.login.android.http.listener;

import com.sysaro.login.android.ways.bean.FTUnBindPlatformBean;

/**
 * [解绑回调监听]
 */
public interface FTUnBindHttpListener {

    void onSuccess(FTUnBindPlatformBean bean);

    void onFailed(FTUnBindPlatformBean bean);
}
