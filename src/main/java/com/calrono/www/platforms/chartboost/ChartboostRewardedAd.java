/*
 * Wraps one Chartboost rewarded-video location as a PlatformBaseAd. load issues a cache request
 * and passes the bid payload for bid ad spaces. The outcome, including the reward, arrives through
 * ChartboostListener, which finds this object in PlatformAdPool under AdType.REWARDEDAD. display
 * shows the cached video or reports NO_AD_VALID. onActivityDestroy reports a close if Chartboost's
 * impression activity is destroyed while the video is displaying.
 */
package com.calrono.www.platforms.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.ads.platformAds.PlatformBidAdSpace;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;

import org.json.JSONObject;

public class ChartboostRewardedAd extends PlatformBaseAd {

    public ChartboostRewardedAd(PlatformAdSpace ad) {
        super(ad);
    }

    @Override
    public boolean isLoaded(){
        return Chartboost.hasRewardedVideo(ad.getPos_id()) && !isDisplaying;
    }

    @Override
    public boolean isValid() {
        return isLoaded();
    }

    @Override
    public void load(){
        // Without a started SDK nothing is cached, and a load failure with code -1 is reported
        // immediately.
        if (Chartboost.isSdkStarted()){
            if (ad instanceof PlatformBidAdSpace){
                LogUtil.print("Bid 广告："+ad.getPos_id());
                Chartboost.cacheRewardedVideo(ad.getPos_id(),((PlatformBidAdSpace) ad).getBid_payload());
            }else {
                LogUtil.print("非Bid 广告："+ad.getPos_id());
                Chartboost.cacheRewardedVideo(ad.getPos_id());
            }
        }else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code",-1);
                jsonObject.put("message","Charboost not start");
                onPlatformAdFailedToLoad(currencyAdSpaceId, ad,ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(jsonObject));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void display(Activity activity) {
        try {
            // Uses the SDK cache check instead of isLoaded, so isDisplaying is not consulted.
            // Exceptions are printed without any display-failure callback.
            if (Chartboost.hasRewardedVideo(ad.getPos_id())){
                Chartboost.showRewardedVideo(ad.getPos_id());
            }else {
                onPlatformAdFailedToDisplay(currencyAdSpaceId, ad, ForError.NO_AD_VALID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        super.onActivityDestroy(activity);

        LogUtil.print(getClass().getSimpleName() + " >> onActivityDestroy : " + (activity != null ? activity.getLocalClassName() : null));

        // Both conditions are needed: this ad must be displaying, and the destroyed activity's
        // local class name must exactly match Chartboost's impression activity.
        if (isDisplaying) {
            if (activity!=null && "com.chartboost.sdk.CBImpressionActivity".equals(activity.getLocalClassName())){
                onPlatformAdClosed(currencyAdSpaceId,ad);
            }
        }
    }
}
