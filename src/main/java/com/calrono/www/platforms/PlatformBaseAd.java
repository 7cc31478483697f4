/*
 * Base of each platform ad adapter. FORADSSDKLogical.loadAd builds a subclass by reflection with
 * its PlatformAdSpace, pools it, sets the game's ad space id and calls load. showAd later calls
 * display on whichever pooled ad PlatformAdPool finds loaded for that id. Subclasses turn their
 * SDK's callbacks into the onPlatform... methods, which log each event and forward it to the
 * static listener.
 */
package com.calrono.www.platforms;

import android.app.Activity;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.listeners.ForAdsListener;
import com.calrono.www.logical.FORADSSDKLogical;
import com.calrono.www.utils.LogUtil;

/**
 * One platform ad for one platform ad space. Subclasses load and show it through their SDK and
 * report the SDK's callbacks to the onPlatform... events, which keep isDisplaying and hand each
 * event on to the game's listener under the game's ad space id (currencyAdSpaceId).
 */
public abstract class PlatformBaseAd {

    /**
     * The platform ad space it was built with; PlatformAdPool keys the ad by this ad space's
     * platform and pos_id.
     */
    protected PlatformAdSpace ad;
    /**
     * Rewritten by loadAd before every load, so a pooled ad reused by another game ad space
     * answers to the newest id in PlatformAdPool.getLoadedAd.
     */
    protected String currencyAdSpaceId;
    /**
     * Set true by onPlatformAdDisplayed and false by a failed display or a close; clicks and
     * rewards leave it unchanged.
     */
    protected boolean isDisplaying;

    /**
     * loadAd finds this constructor by reflection with exactly PlatformAdSpace.class, so each
     * subclass needs a public constructor with that one parameter.
     */
    public PlatformBaseAd(PlatformAdSpace ad) {
        this.ad = ad;
    }

    public PlatformAdSpace getAd() {
        return ad;
    }

    public String getCurrencyAdSpaceId() {
        return currencyAdSpaceId;
    }

    public void setCurrencyAdSpaceId(String currencyAdSpaceId) {
        this.currencyAdSpaceId = currencyAdSpaceId;
    }

    public abstract boolean isLoaded();

    public abstract boolean isValid();

    public abstract void load();

    public abstract void display(Activity activity);

    /**
     * Called for every destroyed activity. Subclasses whose SDK shows ads in its own activity
     * override this.
     */
    public void onActivityDestroy(Activity activity) {
    }

    /**
     * Logs the event (in debug only) and reads FORADSSDKLogical.forAdsListener afresh on every
     * call, so a listener set after the ad was made still gets events; while it is null, events
     * are only logged.
     */
    private static ForAdsListener listener(String event, String adSpaceId, PlatformAdSpace ad) {
        LogUtil.print("PlatformBaseAd >> " + event + " : " + adSpaceId + " | " + (ad == null ? null : ad.getPlatform() + " " + ad.getPos_id()));
        return FORADSSDKLogical.forAdsListener;
    }

    public void onPlatformAdLoaded(String adSpaceId, PlatformAdSpace ad) {
        ForAdsListener listener = listener("onPlatformAdLoaded", adSpaceId, ad);
        if (listener != null) listener.onAdLoaded(adSpaceId);
    }

    public void onPlatformAdFailedToLoad(String adSpaceId, PlatformAdSpace ad, ForError error) {
        ForAdsListener listener = listener("onPlatformAdFailedToLoad", adSpaceId, ad);
        if (listener != null) listener.onAdFailedToLoad(adSpaceId, error.toString());
    }

    public void onPlatformAdDisplayed(String adSpaceId, PlatformAdSpace ad) {
        isDisplaying = true;
        ForAdsListener listener = listener("onPlatformAdDisplayed", adSpaceId, ad);
        if (listener != null) listener.onAdDisplayed(adSpaceId);
    }

    public void onPlatformAdFailedToDisplay(String adSpaceId, PlatformAdSpace ad, ForError error) {
        isDisplaying = false;
        ForAdsListener listener = listener("onPlatformAdFailedToDisplay", adSpaceId, ad);
        if (listener != null) listener.onAdFailedToDisplay(adSpaceId, error.toString());
    }

    public void onPlatformAdClicked(String adSpaceId, PlatformAdSpace ad) {
        ForAdsListener listener = listener("onPlatformAdClicked", adSpaceId, ad);
        if (listener != null) listener.onAdClicked(adSpaceId);
    }

    public void onPlatformAdClosed(String adSpaceId, PlatformAdSpace ad) {
        isDisplaying = false;
        ForAdsListener listener = listener("onPlatformAdClosed", adSpaceId, ad);
        if (listener != null) listener.onAdClosed(adSpaceId);
    }

    public void onPlatformUserEarnedReward(String adSpaceId, PlatformAdSpace ad, ForRewardItem rewardItem) {
        ForAdsListener listener = listener("onPlatformUserEarnedReward", adSpaceId, ad);
        if (listener != null) listener.onUserEarnedReward(adSpaceId, rewardItem);
    }
}
