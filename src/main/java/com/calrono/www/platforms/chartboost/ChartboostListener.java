/*
 * Receives Chartboost SDK callbacks and routes each one to the PlatformBaseAd that owns the
 * reported location. Each ad handler looks the ad up in PlatformAdPool by location, ad type and
 * Platform.CHARTBOOST. It then calls the matching onPlatform* method with that ad's
 * currencyAdSpaceId and ad space. The interstitial and rewarded handlers differ only in the AdType
 * used for the lookup. ChartboostManager installs an instance before starting the SDK, and
 * didInitialize marks the platform as initialised.
 */
package com.calrono.www.platforms.chartboost;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.calrono.www.ForError;
import com.calrono.www.ads.AdType;
import com.calrono.www.ads.platformAds.PlatformAdPool;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.platforms.Platform;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;

import org.json.JSONObject;

public class ChartboostListener extends ChartboostDelegate {

    @Override
    public void didInitialize() {
        super.didInitialize();

        LogUtil.print("ChartboostListener >> didInitialize");

        // Full SDK logging only when ApplicationContext.isDebug is set; otherwise logging is
        // turned off.
        Chartboost.setLoggingLevel(ApplicationContext.isDebug ? CBLogging.Level.ALL : CBLogging.Level.NONE);
        // Marks both the manager's isInit and Platform.CHARTBOOST as initialised, through setInit.
        ChartboostManager.getInstance().setInit(true);
    }

    @Override
    public void didCacheInterstitial(String location) {
        super.didCacheInterstitial(location);

        LogUtil.print("ChartboostListener >> didCacheInterstitial");

        // The location is the platform position id the ad was cached under. The lookup also keys
        // on AdType.INTERSTITIALAD, so only an interstitial registered for this location is found.
        PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(location, AdType.INTERSTITIALAD, Platform.CHARTBOOST);
        platformBaseAd.onPlatformAdLoaded(platformBaseAd.getCurrencyAdSpaceId(), platformBaseAd.getAd());

    }

    @Override
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        super.didFailToLoadInterstitial(location, error);

        LogUtil.print("ChartboostListener >> didFailToLoadInterstitial");

        PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(location, AdType.INTERSTITIALAD, Platform.CHARTBOOST);


        // Load failures carry code -1 and the SDK error's text as message. If building the JSON
        // throws, the exception is only printed and no load-failure callback reaches the ad.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", -1);
            jsonObject.put("message", error.toString());
            platformBaseAd.onPlatformAdFailedToLoad(platformBaseAd.getCurrencyAdSpaceId(), platformBaseAd.getAd(), ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void didCloseInterstitial(String location) {
        super.didCloseInterstitial(location);

        LogUtil.print("ChartboostListener >> didCloseInterstitial");

        PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(location, AdType.INTERSTITIALAD, Platform.CHARTBOOST);
        // The close is forwarded to the ad found for this location. The ad classes can also report
        // a close themselves when the impression activity is destroyed while displaying.
        platformBaseAd.onPlatformAdClosed(platformBaseAd.getCurrencyAdSpaceId(),platformBaseAd.getAd());
    }


    @Override
    public void didClickInterstitial(String location) {
        super.didClickInterstitial(location);
        LogUtil.print("ChartboostListener >> didClickInterstitial");


        PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(location, AdType.INTERSTITIALAD, Platform.CHARTBOOST);

        // Clicks are forwarded with the ad's own currencyAdSpaceId, so the SDK location is the
        // only link between the event and the ad.
        platformBaseAd.onPlatformAdClicked(platformBaseAd.getCurrencyAdSpaceId(),platformBaseAd.getAd());
    }

    @Override
    public void didDisplayInterstitial(String location) {
        super.didDisplayInterstitial(location);

        LogUtil.print("ChartboostListener >> didDisplayInterstitial");

        PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(location, AdType.INTERSTITIALAD, Platform.CHARTBOOST);

        // Display events are forwarded the same way, to whichever interstitial the pool holds for
        // this location.
        platformBaseAd.onPlatformAdDisplayed(platformBaseAd.getCurrencyAdSpaceId(),platformBaseAd.getAd());
    }

    @Override
    public void didCacheRewardedVideo(String location) {
        super.didCacheRewardedVideo(location);

        LogUtil.print("ChartboostListener >> didCacheRewardedVideo location= "+location);

        // Same lookup as for interstitials but keyed on AdType.REWARDEDAD, so only an ad
        // registered as rewarded for this location is found.
        PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(location, AdType.REWARDEDAD, Platform.CHARTBOOST);
        platformBaseAd.onPlatformAdLoaded(platformBaseAd.getCurrencyAdSpaceId(),platformBaseAd.getAd());
    }

    @Override
    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        super.didFailToLoadRewardedVideo(location, error);

        LogUtil.print("ChartboostListener >> didFailToLoadRewardedVideo");

        PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(location, AdType.REWARDEDAD, Platform.CHARTBOOST);


        // Same failure shape as for interstitials: code -1 with the error text. A JSON failure is
        // printed and no callback is sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", -1);
            jsonObject.put("message", error.toString());
            platformBaseAd.onPlatformAdFailedToLoad(platformBaseAd.getCurrencyAdSpaceId(), platformBaseAd.getAd(), ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didCloseRewardedVideo(String location) {
        super.didCloseRewardedVideo(location);

        LogUtil.print("ChartboostListener >> didCloseRewardedVideo");

        PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(location, AdType.REWARDEDAD, Platform.CHARTBOOST);
        // Rewarded closes are forwarded exactly like interstitial closes.
        platformBaseAd.onPlatformAdClosed(platformBaseAd.getCurrencyAdSpaceId(),platformBaseAd.getAd());
    }


    @Override
    public void didClickRewardedVideo(String location) {
        super.didClickRewardedVideo(location);

        LogUtil.print("ChartboostListener >> didClickRewardedVideo");

        PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(location, AdType.REWARDEDAD, Platform.CHARTBOOST);

        platformBaseAd.onPlatformAdClicked(platformBaseAd.getCurrencyAdSpaceId(),platformBaseAd.getAd());
    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
        super.didCompleteRewardedVideo(location, reward);
        LogUtil.print("ChartboostListener >> didCompleteRewardedVideo");

        PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(location, AdType.REWARDEDAD, Platform.CHARTBOOST);

        // The reward item is filled from the ad found in the pool: its platform name, its platform
        // position id and its currency ad space id.
        ForRewardItem forRewardItem = new ForRewardItem();
        forRewardItem.setPlatform(platformBaseAd.getAd().getPlatform().toString());
        forRewardItem.setPlatformPosId(platformBaseAd.getAd().getPos_id());
        forRewardItem.setForPosId(platformBaseAd.getCurrencyAdSpaceId());

        platformBaseAd.onPlatformUserEarnedReward(platformBaseAd.getCurrencyAdSpaceId(),platformBaseAd.getAd(),forRewardItem);
    }

    @Override
    public void didDisplayRewardedVideo(String location) {
        super.didDisplayRewardedVideo(location);

        LogUtil.print("ChartboostListener >> didDisplayRewardedVideo");

        PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(location, AdType.REWARDEDAD, Platform.CHARTBOOST);

        // Forwards the display event to the rewarded ad found for this location.
        platformBaseAd.onPlatformAdDisplayed(platformBaseAd.getCurrencyAdSpaceId(),platformBaseAd.getAd());

    }
}
