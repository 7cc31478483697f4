/*
 * Adapts one Tapjoy placement to the platform ad base class. The constructor binds the SDK to the
 * current activity and gets a placement keyed by the ad space's position id, with this object as
 * its listener. load then requests content, either directly or with auction data parsed from a bid
 * payload. If the SDK is not connected, load reports the failure at once. After that Tapjoy drives
 * the flow through the listener callbacks, which forward ready, shown, dismissed, clicked, no-fill
 * and request-failure events to the base class's reporting methods.
 */
package com.calrono.www.platforms.tapjoy;

import android.app.Activity;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.ads.platformAds.PlatformBidAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.HashMap;

import org.json.JSONObject;

public class TapjoyInterstitialAd extends PlatformBaseAd implements TJPlacementListener {

    protected TJPlacement tjPlacement;

    public TapjoyInterstitialAd(PlatformAdSpace ad) {
        super(ad);
        Tapjoy.setActivity(ApplicationContext.mActivity);
        tjPlacement = Tapjoy.getPlacement(this.ad.getPos_id(), this);
    }

    @Override
    public boolean isLoaded() {
        // Ready means the SDK holds content and this instance is not currently displaying, so an
        // ad already on screen is not reported as loadable again.
        return tjPlacement != null && tjPlacement.isContentReady() && !isDisplaying;
    }

    @Override
    public boolean isValid() {
        return isLoaded();
    }


    @Override
    public void load() {

        // With no connection or no placement, no request is sent and the failure is reported
        // synchronously with code -1.
        if (Tapjoy.isConnected() && tjPlacement != null) {

            if (ad instanceof PlatformBidAdSpace) {

                // bid广告
                LogUtil.print("Bid 广告：" + ad.getPos_id());
                loadWithBid();

            } else {

                // 非bid 广告
                LogUtil.print("非Bid 广告：" + ad.getPos_id());
                tjPlacement.requestContent();

            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", -1);
                jsonObject.put("message", "Tayjoy not connect");
                onPlatformAdFailedToLoad(currencyAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(jsonObject));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void display(Activity activity) {
        try {

            // This checks content readiness directly rather than calling isLoaded, so the
            // isDisplaying flag does not block a show here. A missing placement or missing content
            // is reported as a display failure with NO_AD_VALID.
            if (tjPlacement != null && tjPlacement.isContentReady()) {
                tjPlacement.showContent();
            } else {
                onPlatformAdFailedToDisplay(currencyAdSpaceId, ad, ForError.NO_AD_VALID);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSuccess(TJPlacement placement) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onRequestSuccess : " + placement.getName());
        // A successful request can still carry no content, and that case is reported as NO_FILL.
        // Load success comes only later, from onContentReady.
        if (!placement.isContentAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", -1);
                jsonObject.put("message", "Tayjoy no fill");
                onPlatformAdFailedToLoad(currencyAdSpaceId, ad, ForError.NO_FILL.setPlatformMessage(jsonObject));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onRequestFailure : " + placement.getName());
        // A request failure is reported with the same internal-error payload, code -1, as the
        // not-connected branch in load.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", -1);
            jsonObject.put("message", "Tayjoy not connect");
            onPlatformAdFailedToLoad(currencyAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContentReady(TJPlacement placement) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onContentReady : " + placement.getName());
        // This is the only place a successful load is reported, so the base class hears of a load
        // only once Tapjoy says content is ready.
        onPlatformAdLoaded(currencyAdSpaceId, ad);
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onContentShow : " + placement.getName());
        onPlatformAdDisplayed(currencyAdSpaceId, ad);
    }

    @Override
    public void onContentDismiss(TJPlacement placement) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onContentDismiss : " + placement.getName());
        onPlatformAdClosed(currencyAdSpaceId, ad);
    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
        // Purchase and reward requests are only logged; the rewarded subclass reports rewards from
        // onVideoComplete instead.
        LogUtil.print(this.getClass().getSimpleName() + ">> onPurchaseRequest : " + placement.getName());
    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onRewardRequest : " + placement.getName());
    }

    @Override
    public void onClick(TJPlacement placement) {
        LogUtil.print(this.getClass().getSimpleName() + ">> onClick : " + placement.getName());
        onPlatformAdClicked(currencyAdSpaceId, ad);
    }


    /**
     * Marks the request as mediated with a fixed mediation name and adapter version, passes the
     * bid payload's "id" and "ext_data" strings as auction data, then requests content. Both keys
     * are read before either is stored. If the payload is not JSON or lacks a key, the map stays
     * empty and the request is still sent.
     */
    private void loadWithBid() {
        tjPlacement.setMediationName("facebook");
        tjPlacement.setAdapterVersion("3.0.0");

        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject bid = new JSONObject(((PlatformBidAdSpace) ad).getBid_payload());

            String id = bid.getString("id");
            String extData = bid.getString("ext_data");

            map.put("id", id);
            map.put("ext_data", extData);
        } catch (Exception e) {
            LogUtil.print("Failed to parse json");
            e.printStackTrace();
        }

        tjPlacement.setAuctionData(map);
        tjPlacement.requestContent();
    }

}
