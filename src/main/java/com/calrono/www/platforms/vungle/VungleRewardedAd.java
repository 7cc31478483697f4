/*
 * Wraps one Vungle placement as a rewarded ad. Load, readiness and display go to the static Vungle
 * SDK with the ad's position id, and SDK callbacks are passed to the onPlatformAd hooks of
 * PlatformBaseAd. If the SDK is not initialized yet, load() adds the ad to VungleManager's
 * needLoadAds, and the manager calls load() again once init succeeds. Besides the loaded,
 * displayed, clicked, closed and failure events, the SDK's onAdRewarded callback is turned into a
 * ForRewardItem and reported through onPlatformUserEarnedReward.
 */
package com.calrono.www.platforms.vungle;

import android.app.Activity;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import org.json.JSONException;
import org.json.JSONObject;

public class VungleRewardedAd extends PlatformBaseAd {

    /**
     * Made once and reused for every Vungle.loadAd call, so load results always report against
     * this instance.
     */
    private MyLoadListener loadListener;
    /**
     * Made once and reused for every Vungle.playAd call; it also carries the reward callback.
     */
    private MyDisplayListener displayListener;

    public VungleRewardedAd(PlatformAdSpace adSpace) {
        super(adSpace);
        loadListener = new MyLoadListener();
        displayListener = new MyDisplayListener();
    }

    @Override
    public boolean isLoaded() {
        // Asks the SDK each time instead of caching; canPlayAd is reached only after isInitialized
        // returns true.
        if (Vungle.isInitialized() && Vungle.canPlayAd(ad.getPos_id())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void load() {
        // When init has not finished, nothing is reported now; the ad is loaded later from the
        // manager's init success callback.
        if (Vungle.isInitialized()) {
            // Returns at once; success or failure arrives later on loadListener.
            Vungle.loadAd(ad.getPos_id(), loadListener);
        } else {
            //初始化后 再调用load
            VungleManager.getInstance().needLoadAds.add(this);
            LogUtil.sendMessageReceiver("vungle not intialized. wait...");
        }
    }

    @Override
    public boolean isValid() {
        // Always true, so readiness rests on isLoaded() alone.
        return true;
    }

    @Override
    public void display(Activity activity) {
        // If the SDK is not initialized or the placement cannot play, nothing is shown and the
        // display fails with NO_AD_VALID. Thrown exceptions become display failures too.
        try {
            if (Vungle.isInitialized() && Vungle.canPlayAd(ad.getPos_id())) {
                // A null AdConfig keeps the SDK's default playback settings; results come back
                // through displayListener.
                Vungle.playAd(ad.getPos_id(), null, displayListener);
            } else {
                onPlatformAdFailedToDisplay(currencyAdSpaceId,ad, ForError.NO_AD_VALID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is reported as code "-1" with its message inside
            // PLATFORM_INTERNAL_ERROR; a JSON error leaves the object partly filled but the
            // failure is still sent.
            JSONObject ex = new JSONObject();
            try {
                ex.put("code", "-1");
                ex.put("message", e.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            onPlatformAdFailedToDisplay(currencyAdSpaceId,ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(ex));
        }
    }

    /**
     * Maps playback callbacks: onAdViewed becomes displayed, onAdClick clicked, onAdRewarded a
     * reward, the one-argument onAdEnd closed, and onError failed-to-display; onAdStart and
     * onAdLeftApplication only log.
     */
    class MyDisplayListener implements PlayAdCallback {
        /**
         * Left empty; the close event comes from the one-argument onAdEnd below.
         */
        @Override
        public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        }

        @Override
        public void onAdStart(String placementReferenceId) {
            // VungleRewardedAd.this.getClass() gives the runtime class, so a subclass would log
            // under its own name.
            LogUtil.print(VungleRewardedAd.this.getClass().getSimpleName() + ">> onAdStart=" + placementReferenceId);
        }

        @Override
        public void onAdEnd(String placementReferenceId) {
            LogUtil.print(VungleRewardedAd.this.getClass().getSimpleName() + ">> onAdEnd=" + placementReferenceId);
            onPlatformAdClosed(currencyAdSpaceId,ad);
        }

        @Override
        public void onAdClick(String placementReferenceId) {
            LogUtil.print(VungleRewardedAd.this.getClass().getSimpleName() + ">> onAdClick=" + placementReferenceId);
            onPlatformAdClicked(currencyAdSpaceId,ad);
        }

        @Override
        public void onAdRewarded(String placementReferenceId) {
            LogUtil.print(VungleRewardedAd.this.getClass().getSimpleName() + ">> onAdRewarded=" + placementReferenceId);
            // The item links the reward to this layer's ad-space id, the Vungle position id and
            // the platform name; no amount or type is set here.
            ForRewardItem item = new ForRewardItem();
            item.setForPosId(currencyAdSpaceId);
            item.setPlatformPosId(ad.getPos_id());
            item.setPlatform(ad.getPlatform().toString());
            onPlatformUserEarnedReward(currencyAdSpaceId, ad, item);
        }

        @Override
        public void onAdLeftApplication(String placementReferenceId) {
            LogUtil.print(VungleRewardedAd.this.getClass().getSimpleName() + ">> onAdLeftApplication=" + placementReferenceId);
        }

        @Override
        public void onError(String placementReferenceId, VungleException exception) {
            LogUtil.print(VungleRewardedAd.this.getClass().getSimpleName() + ">> onError=" + placementReferenceId);
            JSONObject ex = new JSONObject();
            // With a null exception the failure is still reported, with an empty JSON object.
            if (exception != null) {
                try {
                    ex.put("code", exception.getExceptionCode());
                    ex.put("message", exception.getLocalizedMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onPlatformAdFailedToDisplay(currencyAdSpaceId,ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(ex));
        }

        @Override
        public void onAdViewed(String placementReferenceId) {
            LogUtil.print(VungleRewardedAd.this.getClass().getSimpleName() + ">> onAdViewed=" + placementReferenceId);
            onPlatformAdDisplayed(currencyAdSpaceId,ad);
        }
    }

    /**
     * Turns the SDK's load result into a loaded or failed-to-load event for this instance.
     */
    class MyLoadListener implements LoadAdCallback {
        @Override
        public void onAdLoad(String placementReferenceId) {
            LogUtil.print(VungleRewardedAd.this.getClass().getSimpleName() + ">> onAdLoad=" + placementReferenceId);
            onPlatformAdLoaded(currencyAdSpaceId,ad);
        }

        @Override
        public void onError(String placementReferenceId, VungleException exception) {
            LogUtil.print(VungleRewardedAd.this.getClass().getSimpleName() + ">> onError=" + placementReferenceId);
            JSONObject ex = new JSONObject();
            if (exception != null) {
                try {
                    ex.put("code", exception.getExceptionCode());
                    ex.put("message", exception.getLocalizedMessage());
                } catch (Exception e) {
                    // If reading the exception throws, code 204 overwrites any code already put,
                    // and the message comes from the thrown exception; for example, a successful
                    // getExceptionCode followed by a throwing getLocalizedMessage ends with code
                    // 204.
                    try {
                        ex.put("code", 204);
                        ex.put("message", e.getLocalizedMessage());
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }
            // A null exception skips the block above, so the failure carries an empty JSON object.
            onPlatformAdFailedToLoad(currencyAdSpaceId,ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(ex));
        }
    }

}
