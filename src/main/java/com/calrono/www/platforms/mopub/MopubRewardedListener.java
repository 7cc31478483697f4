/*
 * Single listener that MopubManager installs after SDK init; it receives rewarded-ad events for
 * every MoPub ad unit. Each callback maps the ad unit id back to its PlatformBaseAd through
 * PlatformAdPool. It looks up by that id with type REWARDEDAD and platform MOPUB, then forwards
 * the event to that ad's onPlatformAd* hook together with the ad's currency ad space id. The
 * lookup result is used directly, so the pool must hold a matching ad whenever an event arrives.
 */
package com.calrono.www.platforms.mopub;

import com.calrono.www.ForError;
import com.calrono.www.ads.AdType;
import com.calrono.www.ads.platformAds.PlatformAdPool;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.platforms.Platform;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedAdListener;

import java.util.Set;

import org.json.JSONObject;

public class MopubRewardedListener implements MoPubRewardedAdListener {

    @Override
    public void onRewardedAdClicked(String adUnitId) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onRewardedAdClicked: " + adUnitId);
        // The MoPub ad unit id is the platform pos id each MopubRewardedAd loads with, which is
        // what lets the pool resolve it.
        PlatformBaseAd ad = PlatformAdPool.getInstance().getAdByPlatFormPosId(adUnitId, AdType.REWARDEDAD, Platform.MOPUB);
        ad.onPlatformAdClicked(ad.getCurrencyAdSpaceId(), ad.getAd());
    }

    @Override
    public void onRewardedAdClosed(String adUnitId) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onRewardedAdClosed: " + adUnitId);
        PlatformBaseAd ad = PlatformAdPool.getInstance().getAdByPlatFormPosId(adUnitId, AdType.REWARDEDAD, Platform.MOPUB);
        ad.onPlatformAdClosed(ad.getCurrencyAdSpaceId(), ad.getAd());
    }

    @Override
    public void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onRewardedAdCompleted: " + reward.isSuccessful() + " | adUnitIds = " + adUnitIds.toString());
        // An unsuccessful reward earns nothing. One reward can cover several unit ids. Each one
        // gets its own ForRewardItem and its own reward event.
        if (!reward.isSuccessful()) {
            return;
        }
        for (String adUnitId : adUnitIds) {
            PlatformBaseAd ad = PlatformAdPool.getInstance().getAdByPlatFormPosId(adUnitId, AdType.REWARDEDAD, Platform.MOPUB);
            // For a reward labelled "coins" with amount 10, the item gets rewardType "coins" and
            // rewardAmount "10" as a string.
            ForRewardItem forRewardItem = new ForRewardItem();
            forRewardItem.setForPosId(ad.getCurrencyAdSpaceId());
            // Platform and pos id come from the resolved ad's own record, not from the callback
            // arguments.
            forRewardItem.setPlatform(ad.getAd().getPlatform().toString());
            forRewardItem.setPlatformPosId(ad.getAd().getPos_id());
            forRewardItem.setRewardType(reward.getLabel());
            forRewardItem.setRewardAmount(reward.getAmount() + "");
            ad.onPlatformUserEarnedReward(ad.getCurrencyAdSpaceId(), ad.getAd(), forRewardItem);
        }
    }

    @Override
    public void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onRewardedAdLoadFailure: " + adUnitId);
        PlatformBaseAd ad = PlatformAdPool.getInstance().getAdByPlatFormPosId(adUnitId, AdType.REWARDEDAD, Platform.MOPUB);
        JSONObject errorJson = new JSONObject();
        // The forward call sits inside the try, so an exception while building the JSON or inside
        // the failure hook is only printed.
        try {
            errorJson.put("code", errorCode.getIntCode());
            errorJson.put("message", errorCode.toString());
            ad.onPlatformAdFailedToLoad(ad.getCurrencyAdSpaceId(), ad.getAd(), ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(errorJson));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRewardedAdLoadSuccess(String adUnitId) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onRewardedAdLoadSuccess: " + adUnitId);
        PlatformBaseAd ad = PlatformAdPool.getInstance().getAdByPlatFormPosId(adUnitId, AdType.REWARDEDAD, Platform.MOPUB);
        ad.onPlatformAdLoaded(ad.getCurrencyAdSpaceId(), ad.getAd());
    }

    @Override
    public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onRewardedAdShowError: " + adUnitId);

        PlatformBaseAd ad = PlatformAdPool.getInstance().getAdByPlatFormPosId(adUnitId, AdType.REWARDEDAD, Platform.MOPUB);
        JSONObject errorJson = new JSONObject();
        // As with load failures, the display-failure forward runs inside the try, so a thrown
        // exception is printed and goes no further.
        try {
            errorJson.put("code", errorCode.getIntCode());
            errorJson.put("message", errorCode.toString());
            ad.onPlatformAdFailedToDisplay(ad.getCurrencyAdSpaceId(), ad.getAd(), ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(errorJson));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRewardedAdStarted(String adUnitId) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onRewardedAdStarted: " + adUnitId);
        PlatformBaseAd ad = PlatformAdPool.getInstance().getAdByPlatFormPosId(adUnitId, AdType.REWARDEDAD, Platform.MOPUB);
        // MoPub's started event is what marks the rewarded ad as displayed.
        ad.onPlatformAdDisplayed(ad.getCurrencyAdSpaceId(), ad.getAd());
    }
}
