/*
 * Callback pair that receives an FTUnBindPlatformBean when a platform unbind succeeds or fails.
 */
package com.sysaro.login.android.ways.listener;

import com.sysaro.login.android.ways.bean.FTUnBindPlatformBean;

public interface FTUnBindPlatformListener {

    void onSuccess(FTUnBindPlatformBean bean);

    void onFailed(FTUnBindPlatformBean bean);
}
