package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/**
 * Stand-in for the Vungle SDK's com.vungle.warren.LoadAdCallback (an ad service: not rebuilt):
 * how Vungle.loadAd answers.
 */
public interface LoadAdCallback {
    void onAdLoad(String placementReferenceId);

    void onError(String placementReferenceId, VungleException exception);
}
