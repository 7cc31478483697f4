/*
 * Runs the single Vungle SDK initialization for this ad layer and forwards privacy choices to the
 * SDK. The platform counts as usable only when the SDK's BuildConfig class can be found
 * (isSdkValid) and an app id is held in the inherited initKey (isEnable). Ads whose load() runs
 * before init ends add themselves to needLoadAds; the init success callback marks the platform
 * initialized, calls load() on each of them and then empties the list. setCcpaState and
 * setGdprState read integer flags from shared preferences and pass opt-in or opt-out to the SDK.
 */
package com.calrono.www.platforms.vungle;

import android.text.TextUtils;

import com.calrono.www.context.ApplicationContext;
import com.calrono.www.logical.FORADSSDKLogical;
import com.calrono.www.platforms.BasePlatfromManager;
import com.calrono.www.platforms.Platform;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.ftcomm.www.utils.ClazzUtils;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.ArrayList;

public class VungleManager extends BasePlatfromManager {

    /**
     * Ads waiting for init; filled by the ad classes in this package and drained only in the init
     * success callback.
     */
    protected ArrayList<PlatformBaseAd> needLoadAds = new ArrayList<>();

    private VungleManager() {
    }

    /**
     * Holder idiom: VungleManagerHolder is initialized on the first getInstance() call, and Java
     * class initialization creates INSTANCE exactly once.
     */
    public static final VungleManager getInstance() {
        return VungleManagerHolder.INSTANCE;
    }

    private static class VungleManagerHolder {
        private static final VungleManager INSTANCE = new VungleManager();
    }

    @Override
    public boolean isSdkValid() {
        // Checks by reflection that the SDK's BuildConfig class is on the classpath, so a build
        // without the SDK reports invalid instead of failing.
        return ClazzUtils.classIsValid("com.vungle.warren.BuildConfig");
    }

    @Override
    public boolean isEnable() {
        // An empty or null initKey disables the platform.
        return !TextUtils.isEmpty(initKey);
    }

    @Override
    public void init() {
        super.init();

        if (TextUtils.isEmpty(initKey)) {
            LogUtil.sendMessageReceiver("vungle init failed. no vungle app id.");
            return;
        }

        LogUtil.print("isInitialized - isInitialized - isInitialized");
        // If the SDK already reports itself initialized, init is skipped and none of the callbacks
        // below run.
        if (!Vungle.isInitialized()) {
            Vungle.init(initKey, ApplicationContext.appContext, new InitCallback() {

                @Override
                public void onSuccess() {
                    LogUtil.print("VungleInitCallback - Vungle初始化成功InitCallback - onSuccess");
                    // The flags are set before the queue is drained, so each queued ad's load()
                    // finds the SDK initialized and calls Vungle.loadAd instead of queueing itself
                    // again.
                    isInit = true;
                    Platform.VUNGLE.setInit(true);
                    //初始化成功后 load 未初始化的广告
                    if (needLoadAds != null && !needLoadAds.isEmpty()) {
                        for (PlatformBaseAd ad : needLoadAds) {
                            ad.load();
                        }
                    }
                    // Cleared after the loop, so each waiting ad is asked to load once.
                    needLoadAds.clear();
                }

                @Override
                public void onError(VungleException exception) {
                    // An init failure is only logged; ads in needLoadAds stay queued and get no
                    // failure event.
                    LogUtil.print("VungleInitCallback - onError: " + exception.getLocalizedMessage() + " | appId..." + initKey);
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    LogUtil.print("VungleInitCallback needSendLoadEventAds key = " + Platform.VUNGLE.getName());
                    // Only a true flag keyed by the platform name is stored; the placementId
                    // itself is not kept.
                    needSendLoadEventAds.put(Platform.VUNGLE.getName(), true);
                }
            });
        }
    }

    @Override
    public String getSDKVersion() {
        // Starts from the base class value and replaces it with the SDK's BuildConfig.VERSION_NAME
        // read by reflection; a failed lookup keeps the base value, and the + "" turns a null
        // result into the text "null".
        String version = super.getSDKVersion();
        if (isSdkValid()) {
            try {
                version = ClazzUtils.getStaticProperty("com.vungle.warren.BuildConfig", "VERSION_NAME") + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    @Override
    public void setCcpaState() {
        if (isSdkValid() && isEnable()) {
            try {
                // Flag values: 0, also the default when unset, leaves the SDK untouched; 1 sends
                // OPTED_IN; 2 sends OPTED_OUT; any other value matches no case and changes
                // nothing. A stored value that is not an Integer makes the cast throw, and the
                // catch below absorbs it.
                int ccpaState = (int) FORADSSDKLogical.mSharedPreferencesHelper.getSharedPreference("gad_rdp", 0);
                switch (ccpaState) {
                    case 0:
                        LogUtil.sendMessageReceiver("Vungle 设置 CCPA: 默认处理");
                        //默认情况下 不做任何处理
                        break;
                    case 1:
                        Vungle.updateCCPAStatus(Vungle.Consent.OPTED_IN);
                        LogUtil.sendMessageReceiver("Vungle 设置 CCPA: 允许出售数据");
                        break;
                    case 2:
                        Vungle.updateCCPAStatus(Vungle.Consent.OPTED_OUT);
                        LogUtil.sendMessageReceiver("Vungle 设置 CCPA: 限制出售数据");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setGdprState() {
        if (isSdkValid() && isEnable()) {
            try {
                // Same mapping as the CCPA flag, read from "gdpr_state": 0 or unset does nothing,
                // 1 opts in, 2 opts out, and "1.0.0" is passed to the SDK as the consent message
                // version.
                int gdprState = (int) FORADSSDKLogical.mSharedPreferencesHelper.getSharedPreference("gdpr_state", 0);
                switch (gdprState) {
                    case 0:
                        LogUtil.sendMessageReceiver("Vungle 设置 GDPR: 默认处理");
                        //默认情况下 不做任何处理
                        break;
                    case 1:
                        Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
                        LogUtil.sendMessageReceiver("Vungle 设置 GDPR: 允许出售数据");
                        break;
                    case 2:
                        Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0");
                        LogUtil.sendMessageReceiver("Vungle 设置 GDPR: 限制出售数据");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
