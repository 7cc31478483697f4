/*
 * Wraps a MoPub rewarded ad without holding any SDK object. Loading, readiness checks and showing
 * all go through static MoPubRewardedAds calls keyed by ad.getPos_id(). Results come back through
 * the shared MopubRewardedListener, which finds this instance in PlatformAdPool by that same pos
 * id.
 */
package com.calrono.www.platforms.mopub;

import android.app.Activity;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedAds;

import org.json.JSONObject;

public class MopubRewardedAd extends PlatformBaseAd {

    public MopubRewardedAd(PlatformAdSpace adSpace) {
        super(adSpace);
    }


    @Override
    public boolean isLoaded() {
       // Readiness is asked of the SDK on every call, and is false while this ad is displaying.
       return MoPubRewardedAds.hasRewardedAd(ad.getPos_id()) && !isDisplaying;
    }

    @Override
    public boolean isValid() {
        // TODO  判断广告是否过期
        return isLoaded();
    }

    @Override
    public void load() {

        LogUtil.print("Mopub sdk init = " + MoPub.isSdkInitialized());
        // Same early exit as the interstitial: without SDK init, failure code -100 is reported on
        // the caller's thread.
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
                    // Asynchronous: the outcome arrives at onRewardedAdLoadSuccess or
                    // onRewardedAdLoadFailure in the shared listener.
                    MoPubRewardedAds.loadRewardedAd(ad.getPos_id());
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
        // Availability is checked on the UI thread just before showing, so NO_AD_VALID is reported
        // from that thread rather than from the caller's. This check ignores isDisplaying.
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(MoPubRewardedAds.hasRewardedAd(ad.getPos_id())){
                    MoPubRewardedAds.showRewardedAd(ad.getPos_id());
                }  else{
                    onPlatformAdFailedToDisplay(currencyAdSpaceId,ad, ForError.NO_AD_VALID);
                }
            }
        });
    }
}
