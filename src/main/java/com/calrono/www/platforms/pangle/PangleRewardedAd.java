/*
 * Wraps a Pangle rewarded video ad as a platform ad and turns verified rewards into reward items
 * for the ad-space layer. The constructor builds a loader bound to the current activity and a slot
 * keyed by the ad's position id. load() passes the slot to the loader with this object as
 * listener, and onRewardVideoAdLoad stores the returned ad and reports success. display() shows
 * that ad on the UI thread and registers this object for show, click, close, reward and
 * playback-error events, which are forwarded to the base class. The stored ad reference is set on
 * load, cleared on close or load error, and read by isLoaded.
 */
package com.calrono.www.platforms.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;

import org.json.JSONObject;

public class PangleRewardedAd extends PlatformBaseAd implements TTAdNative.RewardVideoAdListener,
        TTRewardVideoAd.RewardAdInteractionListener {

    private TTAdNative mTTAdNative;
    private AdSlot adSlot;

    /**
     * Ad from the last successful load; null before any load, after close and after a load error.
     */
    private TTRewardVideoAd ttRewardVideoAd;

    public PangleRewardedAd(PlatformAdSpace ad) {
        super(ad);

        // The loader is tied to whichever activity ApplicationContext holds when this object is
        // constructed.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(ApplicationContext.mActivity);

        adSlot = new AdSlot.Builder().setCodeId(ad.getPos_id()).build();
    }

    @Override
    public boolean isLoaded() {
        // Ready only when an ad is held and the base class is not marking it as on screen.
        if (ttRewardVideoAd==null) {
            return false;
        } else {
            return !isDisplaying;
        }
    }

    @Override
    public boolean isValid() {
        return isLoaded();
    }

    @Override
    public void load() {
        // When the loader or slot is missing, failure code 1002 is reported through the
        // load-failure path without calling the SDK.
        if (mTTAdNative!=null && adSlot!=null) {
            mTTAdNative.loadRewardVideoAd(adSlot, this);
        } else {
            JSONObject json=new JSONObject();
            try {
                json.put("code", 1002);
                json.put("message", "Pangle ad manager object is null");
            } catch (Exception e) {
                e.printStackTrace();
            }
            onPlatformAdFailedToLoad(currencyAdSpaceId, ad, ForError.INVALID_REQUEST.setPlatformMessage(json));
        }
    }

    @Override
    public void display(final Activity activity) {
        // The null check runs inside the UI-thread task, so it uses the ad as it is at show time.
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ttRewardVideoAd!=null) {
                    //设置广告互动监听回调
                    ttRewardVideoAd.setRewardAdInteractionListener(PangleRewardedAd.this);

                    // A null activity falls back to the activity held by ApplicationContext.
                    if (activity==null) {
                        ttRewardVideoAd.showRewardVideoAd(ApplicationContext.mActivity);
                    } else {
                        ttRewardVideoAd.showRewardVideoAd(activity);
                    }

                } else {
                    JSONObject json=new JSONObject();
                    try {
                        json.put("code", 1004);
                        json.put("message", "Platform no ad cached");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Showing with no stored ad is reported as a display failure with code 1004.
                    onPlatformAdFailedToDisplay(currencyAdSpaceId, ad, ForError.INVALID_REQUEST.setPlatformMessage(json));
                }
            }
        });
    }

    @Override
    public void onAdShow() {
        LogUtil.print(getClass().getSimpleName()+">> onAdShow : "+ad.getPos_id());
        onPlatformAdDisplayed(currencyAdSpaceId, ad);
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtil.print(getClass().getSimpleName()+">> onAdVideoBarClick : "+ad.getPos_id());
        onPlatformAdClicked(currencyAdSpaceId, ad);
    }

    @Override
    public void onAdClose() {
        LogUtil.print(getClass().getSimpleName()+">> onAdClose : "+ad.getPos_id());
        onPlatformAdClosed(currencyAdSpaceId, ad);
        // Clearing after the close notice makes isLoaded false until the next successful load.
        ttRewardVideoAd=null;
    }

    @Override
    public void onVideoComplete() {
        // Completion and skip are only logged; the reward decision comes from onRewardVerify.
        LogUtil.print(getClass().getSimpleName()+">> onVideoComplete : "+ad.getPos_id());
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        LogUtil.print(getClass().getSimpleName()+">> onRewardVerify : "+ad.getPos_id()+"\nrewardVerify: "+rewardVerify
                +"\nrewardAmout: "+rewardAmount+"\nrewardName: "+rewardName+"\n");

        // The reward is forwarded only when the platform verified it. The amount is passed as
        // text, so 10 becomes "10".
        if (!rewardVerify) {
            return;
        }
        // The item carries the platform name and its position id together with this SDK's ad-space
        // id, so the listener can match the reward to both sides.
        ForRewardItem rewardItem=new ForRewardItem();
        rewardItem.setPlatform(ad.getPlatform().toString());
        rewardItem.setPlatformPosId(ad.getPos_id());
        rewardItem.setForPosId(currencyAdSpaceId);
        rewardItem.setRewardAmount(rewardAmount + "");
        rewardItem.setRewardType(rewardName);

        onPlatformUserEarnedReward(currencyAdSpaceId, ad, rewardItem);
    }

    @Override
    public void onVideoError() {
        LogUtil.print(getClass().getSimpleName()+">> onVideoError : "+ad.getPos_id());
        // Playback errors are reported as display failures with PLATFORM_INTERNAL_ERROR and no
        // platform JSON; the stored ad is not cleared here.
        onPlatformAdFailedToDisplay(currencyAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR);
    }

    @Override
    public void onSkippedVideo() {
        LogUtil.print(getClass().getSimpleName()+">> onSkippedVideo : "+ad.getPos_id());
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.print(getClass().getSimpleName()+">> onError : "+ad.getPos_id());

        //通过json包装广告平台返回的错误code和错误message
        JSONObject json=new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The platform code and message are wrapped as JSON under PLATFORM_INTERNAL_ERROR, then
        // the ad reference is dropped so isLoaded returns false.
        onPlatformAdFailedToLoad(currencyAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(json));
        ttRewardVideoAd=null;
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        LogUtil.print(getClass().getSimpleName()+">> onRewardVideoAdLoad : "+ad.getPos_id());

        // Stored before success is reported, so a listener that calls display from the loaded
        // callback finds the ad.
        this.ttRewardVideoAd = ttRewardVideoAd;

        onPlatformAdLoaded(currencyAdSpaceId, ad);
    }

    @Override
    public void onRewardVideoCached() {
        // Caching only logs; readiness was already reported when the ad arrived.
        LogUtil.print(getClass().getSimpleName()+">> onRewardVideoCached : "+ad.getPos_id());
    }
}
