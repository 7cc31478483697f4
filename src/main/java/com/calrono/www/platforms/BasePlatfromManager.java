package com.calrono.www.platforms;

import android.app.Activity;
import android.content.Context;

import com.calrono.www.ads.platformAds.PlatformBidAdSpace;
import com.calrono.www.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One ad platform's SDK: its init key (set by FORADSSDKLogical before init), init, consent and
 * bidding data. The defaults below serve platforms that don't bid or need no lifecycle calls.
 */
public abstract class BasePlatfromManager {

    /** The platform's app id or key; empty disables the platform. */
    public String initKey;

    /** True once the SDK's init has finished (see each manager for whether that means success). */
    protected boolean isInit;

    /** Keys of ads the SDK reports available on its own, flagged by the SDK's callbacks. */
    protected Map<String, Boolean> needSendLoadEventAds = new ConcurrentHashMap<>();

    /** The version reported when the platform's SDK is absent. */
    protected static final String NO_SDK_VERSION = "0.0.0";

    public abstract boolean isSdkValid();

    public abstract boolean isEnable();

    public abstract void setCcpaState();

    public abstract void setGdprState();

    public void init() {
        LogUtil.sendMessageReceiver(getClass().getSimpleName() + " init version: " + getSDKVersion());
    }

    public String getSDKVersion() {
        return NO_SDK_VERSION;
    }

    public boolean supporBidding() {
        return false;
    }

    public String getBidderToken(Context context) {
        return null;
    }

    public void buildBidExt(PlatformBidAdSpace ad) {
    }

    public void onApplicationResume() {
    }

    public void onApplicationPause() {
    }

    public void onApplicationExit() {
    }

    public void onActivityDestroy(Activity activity) {
    }
}
