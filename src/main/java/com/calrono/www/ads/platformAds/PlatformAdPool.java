package com.calrono.www.ads.platformAds;

import com.calrono.www.ads.AdType;
import com.calrono.www.platforms.Platform;
import com.calrono.www.platforms.PlatformBaseAd;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Platform ads by platform, ad type and position id. Platforms whose SDK reports only a position
 * (Chartboost, MoPub rewarded) find their ad here; one ad is kept for each key.
 */
public class PlatformAdPool {

    private final Map<String, PlatformBaseAd> ads = new ConcurrentHashMap<>();

    private PlatformAdPool() {
    }

    public static final PlatformAdPool getInstance() {
        return PlatformAdPoolHolder.INSTANCE;
    }

    private static class PlatformAdPoolHolder {
        private static final PlatformAdPool INSTANCE = new PlatformAdPool();
    }

    private static String key(String posId, AdType adType, Platform platform) {
        return platform + "_" + adType + "_" + posId;
    }

    public void addAd(AdType adType, PlatformBaseAd ad) {
        ads.put(key(ad.getAd().getPos_id(), adType, ad.getAd().getPlatform()), ad);
    }

    public PlatformBaseAd getAdByPlatFormPosId(String posId, AdType adType, Platform platform) {
        return ads.get(key(posId, adType, platform));
    }

    /**
     * The ad loaded for the game's ad space, or null when none of its platform ads is ready.
     */
    public PlatformBaseAd getLoadedAd(String adSpaceId) {
        for (PlatformBaseAd ad : ads.values()) {
            if (adSpaceId.equals(ad.getCurrencyAdSpaceId()) && ad.isLoaded()) {
                return ad;
            }
        }
        return null;
    }

    public Collection<PlatformBaseAd> getAds() {
        return ads.values();
    }
}
