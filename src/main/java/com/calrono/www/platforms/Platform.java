package com.calrono.www.platforms;

import com.calrono.www.ads.AdType;

/**
 * The ad platforms, each with the classes (under com.calrono.www.platforms) of its manager and of
 * its adapters for each ad type; null where the platform has none. The game names a platform by
 * its constant name, which is also the text reward items carry.
 */
public enum Platform {
    CHARTBOOST("chartboost", "chartboost.ChartboostManager", "chartboost.ChartboostInterstitialAd", "chartboost.ChartboostRewardedAd"),
    MOPUB("mopub", "mopub.MopubManager", "mopub.MopubInterstitialAd", "mopub.MopubRewardedAd"),
    PANGLE("pangle", "pangle.PangleManager", "pangle.PangleInterstitialAd", "pangle.PangleRewardedAd"),
    TAPJOY("tapjoy", "tapjoy.TapjoyManager", "tapjoy.TapjoyInterstitialAd", "tapjoy.TapjoyRewardedAd"),
    UNITY("unity", "unityads.UnityAdsManager", "unityads.UnityAdsInterstitialAd", "unityads.UnityAdsRewardedAd"),
    VUNGLE("vungle", "vungle.VungleManager", "vungle.VungleInterstitialAd", "vungle.VungleRewardedAd"),
    /** FTADSDK's rewarded ad: it has no manager and no interstitial. */
    ARLINGTON("arlington", null, null, "arlington.ArlingtonRewardedAd");

    private static final String PACKAGE = "com.calrono.www.platforms.";

    private final String name;
    private final String manager;
    private final String interstitialAd;
    private final String rewardedAd;

    /** Set by the manager once its SDK reports init finished. */
    private boolean isInit;
    private boolean isTest;

    Platform(String name, String manager, String interstitialAd, String rewardedAd) {
        this.name = name;
        this.manager = manager;
        this.interstitialAd = interstitialAd;
        this.rewardedAd = rewardedAd;
    }

    public String getName() {
        return name;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public String getManagerClassName() {
        return manager == null ? null : PACKAGE + manager;
    }

    /**
     * The adapter class for the ad type, or null when the platform has none for it.
     */
    public String getAdClassName(AdType adType) {
        String ad = adType == AdType.REWARDEDAD ? rewardedAd : adType == AdType.INTERSTITIALAD ? interstitialAd : null;
        return ad == null ? null : PACKAGE + ad;
    }
}
