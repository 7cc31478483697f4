/*
 * Holds the single Chartboost platform manager. It checks that the SDK classes are present, starts
 * the SDK with the configured key, and applies the stored privacy choices. init registers a
 * ChartboostListener before starting the SDK, and that listener calls setInit once the SDK reports
 * that it is initialised. Bidding support adds the app id to a bid ad space's ext data. The
 * version and privacy methods check isSdkValid before touching the Chartboost class, so a build
 * without the library never reaches it there.
 */
package com.calrono.www.platforms.chartboost;

import android.content.Context;
import android.text.TextUtils;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Privacy.model.CCPA;
import com.chartboost.sdk.Privacy.model.GDPR;
import com.calrono.www.ads.platformAds.PlatformBidAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.logical.FORADSSDKLogical;
import com.calrono.www.platforms.BasePlatfromManager;
import com.calrono.www.platforms.Platform;
import com.calrono.www.utils.LogUtil;
import com.ftcomm.www.utils.ClazzUtils;
import com.ftcomm.www.utils.FtUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChartboostManager extends BasePlatfromManager {

    private ChartboostManager(){
    }

    /**
     * Lazy singleton: the JVM initialises the holder class, and with it the instance, on the first
     * call, and class initialisation makes this thread-safe.
     */
    public static final ChartboostManager getInstance() {
        return ChartboostManager.ChartboostManagerHolder.INSTANCE;
    }

    private static class ChartboostManagerHolder {
        private static final ChartboostManager INSTANCE = new ChartboostManager();
    }

    @Override
    public boolean isSdkValid() {
        // Whether the Chartboost class can be found at runtime decides if the SDK is usable.
        return ClazzUtils.classIsValid("com.chartboost.sdk.Chartboost");
    }

    @Override
    public boolean isEnable() {
        // The platform counts as enabled only when initKey is non-empty; initKey is a field of the
        // base manager.
        return !TextUtils.isEmpty(initKey);
    }

    @Override
    public void init() {
        super.init();

        // The delegate is set before startWithAppId so that didInitialize and the cache callbacks
        // reach ChartboostListener.
        Chartboost.setDelegate(new ChartboostListener());

        // The app signature is read from the manifest meta-data key chartboost_appsignature. Only
        // whether it is set is logged, never its value.
        String appSignature = FtUtil.getAppStringMetaData(ApplicationContext.mActivity,"chartboost_appsignature");

        LogUtil.print("Chartboost >> initkey="+initKey);
        LogUtil.print("Chartboost >> appSignature set="+!TextUtils.isEmpty(appSignature));

        Chartboost.startWithAppId(ApplicationContext.appContext,initKey,appSignature);
    }

    @Override
    public String getSDKVersion() {
        if (isSdkValid()) {
            return Chartboost.getSDKVersion();
        } else {
            // Without the SDK class, referring to Chartboost would fail with a class-loading
            // error, so the base version is returned instead.
            return super.getSDKVersion();
        }
    }

    @Override
    public void setCcpaState() {
        if (isSdkValid() && isEnable()) {
            // The stored value under gad_rdp is 0 when nothing is saved. Values 0 and 1 both opt
            // in to sale, 2 opts out, and any other value adds no CCPA consent. The activity is
            // passed as context here.
            int privacyState = (Integer) FORADSSDKLogical.mSharedPreferencesHelper.getSharedPreference("gad_rdp", 0);
            switch (privacyState) {
                case 0:
                    LogUtil.sendMessageReceiver("Chartboost 设置 CCPA: 默认处理");
                    CCPA privacyConsent = new CCPA(CCPA.CCPA_CONSENT.OPT_IN_SALE);
                    Chartboost.addDataUseConsent(ApplicationContext.mActivity, privacyConsent);
                    LogUtil.sendMessageReceiver("Chartboost 设置 CCPA: 允许出售数据");
                    break;
                case 1:
                    privacyConsent = new CCPA(CCPA.CCPA_CONSENT.OPT_IN_SALE);
                    Chartboost.addDataUseConsent(ApplicationContext.mActivity, privacyConsent);
                    LogUtil.sendMessageReceiver("Chartboost 设置 CCPA: 允许出售数据");
                    break;
                case 2:
                    privacyConsent = new CCPA(CCPA.CCPA_CONSENT.OPT_OUT_SALE);
                    Chartboost.addDataUseConsent(ApplicationContext.mActivity, privacyConsent);
                    LogUtil.sendMessageReceiver("Chartboost 设置 CCPA: 限制出售数据");
                    break;
            }
        }
    }

    @Override
    public void setGdprState() {
        if (isSdkValid() && isEnable()) {
            // GDPR follows the same mapping from gdpr_state: 0 and 1 give BEHAVIORAL, 2 gives
            // NON_BEHAVIORAL, and any other value changes nothing. Unlike CCPA, it passes the
            // application context.
            int privacyState = (Integer) FORADSSDKLogical.mSharedPreferencesHelper.getSharedPreference("gdpr_state", 0);
            switch (privacyState) {
                case 0:
                    GDPR privacyConsent = new GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL);
                    Chartboost.addDataUseConsent(ApplicationContext.appContext, privacyConsent);
                    LogUtil.sendMessageReceiver("Charboost 设置 GDPR:  默认允许出售数据");
                    break;
                case 1:
                    privacyConsent = new GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL);
                    Chartboost.addDataUseConsent(ApplicationContext.appContext, privacyConsent);
                    LogUtil.sendMessageReceiver("Charboost 设置 GDPR: 允许出售数据");
                    break;
                case 2:
                    privacyConsent = new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL);
                    Chartboost.addDataUseConsent(ApplicationContext.appContext, privacyConsent);
                    LogUtil.sendMessageReceiver("Charboost 设置 GDPR: 限制出售数据");
                    break;
            }
        }
    }

    /**
     * Called from ChartboostListener.didInitialize; updates both the manager's isInit and the
     * shared Platform.CHARTBOOST init flag.
     */
    protected void setInit(boolean init){
        isInit = true;
        Platform.CHARTBOOST.setInit(init);
    }

    @Override
    public boolean supporBidding() {
        return ClazzUtils.classIsValid("com.chartboost.sdk.Chartboost");
    }

    @Override
    public void buildBidExt(PlatformBidAdSpace platformAdSpace) {
        try {
            // For example, an initKey of "abc" gives the ext object {"chartboost_app_id":"abc"} on
            // the bid ad space.
            platformAdSpace.setExt(new JSONObject().put("chartboost_app_id",initKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getBidderToken(Context context) {
        return null;
    }
}
