/*
 * Wraps one Unity Ads rewarded placement for the base ad flow. load checks readiness, sleeping
 * three seconds once if the placement is still WAITING, and reports loaded or failed through the
 * PlatformBaseAd callbacks. display shows the placement with a fresh MyListener. MyListener
 * ignores events for other placements and maps start, click, failure and completion to the
 * displayed, clicked, failed-to-display and closed callbacks. It grants a reward only when
 * playback completed.
 */
package com.calrono.www.platforms.unityads;

import android.app.Activity;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: Unity 激励视频  <br>
 */
public class UnityAdsRewardedAd extends PlatformBaseAd {
    /**
     * 构造器
     */
    public UnityAdsRewardedAd(PlatformAdSpace platformAdSpace) {
        super(platformAdSpace);
    }

    /**
     * 判断是否可以展示广告
     *
     * @return 返回true 可展示广告 反之 不允许展示广告
     */
    @Override
    public boolean isLoaded() {
        // Loaded means the SDK reports the placement ready and this ad is not being shown, so an
        // ad on screen never reports as loaded.
        return UnityAdsImplementation.isReady(ad.getPos_id()) && !isDisplaying;
    }

    /**
     * 描述: 加载广告  <br>
     */
    @Override
    public void load() {
        try {
            // With no position id, the SDK's default placement state decides the wait and fills
            // the error message.
            if (ad.isNoPosId()) {
                UnityAds.PlacementState state = UnityAds.getPlacementState();
                if (UnityAds.PlacementState.WAITING == state) {
                    // Blocks the calling thread for 3000 ms once and then checks readiness a
                    // single time, with no retry, so a placement still loading after that is
                    // reported as failed.
                    Thread.sleep(3000);
                }
                if (isLoaded()) {
                    onPlatformAdLoaded(currencyAdSpaceId,ad);
                } else {
                    // The error carries the placement state as read after the wait, not the state
                    // that triggered it.
                    onPlatformAdFailedToLoad(currencyAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(new JSONObject().put("message",UnityAds.getPlacementState())));
                }
            } else {
                UnityAds.PlacementState state = UnityAds.getPlacementState(ad.getPos_id());
                if (UnityAds.PlacementState.WAITING == state) {
                    Thread.sleep(3000);
                }
                if (isLoaded()) {
                    onPlatformAdLoaded(currencyAdSpaceId,ad);
                } else {
                    onPlatformAdFailedToLoad(currencyAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(new JSONObject().put("message",UnityAds.getPlacementState(ad.getPos_id()))));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If building the JSON fails, errorMsgExtraData stays null and the load failure is
            // still reported, without details.
            JSONObject errorMsgExtraData = null;
            try {
                errorMsgExtraData = new JSONObject().put("code", -1).put("message",e.getMessage());
            } catch (JSONException je) {
                je.printStackTrace();
            }
            onPlatformAdFailedToLoad(currencyAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(errorMsgExtraData));
        }
    }

    /**
     * 描述: 展示广告  <br>
     */
    @Override
    public void display(Activity activity) {
        try {
            // A null activity falls back to ApplicationContext.mActivity; an exception here is
            // only printed, so no display-failure callback fires.
            UnityAds.show(activity == null ? ApplicationContext.mActivity : activity, ad.getPos_id(), new MyListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述: 用来校验广告的有效性  <br>
     */
    @Override
    public boolean isValid() {
        // Every instance reports as valid; readiness is judged by isLoaded alone.
        return true;
    }

    /**
     * 描述: 广告展示监听  <br>
     */
    class MyListener implements IUnityAdsShowListener {

        @Override
        public void onUnityAdsShowFailure(String placementId,UnityAds.UnityAdsShowError unityAdsShowError,String message) {
            LogUtil.print(getClass().getSimpleName() + ">> onUnityAdsShowFailure："+"placementId="+placementId);
            try {
                // The ids are compared ignoring case, and events for other placements are dropped;
                // ad.getPos_id() must be non-null, since only JSONException is caught.
                if (ad.getPos_id().equalsIgnoreCase(placementId)) {
                    onPlatformAdFailedToDisplay(currencyAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(new JSONObject().put("code",-1).put("message",unityAdsShowError.toString())));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            LogUtil.print(getClass().getSimpleName() + ">> onUnityAdsShowStart："+"placementId="+placementId);
            if (ad.getPos_id().equalsIgnoreCase(placementId)) {
                onPlatformAdDisplayed(currencyAdSpaceId,ad);
            }
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            LogUtil.print(getClass().getSimpleName() + ">> onUnityAdsShowClick："+"placementId="+placementId);
            if (ad.getPos_id().equalsIgnoreCase(placementId)) {
                onPlatformAdClicked(currencyAdSpaceId,ad);
            }
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState finishState) {
            LogUtil.print(getClass().getSimpleName() + ">> onUnityAdsShowComplete："+"placementId="+placementId + " | State : " + finishState);
            if (ad.getPos_id().equalsIgnoreCase(placementId)) {
                // Closed fires for every completion state; the reward follows only for COMPLETED,
                // so a skipped ad closes without one.
                onPlatformAdClosed(currencyAdSpaceId,ad);
                if (UnityAds.UnityAdsShowCompletionState.COMPLETED == finishState) {
                    // The reward carries the platform name, the platform placement id and this ad
                    // space id, so the receiver can tell which slot paid out.
                    ForRewardItem reward = new ForRewardItem();
                    reward.setPlatform(ad.getPlatform().toString());
                    reward.setPlatformPosId(ad.getPos_id());
                    reward.setForPosId(currencyAdSpaceId);
                    onPlatformUserEarnedReward(currencyAdSpaceId,ad,reward);
                }
            }
        }

    }
}
