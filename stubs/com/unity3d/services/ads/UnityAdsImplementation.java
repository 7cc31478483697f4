package com.unity3d.services.ads;

import com.unity3d.ads.UnityAds;

/**
 * Stand-in for the Unity Ads SDK's com.unity3d.services.ads.UnityAdsImplementation (an ad
 * service: not rebuilt): the readiness check the adapters ask it, from the UnityAds stand-in's
 * placement state.
 */
public class UnityAdsImplementation {

    public static boolean isReady(String placementId) {
        return UnityAds.getPlacementState(placementId) == UnityAds.PlacementState.READY;
    }
}
