package com.calrono.www.logical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.calrono.www.AdEvents;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedAds;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vungle.warren.BuildConfig;
import com.vungle.warren.Vungle;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ads jobs of MoPub, Pangle, Unity Ads and Vungle, through FORADSSDKLogical as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class FORADSSDKLogicalPart2Test {

    /** Each platform and the prefix of its positions. */
    private static final String[][] PLATFORMS = {{"MOPUB", "mp"}, {"PANGLE", "pg"}, {"UNITY", "ua"}, {"VUNGLE", "vg"}};

    private final AdEvents events = new AdEvents();

    /** The game starts the plug-in and inits the four platforms with their keys; the networks know these positions. */
    @Before
    public void startAds() {
        FORADSSDKLogical.init(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get(), true);
        FORADSSDKLogical.forAdsListener = events;
        MoPub.knownAdUnits.addAll(Arrays.asList("mp_inter", "mp_reward"));
        TTAdSdk.knownCodeIds.addAll(Arrays.asList("pg_inter", "pg_reward"));
        UnityAds.knownPlacements.addAll(Arrays.asList("ua_inter", "ua_reward"));
        Vungle.knownPlacements.addAll(Arrays.asList("vg_inter", "vg_reward"));
        UnityPlayer.messages.clear();
        for (String[] platform : PLATFORMS) {
            // Unity Ads takes a game id of digits.
            assertTrue(platform[0], FORADSSDKLogical.initPlatform(platform[0], platform[0].equals("UNITY") ? "1234567" : platform[1] + "App"));
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads the platform position for the game's ad space and shows it. */
    private void loadAndShow(String id, String adType, String platform, String posId) {
        FORADSSDKLogical.loadAd("{\"id\":\"" + id + "\",\"ad_type\":\"" + adType + "\"}",
                "{\"platform\":\"" + platform + "\",\"pos_id\":\"" + posId + "\"}");
        idle();
        FORADSSDKLogical.showAd(id);
        idle();
    }

    /** The events' names, in order. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (String line : events.lines) {
            names.add(line.substring(0, line.indexOf(' ')));
        }
        return names;
    }

    /** The JSON an event line carries. */
    private static JSONObject json(String line) throws Exception {
        return new JSONObject(line.substring(line.indexOf('{')));
    }

    private boolean sentToGame(String message) {
        return UnityPlayer.messages.stream().anyMatch(m -> m.endsWith("\n" + message) || m.endsWith("<br>" + message));
    }

    @Test
    public void initStartsEachSdkWithItsKeyAndReportsItsVersion() {
        assertEquals("mpApp", MoPub.sdkConfiguration.adUnitId);
        assertTrue(MoPub.isSdkInitialized());
        assertEquals("pgApp", TTAdSdk.config.appId);
        assertTrue(UnityAds.isInitialized());
        assertTrue(Vungle.isInitialized());
        assertTrue(sentToGame("MopubManager init version: " + MoPub.SDK_VERSION));
        assertTrue(sentToGame("PangleManager init version: " + TTAdSdk.SDK_VERSION));
        assertTrue(sentToGame("UnityAdsManager init version: " + UnityAds.VERSION));
        assertTrue(sentToGame("VungleManager init version: " + BuildConfig.VERSION_NAME));

        // MoPub applies the consent stored when its init finishes.
        FORADSSDKLogical.initPlatform("MOPUB", "mpApp");
        FORADSSDKLogical.mSharedPreferencesHelper.put("gdpr_state", 2);
        assertTrue(MoPub.getPersonalInformationManager().consentGranted);
        idle();
        assertFalse(MoPub.getPersonalInformationManager().consentGranted);

        // Unity Ads marks init finished also when it fails, and tells the game why.
        UnityAds.initialized = false;
        FORADSSDKLogical.initPlatform("UNITY", "not-a-game-id");
        idle();
        assertFalse(UnityAds.isInitialized());
        assertTrue(sentToGame("UnityAds init error: INVALID_ARGUMENTmsg : Invalid game id: not-a-game-id"));
    }

    @Test
    public void vungleRunsLoadsMadeBeforeInitOnceInitSucceeds() {
        Vungle.initialized = false;
        FORADSSDKLogical.loadAd("{\"id\":\"early\",\"ad_type\":\"REWARDEDAD\"}", "{\"platform\":\"VUNGLE\",\"pos_id\":\"vg_reward\"}");
        idle();
        assertTrue(sentToGame("vungle not intialized. wait..."));
        // A failed init leaves the load waiting.
        FORADSSDKLogical.initPlatform("VUNGLE", "not an app id");
        idle();
        assertFalse(Vungle.isInitialized());
        assertEquals(0, events.lines.size());

        FORADSSDKLogical.initPlatform("VUNGLE", "vgApp");
        idle();
        assertEquals(Arrays.asList("onAdLoaded early"), events.lines);
        FORADSSDKLogical.showAd("early");
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdDisplayed", "onAdClicked", "onUserEarnedReward", "onAdClosed"), names());
    }

    @Test
    public void consentReachesEachSdk() {
        // {ccpa, gdpr, MoPub consent, Pangle GDPR, Unity privacy, Unity GDPR, Vungle CCPA, Vungle GDPR}
        Object[][] cases = {
                {0, 0, true, 0, null, null, null, null},
                {1, 2, false, 1, true, false, Vungle.Consent.OPTED_IN, Vungle.Consent.OPTED_OUT},
                {2, 1, true, 0, false, true, Vungle.Consent.OPTED_OUT, Vungle.Consent.OPTED_IN},
        };
        for (Object[] c : cases) {
            MetaData.committed.clear();
            Vungle.ccpaStatus = null;
            Vungle.consentStatus = null;
            FORADSSDKLogical.setConsent((int) c[0], (int) c[1]);
            // Pangle takes consent into its config, which reaches the SDK at init.
            FORADSSDKLogical.initPlatform("PANGLE", "pgApp");
            String at = "ccpa " + c[0] + " gdpr " + c[1];
            assertEquals(at, c[2], MoPub.getPersonalInformationManager().consentGranted);
            assertEquals(at, c[3], TTAdSdk.config.gdpr);
            assertEquals(at, c[4], MetaData.committed.get("privacy.consent"));
            assertEquals(at, c[5], MetaData.committed.get("gdpr.consent"));
            assertEquals(at, c[6], Vungle.ccpaStatus);
            assertEquals(at, c[7], Vungle.consentStatus);
        }
        assertEquals("1.0.0", Vungle.consentMessageVersion);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        for (String[] p : PLATFORMS) {
            events.lines.clear();
            String id = "break_" + p[0];
            loadAndShow(id, "INTERSTITIALAD", p[0], p[1] + "_inter");
            assertEquals(p[0], Arrays.asList("onAdLoaded " + id, "onAdDisplayed " + id, "onAdClicked " + id, "onAdClosed " + id), events.lines);
        }
    }

    @Test
    public void rewardedLoadsShowsRewardsAndCloses() throws Exception {
        String[][] platforms = {
                {"MOPUB", "mp_reward", "onAdLoaded onAdDisplayed onAdClicked onUserEarnedReward onAdClosed", "10", "coins"},
                {"PANGLE", "pg_reward", "onAdLoaded onAdDisplayed onAdClicked onUserEarnedReward onAdClosed", "10", "coins"},
                // Unity Ads reports the close first, then the reward of a completed view.
                {"UNITY", "ua_reward", "onAdLoaded onAdDisplayed onAdClicked onAdClosed onUserEarnedReward", null, null},
                {"VUNGLE", "vg_reward", "onAdLoaded onAdDisplayed onAdClicked onUserEarnedReward onAdClosed", null, null},
        };
        for (String[] p : platforms) {
            events.lines.clear();
            loadAndShow("bonus_" + p[0], "REWARDEDAD", p[0], p[1]);
            assertEquals(p[0], Arrays.asList(p[2].split(" ")), names());
            JSONObject reward = json(events.lines.get(names().indexOf("onUserEarnedReward")));
            assertEquals(p[0], reward.getString("platform"));
            assertEquals(p[1], reward.getString("platformPosId"));
            assertEquals("bonus_" + p[0], reward.getString("forPosId"));
            assertEquals(p[3], reward.optString("rewardAmount", null));
            assertEquals(p[4], reward.optString("rewardType", null));
        }
    }

    @Test
    public void aRewardTheNetworkDoesNotConfirmIsNotGranted() {
        // Pangle's reward fails its verification; MoPub's reward is unsuccessful.
        TTRewardVideoAd.rewardVerified = false;
        MoPubRewardedAds.rewardSuccessful = false;
        try {
            for (String[] p : new String[][]{{"PANGLE", "pg_reward"}, {"MOPUB", "mp_reward"}}) {
                events.lines.clear();
                loadAndShow("bonus_" + p[0], "REWARDEDAD", p[0], p[1]);
                assertEquals(p[0], Arrays.asList("onAdLoaded", "onAdDisplayed", "onAdClicked", "onAdClosed"), names());
            }
        } finally {
            TTRewardVideoAd.rewardVerified = true;
            MoPubRewardedAds.rewardSuccessful = true;
        }
    }

    @Test
    public void unknownPositionFailsToLoadWithThePlatformMessage() throws Exception {
        String[][] platforms = {
                {"MOPUB", "INTERSTITIALAD", "2", "No ad for this ad unit."},
                {"MOPUB", "REWARDEDAD", "2", "No ad for this ad unit."},
                {"PANGLE", "REWARDEDAD", "20001", "No ad for code id nowhere"},
                {"UNITY", "INTERSTITIALAD", null, "NOT_AVAILABLE"},
                {"VUNGLE", "INTERSTITIALAD", "3", "Unknown placement: nowhere"},
        };
        for (String[] p : platforms) {
            events.lines.clear();
            FORADSSDKLogical.loadAd("{\"id\":\"lost\",\"ad_type\":\"" + p[1] + "\"}", "{\"platform\":\"" + p[0] + "\",\"pos_id\":\"nowhere\"}");
            idle();
            assertEquals(p[0], 1, events.lines.size());
            assertTrue(events.lines.get(0).startsWith("onAdFailedToLoad lost "));
            JSONObject error = json(events.lines.get(0));
            assertEquals(1004, error.getInt("code"));
            assertEquals(p[0], p[2], error.getJSONObject("platformMessage").optString("code", null));
            assertEquals(p[0], p[3], error.getJSONObject("platformMessage").getString("message"));
        }
    }

    @Test
    public void unityShowFailureReachesTheGame() throws Exception {
        for (String adType : new String[]{"INTERSTITIALAD", "REWARDEDAD"}) {
            String posId = adType.equals("REWARDEDAD") ? "ua_reward" : "ua_inter";
            // Unity Ads' ads stay loaded while their placement is ready: each gets its own ad space.
            String id = "withdrawn_" + posId;
            events.lines.clear();
            FORADSSDKLogical.loadAd("{\"id\":\"" + id + "\",\"ad_type\":\"" + adType + "\"}", "{\"platform\":\"UNITY\",\"pos_id\":\"" + posId + "\"}");
            FORADSSDKLogical.showAd(id);
            // The network withdraws the placement before the show starts.
            UnityAds.knownPlacements.remove(posId);
            idle();
            UnityAds.knownPlacements.add(posId);
            assertEquals(adType, Arrays.asList("onAdLoaded", "onAdFailedToDisplay"), names());
            assertEquals("NOT_READY", json(events.lines.get(1)).getJSONObject("platformMessage").getString("message"));
        }
    }
}
