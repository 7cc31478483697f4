package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads SDK's com.unity3d.ads.IUnityAdsInitializationListener (an ad
 * service: not rebuilt): how UnityAds.initialize answers.
 */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
