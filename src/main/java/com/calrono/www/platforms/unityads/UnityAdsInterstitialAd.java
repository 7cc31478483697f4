/*
 * Adapts a Unity Ads placement to the platform ad base class. load sends no content request: it
 * reads the placement state, sleeps three seconds if that state is WAITING, then reports loaded or
 * failed according to the SDK's readiness check. It therefore runs synchronously on the calling
 * thread. display shows the placement with one inner listener, which forwards show start, click,
 * completion and failure only when the callback's placement id matches this ad's position id,
 * ignoring case.
 */
package com.calrono.www.platforms.unityads;

import android.app.Activity;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityAdsInterstitialAd extends PlatformBaseAd {

    /**
     * One listener per ad object, reused by every display call.
     */
    private MyListener myListener = new MyListener();

    public UnityAdsInterstitialAd(PlatformAdSpace ad) {
        super(ad);
    }


    @Override
    public boolean isLoaded() {
        // Readiness is asked of the SDK for the position id on each call; nothing is cached here.
        return UnityAdsImplementation.isReady(ad.getPos_id()) && !isDisplaying;
    }

    @Override
    public boolean isValid() {
        // Validity does not depend on readiness here, unlike the Tapjoy adapter, where isValid
        // equals isLoaded.
        return true;
    }


    @Override
    public void load() {

        try {
            UnityAds.PlacementState placementState;

            // Ad spaces without a position id query the SDK's default placement state.
            if (ad.isNoPosId()) {
                placementState = UnityAds.getPlacementState();
            } else {
                placementState = UnityAds.getPlacementState(ad.getPos_id());
            }

            // Give a placement that is still waiting a moment before checking readiness
            if (UnityAds.PlacementState.WAITING == placementState) {
                Thread.sleep(3000);
            }

            // Readiness is rechecked once after the optional wait, with no retry; a placement
            // still WAITING after 3000 ms is reported as a failure.
            if (isLoaded()) {
                onPlatformAdLoaded(currencyAdSpaceId, ad);
            } else {

                UnityAds.PlacementState currentPlacementState;

                if (ad.isNoPosId()) {
                    currentPlacementState = UnityAds.getPlacementState();
                } else {
                    currentPlacementState = UnityAds.getPlacementState(ad.getPos_id());
                }

                JSONObject jsonObject = new JSONObject();
                // The failure message is the placement state read after the readiness check, not
                // the one read before the wait.
                jsonObject.put("message", currentPlacementState);

                onPlatformAdFailedToLoad(currencyAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(jsonObject));
            }

        } catch (Exception e) {
            // Any exception, including an interrupted sleep, becomes a load failure with code -1
            // and the exception's message.
            e.printStackTrace();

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

        try {

            // When the caller passes no activity, the shared application activity is used.
            UnityAds.show(activity == null ? ApplicationContext.mActivity : activity, ad.getPos_id(),myListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    class MyListener implements IUnityAdsShowListener {

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            LogUtil.print(getClass().getSimpleName()+">> onUnityAdsShowFailure："+"placementId="+placementId);
            try {
                // The first argument is the placement id; the third is the SDK's message.
                if (ad.getPos_id().equalsIgnoreCase(placementId)) {
                    onPlatformAdFailedToDisplay(currencyAdSpaceId, ad,
                            ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(
                            new JSONObject()
                                    .put("code", -1)
                                    .put("message", error.toString())
                    ));

                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }


        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            LogUtil.print(getClass().getSimpleName()+">> onUnityAdsShowStart："+"placementId="+placementId);
            if (ad.getPos_id().equalsIgnoreCase(placementId)) {
                onPlatformAdDisplayed(currencyAdSpaceId, ad);
            }

        }

        @Override
        public void onUnityAdsShowClick(String placementId) {

            LogUtil.print(getClass().getSimpleName()+">> onUnityAdsShowClick："+"placementId="+placementId);
            if (ad.getPos_id().equalsIgnoreCase(placementId)) {

                onPlatformAdClicked(currencyAdSpaceId, ad);
            }

        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            LogUtil.print(getClass().getSimpleName()+">> onUnityAdsShowComplete："+"placementId="+placementId+" | State : "+state);
            // Completion is reported as a close whatever the completion state; the state is only
            // logged.
            if (ad.getPos_id().equalsIgnoreCase(placementId)) {
                onPlatformAdClosed(currencyAdSpaceId, ad);
            }
        }
    }


}
