/*
 * Callback pair that receives an FTBindPlatformBean when a platform bind succeeds or fails.
 */
package com.sysaro.login.android.ways.listener;

import com.sysaro.login.android.ways.bean.FTBindPlatformBean;

public interface FTBindPlatformListener {

    void onSuccess(FTBindPlatformBean bean);

    void onFailed(FTBindPlatformBean bean);
}
