/*
 * Holds the process-wide Tapjoy setup as a singleton. init connects the SDK with the configured
 * key and a logging flag, then records the outcome on Platform.TAPJOY. The privacy setters
 * translate stored consent values into Tapjoy's privacy policy and act only when the SDK class is
 * present (isSdkValid) and a non-empty key is set (isEnable). The bidding hooks supply the user
 * token and a bid extension carrying the same key.
 */
package com.calrono.www.platforms.tapjoy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrono.www.ads.platformAds.PlatformBidAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.logical.FORADSSDKLogical;
import com.calrono.www.platforms.BasePlatfromManager;
import com.calrono.www.platforms.Platform;
import com.calrono.www.utils.LogUtil;
import com.ftcomm.www.utils.ClazzUtils;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJPrivacyPolicy;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class TapjoyManager extends BasePlatfromManager {

    protected static final String FACEBOOK_MEDIATION = "facebook";

    private Bundle networkExtrasBundle = null;
    /**
     * The private constructor leaves getInstance as the only way to obtain the manager.
     */
    private TapjoyManager(){};


    public static final TapjoyManager getInstance() {
        return TapjoyManagerHolder.INSTANCE;
    }

    /**
     * The instance is created when getInstance is first called, and JVM class initialization makes
     * that creation happen exactly once across threads.
     */
    private static class TapjoyManagerHolder {
        private static final TapjoyManager INSTANCE = new TapjoyManager();
    }


    public boolean isSdkValid() {
        return ClazzUtils.classIsValid("com.tapjoy.Tapjoy");
    }


    public boolean isEnable() {
        return !TextUtils.isEmpty(initKey);
    }

    public void init() {
        // Base initialization runs before the connect call that uses initKey.
        super.init();
        Hashtable<String, Object> connectFlags = new Hashtable<>();
        // SDK logging follows the application's debug flag.
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", ApplicationContext.isDebug);

        Tapjoy.connect(ApplicationContext.appContext, initKey, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                Platform.TAPJOY.setInit(true);
                // isInit is set on both success and failure, so it marks that the connect attempt
                // has finished. Whether it succeeded is kept only in Platform.TAPJOY's init flag.
                isInit = true;
            }

            @Override
            public void onConnectFailure() {
                LogUtil.sendErrorMessage("Tapjoy init failed.");
                Platform.TAPJOY.setInit(false);
                isInit = true;
            }
        });
    }


    public String getSDKVersion(){
        // When the Tapjoy class is absent this falls back to the base version and never calls into
        // the SDK.
        return isSdkValid() ? Tapjoy.getVersion() : super.getSDKVersion();
    }



    @Override
    public void setCcpaState() {
        if (isSdkValid() && isEnable()) {
            TJPrivacyPolicy tjPrivacyPolicy = Tapjoy.getPrivacyPolicy();
            // For the stored "gad_rdp" value, 1 and the default 0 both give the US privacy
            // string "1YNN" (not opted out) and 2 gives "1YYN" (opted out of sale). Any other
            // value leaves the policy unchanged.
            int ccpaState = (Integer) FORADSSDKLogical.mSharedPreferencesHelper.getSharedPreference("gad_rdp", 0);
            // The stored value is cast to Integer, so the preference must hold an int.
            switch (ccpaState) {
                case 1:
                    tjPrivacyPolicy.setUSPrivacy("1YNN");
                    LogUtil.sendMessageReceiver("Tapjoy 设置 CCPA: 允许出售数据");
                    break;
                case 2:
                    tjPrivacyPolicy.setUSPrivacy("1YYN");
                    LogUtil.sendMessageReceiver("Tapjoy 设置 CCPA: 限制出售数据");
                    break;
                case 0:
                    tjPrivacyPolicy.setUSPrivacy("1YNN");
                    LogUtil.sendMessageReceiver("Tapjoy 设置 CCPA: 默认同意处理");
                    break;
            }
        }
    }

    public void setGdprState(){
        if (isSdkValid() && isEnable()) {
            TJPrivacyPolicy tjPrivacyPolicy = Tapjoy.getPrivacyPolicy();
            // "gdpr_state" uses the same mapping for the user consent: 1 and 0 give "1", 2 gives
            // "0".
            int gdprState = (Integer) FORADSSDKLogical.mSharedPreferencesHelper.getSharedPreference("gdpr_state", 0);
            switch (gdprState) {
                case 1:
                    tjPrivacyPolicy.setUserConsent("1");
                    LogUtil.sendMessageReceiver("Tapjoy 设置 GDPR: 允许出售数据");

                    break;
                case 2:
                    tjPrivacyPolicy.setUserConsent("0");
                    LogUtil.sendMessageReceiver("Tapjoy 设置 GDPR: 限制出售数据");

                    break;
                case 0:
                    tjPrivacyPolicy.setUserConsent("1");
                    LogUtil.sendMessageReceiver("Tapjoy 设置 GDPR: 默认同意处理");
                    break;
            }
        }
    }


    @Override
    public boolean supporBidding() {
        // Bidding support depends only on the SDK class being present, not on a configured key as
        // isEnable does.
        return ClazzUtils.classIsValid("com.tapjoy.Tapjoy");
    }

    @Override
    public String getBidderToken(Context context) {
        // The user token is what a bid request carries to identify this device to Tapjoy.
        return Tapjoy.getUserToken();
    }

    @Override
    public void buildBidExt(PlatformBidAdSpace ad) {
        try {
            // The bid extension carries the initialization key under "sdk_key". A JSONException is
            // only logged and leaves the extension unset.
            ad.setExt(
                    new JSONObject()
                            .put("sdk_key", initKey)
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



}
