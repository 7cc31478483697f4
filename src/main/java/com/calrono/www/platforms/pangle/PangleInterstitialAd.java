/*
 * Wraps a Pangle full-screen video ad as a platform ad that the ad-space layer can load and show.
 * The constructor builds a loader bound to the current activity and a slot keyed by the ad's
 * position id. load() passes the slot to the loader with this object as listener, and
 * onFullScreenVideoAdLoad stores the returned ad and reports success. display() shows that ad on
 * the UI thread and registers this object for show, click and close events, which are forwarded to
 * the base class. The stored ad reference is the shared state: it is set on load, cleared on close
 * or error, and read by isLoaded.
 */
package com.calrono.www.platforms.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;

import org.json.JSONObject;

public class PangleInterstitialAd extends PlatformBaseAd implements TTAdNative.FullScreenVideoAdListener,
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    private TTAdNative mTTAdNative;
    private AdSlot adSlot;

    /**
     * Ad from the last successful load; null before any load, after close and after a load error.
     */
    private TTFullScreenVideoAd ttFullScreenVideoAd;

    public PangleInterstitialAd(PlatformAdSpace ad) {
        super(ad);

        // The loader is tied to whichever activity ApplicationContext holds when this object is
        // constructed.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(ApplicationContext.mActivity);

        adSlot = new AdSlot.Builder().setCodeId(ad.getPos_id()).build();
    }

    @Override
    public boolean isLoaded() {
        // Ready only when an ad is held and the base class is not marking it as on screen, so an
        // ad being shown is not reported ready a second time.
        if (ttFullScreenVideoAd==null) {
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
        LogUtil.print(getClass().getSimpleName()+ " load start");
        // When the loader or slot is missing, the SDK is not called and failure code 1002 goes out
        // through the load-failure path instead.
        if (mTTAdNative!=null && adSlot!=null) {
            mTTAdNative.loadFullScreenVideoAd(adSlot, this);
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
        // The null check runs inside the UI-thread task, so it sees the ad as it is at show time
        // rather than when display was called.
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ttFullScreenVideoAd!=null) {
                    //设置广告互动监听回调
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(PangleInterstitialAd.this);

                    // A null activity falls back to the activity held by ApplicationContext.
                    if (activity==null) {
                        ttFullScreenVideoAd.showFullScreenVideoAd(ApplicationContext.mActivity);
                    } else {
                        ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                    }

                } else {
                    JSONObject json=new JSONObject();
                    try {
                        json.put("code", 1004);
                        json.put("message", "Platform no ad cached");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A display attempt with no stored ad is reported as a display failure with
                    // code 1004.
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
        // Clearing after the close notice makes isLoaded false, so a new load is needed before the
        // next display.
        ttFullScreenVideoAd=null;
    }

    @Override
    public void onVideoComplete() {
        // Completion and skip are only logged; neither reaches the base class.
        LogUtil.print(getClass().getSimpleName()+">> onVideoComplete : "+ad.getPos_id());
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
        // The platform's code and message are wrapped as JSON under PLATFORM_INTERNAL_ERROR, and
        // the ad reference is dropped so isLoaded returns false.
        onPlatformAdFailedToLoad(currencyAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(json));
        ttFullScreenVideoAd=null;
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        LogUtil.print(getClass().getSimpleName()+">> onFullScreenVideoAdLoad : "+ad.getPos_id());

        // The ad is stored before success is reported, so a listener that calls isLoaded or
        // display from the loaded callback finds it.
        this.ttFullScreenVideoAd = ttFullScreenVideoAd;

        onPlatformAdLoaded(currencyAdSpaceId, ad);
    }

    @Override
    public void onFullScreenVideoCached() {
        // Caching only logs; readiness was already reported when the ad arrived.
        LogUtil.print(getClass().getSimpleName()+">> onFullScreenVideoCached : "+ad.getPos_id());
    }
}
