/*
 * Singleton that starts the MoPub SDK, but only when the MoPub classes are on the classpath and an
 * init key is set. init() registers lifecycle callbacks and builds the SDK configuration from the
 * key. It then starts initialization asynchronously. When initialization finishes, the callback
 * applies the stored CCPA and GDPR choices, marks this manager and Platform.MOPUB as initialized,
 * and installs the single shared MopubRewardedListener. That listener routes rewarded-ad events
 * for every ad unit. The lifecycle and application hooks have empty bodies.
 */
package com.calrono.www.platforms.mopub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrono.www.context.ApplicationContext;
import com.calrono.www.logical.FORADSSDKLogical;
import com.calrono.www.platforms.BasePlatfromManager;
import com.calrono.www.platforms.Platform;
import com.calrono.www.utils.LogUtil;
import com.ftcomm.www.utils.ClazzUtils;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubRewardedAds;

public class MopubManager extends BasePlatfromManager implements Application.ActivityLifecycleCallbacks {


    /**
     * Private so the holder below creates the only instance.
     */
    private MopubManager() {

    }
    public static final MopubManager getInstance() {
        return MopubManagerHolder.INSTANCE;
    }
    /**
     * Holder idiom: the JVM initializes this class once, on the first getInstance() call, so the
     * instance is created lazily and only once.
     */
    private static class MopubManagerHolder {
        private static final MopubManager INSTANCE = new MopubManager();
    }

    @Override
    public boolean isSdkValid() {
        // Reflective check, so the manager can run when the MoPub library is not packaged.
        return ClazzUtils.classIsValid("com.mopub.common.MoPub");
    }

    @Override
    public boolean isEnable() {
        // initKey is inherited; a null or empty key disables the platform.
        return !TextUtils.isEmpty(initKey);
    }

    @Override
    public void init() {
        LogUtil.sendMessageReceiver(this.getClass().getSimpleName() + " init version: " + getSDKVersion());
        // If either check fails, init does nothing, isInit stays false and the rewarded listener
        // is never installed.
        if(isSdkValid() && isEnable()){
            LogUtil.sendErrorMessage("mopub >>>> init start: " + System.currentTimeMillis());
            ApplicationContext.appContext.registerActivityLifecycleCallbacks(this);//注册声命周期
            // SDK logging is DEBUG only in debug builds, and legitimate-interest processing is
            // disallowed.
            SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(initKey)
                    .withLogLevel(ApplicationContext.isDebug ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.NONE)
                    .withLegitimateInterestAllowed(false)
                    .build();

            MoPub.initializeSdk(ApplicationContext.mActivity, sdkConfiguration, new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    // Consent is applied inside the completion callback, before the init flags are
                    // set and before rewarded events are wired up.
                    setCcpaState();
                    setGdprState();
                    MopubManager.this.isInit = true;
                    Platform.MOPUB.setInit(true);
                    // A single listener serves all rewarded ad units; MopubRewardedAd depends on
                    // it to receive any load, show or reward events.
                    MoPubRewardedAds.setRewardedAdListener(new MopubRewardedListener());
                }
            });
        }

    }

    @Override
    public String getSDKVersion() {
        // The base-class value is kept when the SDK is absent or the reflective read throws.
        String version = super.getSDKVersion();
        if(isSdkValid()){
            try {

                // The string concatenation turns a null field value into the text "null" rather
                // than throwing.
                version =  ""+ ClazzUtils.getStaticProperty("com.mopub.common.MoPub","SDK_VERSION");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return version;
    }

    @Override
    public void setCcpaState() {
        if(isSdkValid() && isEnable()){
            // Stored value 0 is default, 1 allows and 2 restricts data sale. Any other value
            // matches no case and logs nothing.
            int gad_rdp = (int) FORADSSDKLogical.mSharedPreferencesHelper.getSharedPreference("gad_rdp", 0);
            switch (gad_rdp) {
                case 0:
                    LogUtil.sendMessageReceiver("Mopub 设置 CCPA: 默认处理");
                    break;
                case 1:
                    LogUtil.sendMessageReceiver("Mopub 设置 CCPA: 允许出售数据");

                    break;
                case 2:
                    LogUtil.sendMessageReceiver("Mopub 设置 CCPA: 限制出售数据");

                    break;

            }

        }
    }

    @Override
    public void setGdprState() {
        if(isSdkValid() && isEnable()){
            PersonalInfoManager manager = MoPub.getPersonalInformationManager();
            // States 0 (default) and 1 both grant consent; 2 revokes it. Any other value leaves
            // the SDK's consent unchanged.
            int gdpr_state = (int) FORADSSDKLogical.mSharedPreferencesHelper.getSharedPreference("gdpr_state", 0);
            switch (gdpr_state){
                case 0:
                    manager.grantConsent();
                    LogUtil.sendMessageReceiver("Mopub 设置 GDPR: 默认处理");
                    break;
                case 1:
                    manager.grantConsent();
                    LogUtil.sendMessageReceiver("Mopub 设置 GDPR: 允许出售数据");

                    break;
                case 2:
                    manager.revokeConsent();
                    LogUtil.sendMessageReceiver("Mopub 设置 GDPR: 限制出售数据");

                    break;

            }
        }

    }

    @Override
    public boolean supporBidding() {
        return ClazzUtils.classIsValid("com.Mopub.mediationsdk.Mopub");
    }

    @Override
    public String getBidderToken(Context context) {
        if(!supporBidding()){

        }
        return null;
    }



    /**
     * Registered in init(); each lifecycle callback here has an empty body.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * The application-level hooks from the base manager have empty bodies as well.
     */
    @Override
    public void onApplicationResume() {

    }

    @Override
    public void onApplicationPause() {

    }

    @Override
    public void onApplicationExit() {

    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }
}
