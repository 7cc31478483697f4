/*
 * Extends the interstitial adapter to rewarded content by also registering as the placement's
 * video listener. Video start and error are only logged. A completed video builds a reward item
 * naming the platform, the platform position id and this ad space id, and reports it as earned.
 * Loading, showing, closing and clicks follow the inherited callbacks.
 */
package com.calrono.www.platforms.tapjoy;

import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.utils.LogUtil;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;

public class TapjoyRewardedAd extends TapjoyInterstitialAd implements TJPlacementVideoListener {


    public TapjoyRewardedAd(PlatformAdSpace ad) {
        super(ad);
        // The placement comes from the superclass constructor, so the listener can only be
        // attached once it has run and only when a placement exists.
        if (tjPlacement != null) {
            tjPlacement.setVideoListener(this);
        }
    }

    @Override
    public void onVideoStart(TJPlacement placement) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onVideoStart : " + placement.getName());
    }

    @Override
    public void onVideoError(TJPlacement placement, String error) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onVideoError : " + placement.getName());
    }

    @Override
    public void onVideoComplete(TJPlacement placement) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onVideoComplete : " + placement.getName());
        ForRewardItem rewardItem = new ForRewardItem();
        rewardItem.setPlatform(ad.getPlatform().toString());
        rewardItem.setPlatformPosId(this.ad.getPos_id());
        rewardItem.setForPosId(this.currencyAdSpaceId);
        onPlatformUserEarnedReward(currencyAdSpaceId, ad, rewardItem);
    }

}
