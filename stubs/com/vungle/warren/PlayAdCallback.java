package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/**
 * Stand-in for the Vungle SDK's com.vungle.warren.PlayAdCallback (an ad service: not rebuilt):
 * how Vungle.playAd answers. onAdLeftApplication is named by the adapters; this stand-in's ads
 * never leave the app.
 */
public interface PlayAdCallback {
    void onAdStart(String placementReferenceId);

    void onAdViewed(String placementReferenceId);

    void onAdClick(String placementReferenceId);

    void onAdRewarded(String placementReferenceId);

    void onAdLeftApplication(String placementReferenceId);

    void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onAdEnd(String placementReferenceId);

    void onError(String placementReferenceId, VungleException exception);
}
