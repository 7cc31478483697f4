/*
 * Wraps one MoPub interstitial as a platform ad, with this class acting as its own SDK listener.
 * load() fails at once if the SDK is not initialized. Otherwise it creates the MoPubInterstitial
 * on the UI thread on first use and asks it to load. The SDK answers through the onInterstitial*
 * callbacks, which forward each event to the base-class onPlatformAd* hooks with currencyAdSpaceId
 * and ad. Every failure, whether local or reported by the SDK, reaches the caller as
 * PLATFORM_INTERNAL_ERROR carrying a JSON object with "code" and "message".
 */
package com.calrono.www.platforms.mopub;

import android.app.Activity;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import org.json.JSONObject;

public class MopubInterstitialAd extends PlatformBaseAd implements MoPubInterstitial.InterstitialAdListener {



    /**
     * Null until the first load() runs on the UI thread. After that it is reused by later loads,
     * so the listener is attached only once.
     */
    private MoPubInterstitial mInterstitial;

    public MopubInterstitialAd(PlatformAdSpace adSpace) {
        super(adSpace);
    }

    @Override
    public boolean isLoaded() {
        // An ad that the SDK reports ready but that is being shown still counts as not loaded, so
        // the same instance is not offered for display twice.
        return mInterstitial != null && mInterstitial.isReady() && !isDisplaying;
    }

    @Override
    public boolean isValid() {
        // TODO 检查广告是否过期
        return isLoaded();
    }

    @Override
    public void load() {
        // Checked before switching threads, so a missing SDK init is reported on the caller's
        // thread with local code -100 and no interstitial is created.
        if(MoPub.isSdkInitialized() == false){
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put("code", -100);
                errorJson.put("message", "Mupub sdk not init");
            } catch (Exception e2) {

            }
            onPlatformAdFailedToLoad(currencyAdSpaceId,ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(errorJson));
            return;
        }
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    if(mInterstitial == null){
                        // Bound to ApplicationContext.mActivity as it stands at the first load.
                        // Later loads keep using this instance even if that activity has changed.
                        mInterstitial = new MoPubInterstitial(ApplicationContext.mActivity,ad.getPos_id());
                        mInterstitial.setInterstitialAdListener(MopubInterstitialAd.this);
                    }
                    // Asynchronous: the result comes back through onInterstitialLoaded or
                    // onInterstitialFailed.
                    mInterstitial.load();
                }catch (Exception e){
                    JSONObject errorJson = new JSONObject();
                    try {
                        errorJson.put("code", -100);
                        errorJson.put("message", e.getMessage());
                    } catch (Exception e2) {

                    }
                    onPlatformAdFailedToLoad(currencyAdSpaceId,ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(errorJson));
                }
            }
        });
    }

    @Override
    public void display(Activity activity) {
        //mopub 插屏广告必须放在主线程中操作
        if(mInterstitial!=null && mInterstitial.isReady()){
            // Shown on the given activity's UI thread; an exception from show() becomes a display
            // failure with no platform message.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        mInterstitial.show();
                    }catch (Exception e){
                        e.printStackTrace();
                        onPlatformAdFailedToDisplay(currencyAdSpaceId,ad, ForError.PLATFORM_INTERNAL_ERROR);
                    }
                }
            });
        }else{
            // No interstitial created yet, or none ready: NO_AD_VALID is reported at once on the
            // caller's thread.
            onPlatformAdFailedToDisplay(currencyAdSpaceId,ad, ForError.NO_AD_VALID);
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onInterstitialLoaded");
        onPlatformAdLoaded(currencyAdSpaceId,ad);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onInterstitialFailed");
        JSONObject errorJson = new JSONObject();
        try {
            // The SDK's numeric error code and its enum name are passed on as "code" and
            // "message".
            errorJson.put("code", errorCode.getIntCode());
            errorJson.put("message", errorCode.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        onPlatformAdFailedToLoad(currencyAdSpaceId,ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(errorJson));
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onInterstitialShown");
        // The SDK's shown event marks this ad as displayed; dismissal below marks it closed.
        onPlatformAdDisplayed(currencyAdSpaceId,ad);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onInterstitialClicked");
        onPlatformAdClicked(currencyAdSpaceId,ad);
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onInterstitialDismissed");
        onPlatformAdClosed(currencyAdSpaceId,ad);
    }

}
