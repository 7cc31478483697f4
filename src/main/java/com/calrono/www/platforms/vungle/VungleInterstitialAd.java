/*
 * Wraps one Vungle placement as an interstitial ad for the platform layer. Load, readiness checks
 * and display all call the static Vungle SDK with the ad's position id, and the SDK's callbacks
 * are passed on to the onPlatformAd hooks inherited from PlatformBaseAd. When the SDK has not
 * finished initializing, load() adds this object to VungleManager's needLoadAds list, and the
 * manager's init success callback later calls load() again. Two listener objects are made once per
 * instance and reused for every load and play, so each callback reports against this instance's
 * currencyAdSpaceId and ad.
 */
package com.calrono.www.platforms.vungle;

import android.app.Activity;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import org.json.JSONObject;

public class VungleInterstitialAd extends PlatformBaseAd {

    /**
     * Reused by every Vungle.loadAd call from this instance; it turns the SDK's load result into a
     * loaded or failed-to-load event.
     */
    private MyLoadListener loadListener;
    /**
     * Reused by every Vungle.playAd call; it turns playback callbacks into displayed, clicked,
     * closed or failed-to-display events.
     */
    private MyDisplayListener displayListener;

    public VungleInterstitialAd (PlatformAdSpace adSpace) {
        super(adSpace);
        loadListener = new MyLoadListener();
        displayListener = new MyDisplayListener();
    }

    @Override
    public boolean isLoaded() {
        // Readiness is read live from the SDK, not cached; the short-circuit && means canPlayAd is
        // asked only once the SDK reports it is initialized.
        if (Vungle.isInitialized() && Vungle.canPlayAd(ad.getPos_id())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void load() {
        // When init has not finished, no load event is sent now; the ad waits in the manager's
        // list until init succeeds and calls load() again.
        if (Vungle.isInitialized()) {
            // Returns at once; the result arrives later on loadListener.
            Vungle.loadAd(ad.getPos_id(), loadListener);
        } else {
            //初始化后 再调用load
            VungleManager.getInstance().needLoadAds.add(this);
            LogUtil.sendMessageReceiver("vungle not intialized. wait...");
        }
    }

    @Override
    public boolean isValid() {
        // Always true, so this check never rules the ad out; whether it can show is decided by
        // isLoaded().
        return true;
    }

    @Override
    public void display(Activity activity) {
        // If the SDK is not initialized or the placement cannot play, the display fails with
        // NO_AD_VALID. A thrown exception is reported as a display failure too.
        try {
            if (Vungle.isInitialized() && Vungle.canPlayAd(ad.getPos_id())) {
                // A null AdConfig leaves playback settings to the SDK; the outcome comes back
                // through displayListener.
                Vungle.playAd(ad.getPos_id(), null, displayListener);
            } else {
                onPlatformAdFailedToDisplay(currencyAdSpaceId,ad, ForError.NO_AD_VALID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The caught exception is packed as code "-1" plus its message and attached to
            // PLATFORM_INTERNAL_ERROR; if building the JSON throws, the object stays partly filled
            // and the failure is still reported.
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
     * Maps playback callbacks to events: onAdViewed becomes displayed, onAdClick clicked, the
     * one-argument onAdEnd closed, and onError failed-to-display; onAdStart, onAdRewarded and
     * onAdLeftApplication only log.
     */
    class MyDisplayListener implements PlayAdCallback {
        /**
         * Left empty; the close event is sent from the one-argument onAdEnd below.
         */
        @Override
        public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        }

        @Override
        public void onAdStart(String placementReferenceId) {
            LogUtil.print("VungleInterstitialAd >>MyDisplayListener onAdStart :" + placementReferenceId);
        }

        @Override
        public void onAdEnd(String placementReferenceId) {
            LogUtil.print("VungleInterstitialAd >>MyDisplayListener onAdEnd :" + placementReferenceId);
            onPlatformAdClosed(currencyAdSpaceId,ad);
        }

        @Override
        public void onAdClick(String placementReferenceId) {
            LogUtil.print("VungleInterstitialAd >>MyDisplayListener onAdClick :" + placementReferenceId);
            onPlatformAdClicked(currencyAdSpaceId,ad);
        }

        @Override
        public void onAdRewarded(String placementReferenceId) {
            LogUtil.print("VungleInterstitialAd >>MyDisplayListener onAdRewarded :" + placementReferenceId);
        }

        @Override
        public void onAdLeftApplication(String placementReferenceId) {
            LogUtil.print("VungleInterstitialAd >>MyDisplayListener onAdLeftApplication :" + placementReferenceId);
        }

        @Override
        public void onError(String placementReferenceId, VungleException exception) {
            LogUtil.print("VungleInterstitialAd >>MyDisplayListener onError :" + placementReferenceId);
            JSONObject ex = new JSONObject();
            // A null exception still produces a failure event, carrying an empty JSON object.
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
            LogUtil.print("VungleInterstitialAd >>MyDisplayListener onAdViewed :" + placementReferenceId);
            onPlatformAdDisplayed(currencyAdSpaceId,ad);
        }
    }

    class MyLoadListener implements LoadAdCallback {
        @Override
        public void onAdLoad(String placementReferenceId) {
            LogUtil.print("VungleInterstitialAd >> onAdLoad :" + placementReferenceId);
            // The placement id passed in is only logged; the event is reported for this instance's
            // own ad.
            onPlatformAdLoaded(currencyAdSpaceId,ad);
        }

        @Override
        public void onError(String placementReferenceId, VungleException exception) {
            LogUtil.print("VungleInterstitialAd >> onError :" + placementReferenceId);
            JSONObject ex = new JSONObject();
            if (exception != null) {
                // The code stays 2 only when getExceptionCode itself throws; in that case the
                // message is taken from the thrown exception instead.
                int code = 2;
                String message;
                try {
                    code = exception.getExceptionCode();
                    message = exception.getLocalizedMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    message = e.getLocalizedMessage();
                }
                try {
                    ex.put("code", code);
                    ex.put("message", message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null exception skips the block above, so the failure is reported with an empty
            // JSON object.
            onPlatformAdFailedToLoad(currencyAdSpaceId,ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(ex));
        }
    }

}
