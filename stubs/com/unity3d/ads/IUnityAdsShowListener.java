package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads SDK's com.unity3d.ads.IUnityAdsShowListener (an ad service: not
 * rebuilt): how UnityAds.show answers.
 */
public interface IUnityAdsShowListener {
    void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message);

    void onUnityAdsShowStart(String placementId);

    void onUnityAdsShowClick(String placementId);

    void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state);
}
