/*
 * Wraps one rewarded-ad position of the FTADSDK library as a PlatformBaseAd and connects the
 * platform's load and display cycle to the SDK's callbacks. load copies close and reward times
 * from the matching ForAdPool ad space into the SDK. It then asks the SDK to cache the ad, with or
 * without a bid payload, and passes this object as the FTAdListener. The SDK reports back through
 * the listener methods, which forward each event to the base class with currencyAdSpaceId and the
 * wrapped ad space. An exception while loading or showing becomes a PLATFORM_INTERNAL_ERROR with
 * code -1 and the exception message.
 */
package com.calrono.www.platforms.arlington;

import android.app.Activity;
import android.text.TextUtils;

import com.calrono.www.ForError;
import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.ads.platformAds.PlatformBidAdSpace;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.ftadsdk.www.FTADSDK;
import com.ftadsdk.www.logical.FTAdListener;
import com.ftadsdk.www.models.Ad;

import org.json.JSONException;
import org.json.JSONObject;

public class ArlingtonRewardedAd extends PlatformBaseAd implements FTAdListener {

    public ArlingtonRewardedAd(PlatformAdSpace ad) {
        super(ad);
    }

    @Override
    public boolean isLoaded() {
        // Without an ad space there is no position to query, so it reports not loaded.
        if (ad == null) return false;

        // Ready only when the SDK has a cached ad for this position and that ad is not already
        // being shown; isDisplaying is kept by the base class.
        return FTADSDK.getApi().isCached(ad.getPos_id()) && !isDisplaying;
    }

    @Override
    public void load() {
        if (ad == null) return;
        try {
            // Timings come from the ad space registered under currencyAdSpaceId; when none is
            // found, no timing call is made for this position.
            AdSpace forAdSpace = ForAdPool.getInstance().getAdSpaceById(currencyAdSpaceId);
            if (forAdSpace != null) {
                // Empty strings map to 0: close_time "" gives 0 and "5" gives 5. A non-numeric
                // value throws NumberFormatException, which the catch below reports as a load
                // failure.
                FTADSDK.getApi().setAdCloseTime(ad.getPos_id(), TextUtils.isEmpty(forAdSpace.getClose_time()) ? 0 : Integer.parseInt(forAdSpace.getClose_time()));
                FTADSDK.getApi().setAdRewardTime(ad.getPos_id(), !TextUtils.isEmpty(forAdSpace.getReward_time()) ? Integer.parseInt(forAdSpace.getReward_time()) : 0);
            }

            // A bid ad space passes its bid payload with the cache request; any other ad space
            // uses a plain cache request.
            if (ad instanceof PlatformBidAdSpace) {
                LogUtil.print("Bid 广告：" + ad.getPos_id());
                FTADSDK.getApi().cacheAdWithPayload(ad.getPos_id(), "4", ((PlatformBidAdSpace) ad).getBid_payload(), this);
            } else {
                LogUtil.print("非Bid 广告：" + ad.getPos_id());
                FTADSDK.getApi().cacheAd(ad.getPos_id(), "4", this);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // If building the JSON throws, jsonObject stays null, and null is what
            // setPlatformMessage receives.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject().put("code", -1).put("message", e.getMessage());
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            onPlatformAdFailedToLoad(currencyAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(jsonObject));
        }
    }

    @Override
    public void display(Activity activity) {

        if (ad == null) return;

        try {
            FTADSDK.getApi().showAd(ad.getPos_id(), "4");
        } catch (Exception e) {
            e.printStackTrace();

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject().put("code", -1).put("message", e.getMessage());
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            onPlatformAdFailedToDisplay(currencyAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(jsonObject));
        }

    }

    @Override
    public boolean isValid() {
        // Always true here; readiness is judged only by isLoaded.
        return true;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        LogUtil.print(getClass().getSimpleName() + ">> onAdLoaded");
        // The SDK's Ad parameter shadows the field, so this.ad is needed to report the wrapped
        // platform ad space.
        onPlatformAdLoaded(currencyAdSpaceId, this.ad);
    }

    @Override
    public void onAdLoadFailed(String posId, String message) {
        LogUtil.print(getClass().getSimpleName() + ">> onAdLoadFailed");
        LogUtil.print(getClass().getSimpleName() + ">> onAdLoadFailed>>\n" + message);

        // SDK-reported load failures use code "-102" with the SDK's message, which keeps them
        // apart from the -1 used for exceptions caught locally.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", "-102");
            jsonObject.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onPlatformAdFailedToLoad(currencyAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(jsonObject));
    }

    @Override
    public void onAdDisplayed(Ad ad) {
        LogUtil.print(getClass().getSimpleName() + ">> onAdDisplayed");
        onPlatformAdDisplayed(currencyAdSpaceId, this.ad);
    }

    @Override
    public void onAdClicked(Ad ad) {
        LogUtil.print(getClass().getSimpleName() + ">> onAdClicked");
        onPlatformAdClicked(currencyAdSpaceId, this.ad);
    }

    @Override
    public void onAdClosed(Ad ad) {
        LogUtil.print(getClass().getSimpleName() + ">> onAdClosed");
        onPlatformAdClosed(currencyAdSpaceId, this.ad);
    }

    @Override
    public void onUserEarnedReward(Ad ad) {
        LogUtil.print(getClass().getSimpleName() + ">> onUserEarnedReward");
        // The reward item ties the event to the platform name, the platform position id and the
        // currency ad space id.
        ForRewardItem forRewardItem = new ForRewardItem();
        forRewardItem.setPlatform(this.ad.getPlatform().toString());
        forRewardItem.setPlatformPosId(this.ad.getPos_id());
        forRewardItem.setForPosId(currencyAdSpaceId);
        onPlatformUserEarnedReward(currencyAdSpaceId,this.ad,forRewardItem);
    }
}
