package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads SDK's com.unity3d.ads.IUnityAdsListener (an ad service: not
 * rebuilt): the listeners added with UnityAds.addListener.
 */
public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState state);

    void onUnityAdsError(UnityAds.UnityAdsError error, String placementId);
}
