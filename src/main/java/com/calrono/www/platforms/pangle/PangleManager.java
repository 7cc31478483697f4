/*
 * Singleton manager that starts the Pangle SDK and carries consent settings into its
 * configuration. isSdkValid checks that the SDK class can be found, and isEnable requires a
 * non-empty init key. init registers lifecycle callbacks, creates the shared config builder if
 * needed, then on the UI thread builds the config, starts the SDK and marks both this manager and
 * Platform.PANGLE as initialised. setGdprState writes into the same builder, so its choice reaches
 * the SDK only if it runs before init's UI-thread task builds the config. setCcpaState only logs,
 * and the bidding methods return no token.
 */
package com.calrono.www.platforms.pangle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.logical.FORADSSDKLogical;
import com.calrono.www.platforms.BasePlatfromManager;
import com.calrono.www.platforms.Platform;
import com.calrono.www.utils.LogUtil;
import com.ftcomm.www.utils.ClazzUtils;

public class PangleManager extends BasePlatfromManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared config builder, created by whichever of init, setCcpaState or setGdprState runs
     * first, each with the same app id and multi-process off.
     */
    private TTAdConfig.Builder ttAdConfigBuilder;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class pangleManagerHolder {
        private static final PangleManager INSTANCE=new PangleManager();
    }
    private PangleManager() {

    }
    public static final PangleManager getInstance() {
        return pangleManagerHolder.INSTANCE;
    }


    @Override
    public boolean isSdkValid() {
        return ClazzUtils.classIsValid("com.bytedance.sdk.openadsdk.TTAdSdk");
    }

    @Override
    public boolean isEnable() {
        // Both null and empty keys count as disabled.
        return !TextUtils.isEmpty(initKey);
    }

    @Override
    public void init() {
        super.init();
        LogUtil.sendErrorMessage("pangle >>>> init start: "+System.currentTimeMillis());

        ApplicationContext.appContext.registerActivityLifecycleCallbacks(this);

        if (ttAdConfigBuilder==null)
            ttAdConfigBuilder=new TTAdConfig.Builder().appId(initKey).supportMultiProcess(false);

        // The config is built inside the task, so consent values set on the builder before the
        // task runs are included.
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAdSdk.init(ApplicationContext.appContext, ttAdConfigBuilder.build());
                // These flags are set only after TTAdSdk.init returns on the UI thread, so a
                // caller checking right after init() may still see them unset.
                isInit=true;
                Platform.PANGLE.setInit(true);
            }
        });
    }

    @Override
    public String getSDKVersion() {
        // The base class value is kept when the SDK class is missing or the version call throws.
        String version=super.getSDKVersion();
        if (isSdkValid()) {
            try {
                version=TTAdSdk.getAdManager().getSDKVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * This and the activity hooks below have empty bodies, so the lifecycle registration in init
     * triggers no work here.
     */
    @Override
    public void onApplicationResume() {

    }

    @Override
    public void onApplicationPause() {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    @Override
    public void onApplicationExit() {

    }

    @Override
    public void setCcpaState() {
        // Skipped when the SDK is absent or no key is set, so no builder is created in that case.
        if (!isSdkValid() || !isEnable()) return;
        // The stored state defaults to 0; values other than 0, 1 and 2 match no case and log
        // nothing.
        int ccpaState=(int) FORADSSDKLogical.mSharedPreferencesHelper.getSharedPreference("gad_rdp", 0);
        final String platformName="pangle";

        if (ttAdConfigBuilder==null)
            ttAdConfigBuilder=new TTAdConfig.Builder().appId(initKey).supportMultiProcess(false);

        //not support
        switch (ccpaState) {
            case 1:
                //不传
                LogUtil.sendMessageReceiver(platformName+" 设置 CCPA: 允许出售数据");
                break;
            case 2:
                //不传
                LogUtil.sendMessageReceiver(platformName+" 设置 CCPA: 限制出售数据");
                break;
            case 0:
                LogUtil.sendMessageReceiver(platformName+" 设置 CCPA: 默认处理");
                break;
        }
    }

    @Override
    public void setGdprState() {
        if (!isSdkValid() || !isEnable()) return;

        // Mapping: stored 1 or 0 sets GDPR 0 on the builder, stored 2 sets GDPR 1; any other value
        // leaves the builder unchanged.
        int state=(int) FORADSSDKLogical.mSharedPreferencesHelper.getSharedPreference("gdpr_state", 0);
        final String platformName="pangle";

        if (ttAdConfigBuilder==null)
            ttAdConfigBuilder=new TTAdConfig.Builder().appId(initKey).supportMultiProcess(false);

        switch (state) {
            case 1:
                ttAdConfigBuilder.setGDPR(0);
                LogUtil.sendMessageReceiver(platformName+" 设置 GDPR: 允许出售数据");
                break;
            case 2:
                ttAdConfigBuilder.setGDPR(1);
                LogUtil.sendMessageReceiver(platformName+" 设置 GDPR: 限制出售数据");
                break;
            case 0:
                ttAdConfigBuilder.setGDPR(0);
                LogUtil.sendMessageReceiver(platformName+" 设置 GDPR: 默认处理");
                break;
        }
    }

    @Override
    public boolean supporBidding() {
        // Support depends on whether a class of this name can be found; getBidderToken returns
        // null whatever this gives.
        return ClazzUtils.classIsValid("no-bidding");
    }

    @Override
    public String getBidderToken(Context context) {
        if (supporBidding()) {
        }
        return null;
    }
}
