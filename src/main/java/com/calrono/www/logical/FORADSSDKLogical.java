package com.calrono.www.logical;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calrono.www.ForError;
import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.ads.platformAds.PlatformAdPool;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.ads.platformAds.PlatformBidAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.listeners.ForAdsListener;
import com.calrono.www.platforms.BasePlatfromManager;
import com.calrono.www.platforms.Platform;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.calrono.www.utils.SharedPreferencesHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's entry to the ads plug-in: static calls, made after init. Platforms are named by their
 * Platform constant; their managers and adapters are created by class name (Platform), so a
 * platform whose classes are not built is reported as unknown rather than breaking the others.
 */
public class FORADSSDKLogical {

    /** The SDK's settings; the consent states are kept under "gad_rdp" and "gdpr_state". */
    public static SharedPreferencesHelper mSharedPreferencesHelper;

    /** Receives every ad event. */
    public static ForAdsListener forAdsListener;

    private static final Gson GSON = new Gson();

    /** The managers created so far, by platform name. */
    private static final Map<String, BasePlatfromManager> managers = new HashMap<>();

    public static void init(Activity activity, boolean isDebug) {
        ApplicationContext.mActivity = activity;
        ApplicationContext.appContext = activity.getApplication();
        ApplicationContext.isDebug = isDebug;
        mSharedPreferencesHelper = new SharedPreferencesHelper(activity);

        // A destroyed activity reaches every pooled ad and every manager, for SDKs that show ads
        // in their own activities.
        ApplicationContext.appContext.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                for (PlatformBaseAd ad : PlatformAdPool.getInstance().getAds()) {
                    ad.onActivityDestroy(destroyed);
                }
                for (BasePlatfromManager manager : managers.values()) {
                    manager.onActivityDestroy(destroyed);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    /**
     * Gives the platform its init key, applies the stored consent and starts its SDK. Returns
     * false, starting nothing, for an empty key, an absent SDK or a platform without a manager.
     */
    public static boolean initPlatform(String platform, String initKey) {
        BasePlatfromManager manager = getManager(platform);
        if (manager == null) {
            return false;
        }
        manager.initKey = initKey;
        if (!manager.isSdkValid() || !manager.isEnable()) {
            LogUtil.sendErrorMessage(platform + " is not enabled: no SDK or no init key.");
            return false;
        }
        // Consent comes first: some SDKs take it only before their init.
        manager.setCcpaState();
        manager.setGdprState();
        manager.init();
        return true;
    }

    /**
     * Stores the consent states (0 default, 1 allow, 2 restrict) and applies them to every
     * platform given an init key so far. Platforms inited later get them at init.
     */
    public static void setConsent(int ccpaState, int gdprState) {
        mSharedPreferencesHelper.put("gad_rdp", ccpaState);
        mSharedPreferencesHelper.put("gdpr_state", gdprState);
        for (BasePlatfromManager manager : managers.values()) {
            manager.setCcpaState();
            manager.setGdprState();
        }
    }

    /**
     * Loads an ad for the game's ad space (JSON: id, ad_type, close_time, reward_time) from one
     * platform ad space (JSON: pos_id, platform, and bid_payload for a won bid). The result comes
     * to the listener under the ad space id. A pooled ad for the same position is loaded again; a
     * bid always gets a new one, as its payload serves one load.
     */
    public static void loadAd(String adSpaceJson, String platformAdSpaceJson) {
        AdSpace adSpace = GSON.fromJson(adSpaceJson, AdSpace.class);
        JsonObject json = JsonParser.parseString(platformAdSpaceJson).getAsJsonObject();
        PlatformAdSpace platformAdSpace = GSON.fromJson(json, json.has("bid_payload") ? PlatformBidAdSpace.class : PlatformAdSpace.class);
        ForAdPool.getInstance().addAdSpace(adSpace);

        PlatformBaseAd ad = PlatformAdPool.getInstance().getAdByPlatFormPosId(platformAdSpace.getPos_id(), adSpace.getAd_type(), platformAdSpace.getPlatform());
        if (ad == null || platformAdSpace instanceof PlatformBidAdSpace) {
            try {
                ad = (PlatformBaseAd) Class.forName(platformAdSpace.getPlatform().getAdClassName(adSpace.getAd_type()))
                        .getConstructor(PlatformAdSpace.class).newInstance(platformAdSpace);
            } catch (Exception e) {
                // An unknown platform, or no adapter of this ad type for it (or not built).
                LogUtil.sendErrorMessage("FORADS load: no platform ad for " + platformAdSpaceJson + ": " + e);
                ForError error = platformAdSpace.getPlatform() == null ? ForError.PLATFORM_UNKOWN : ForError.PLATFORM_AD_TYPE_UNKOWN;
                if (forAdsListener != null) forAdsListener.onAdFailedToLoad(adSpace.getId(), error.toString());
                return;
            }
            PlatformAdPool.getInstance().addAd(adSpace.getAd_type(), ad);
        }
        ad.setCurrencyAdSpaceId(adSpace.getId());
        ad.load();
    }

    /**
     * Shows the ad loaded for the game's ad space in the game's activity, or reports NO_AD_VALID
     * when none is loaded.
     */
    public static void showAd(String adSpaceId) {
        PlatformBaseAd ad = PlatformAdPool.getInstance().getLoadedAd(adSpaceId);
        if (ad != null) {
            ad.display(ApplicationContext.mActivity);
        } else if (forAdsListener != null) {
            forAdsListener.onAdFailedToDisplay(adSpaceId, ForError.NO_AD_VALID.toString());
        }
    }

    /**
     * What the game sends to its bidding server for a platform ad space (JSON: pos_id, platform):
     * the platform's bidder token and bid ext. Null when the platform does not bid.
     */
    public static String getBidRequest(String platformAdSpaceJson) {
        PlatformBidAdSpace platformAdSpace = GSON.fromJson(platformAdSpaceJson, PlatformBidAdSpace.class);
        BasePlatfromManager manager = getManager(String.valueOf(platformAdSpace.getPlatform()));
        if (manager == null || !manager.supporBidding()) {
            return null;
        }
        manager.buildBidExt(platformAdSpace);
        try {
            return new JSONObject()
                    .put("platform", String.valueOf(platformAdSpace.getPlatform()))
                    .put("pos_id", platformAdSpace.getPos_id())
                    .put("bidder_token", manager.getBidderToken(ApplicationContext.appContext))
                    .put("ext", platformAdSpace.getExt())
                    .toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The platform's manager singleton, created on first use; null for an unknown platform, one
     * without a manager, or one whose classes are not built.
     */
    private static BasePlatfromManager getManager(String platform) {
        BasePlatfromManager manager = managers.get(platform);
        if (manager == null) {
            try {
                manager = (BasePlatfromManager) Class.forName(Platform.valueOf(platform).getManagerClassName())
                        .getMethod("getInstance").invoke(null);
                managers.put(platform, manager);
            } catch (Exception e) {
                LogUtil.sendErrorMessage("FORADS: no manager for platform " + platform + ": " + e);
            }
        }
        return manager;
    }
}
