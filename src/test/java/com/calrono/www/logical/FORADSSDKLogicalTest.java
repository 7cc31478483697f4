/*
 * Drives FORADSSDKLogical under Robolectric the way a game does: init, consent, loadAd with an
 * ad-space JSON and a platform JSON, showAd, and bid requests. Results are read from the AdEvents
 * lines the listener collects and from the messages recorded on UnityPlayer. The network SDK
 * classes expose static sets of known positions and static switches that tests fill and flip. All
 * of that state outlives a test, so setup refills it and tests restore what they change.
 * Chartboost, Tapjoy and FTADSDK answer inside the call, while the other four post to the main
 * looper and need idle() to run.
 */
package com.calrono.www.logical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.calrono.www.AdEvents;
import com.chartboost.sdk.Chartboost;
import com.ftadsdk.www.FTADSDK;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedAds;
import com.tapjoy.Tapjoy;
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

/** The ads jobs of Chartboost, Tapjoy, FTADSDK, MoPub, Pangle, Unity Ads and Vungle, through FORADSSDKLogical as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class FORADSSDKLogicalTest {

    /** MoPub, Pangle, Unity Ads and Vungle, each with the prefix of its positions. */
    private static final String[][] PLATFORMS = {{"MOPUB", "mp"}, {"PANGLE", "pg"}, {"UNITY", "ua"}, {"VUNGLE", "vg"}};

    /**
     * JUnit makes a new test object for each test, so each test gets a fresh list, which setup
     * then installs as the static listener.
     */
    private final AdEvents events = new AdEvents();

    /**
     * The game starts the plug-in, inits Chartboost and Tapjoy, then inits the four platforms of PLATFORMS with
     * their keys; the networks know these positions.
     */
    @Before
    public void startAds() {
        // setup() takes the activity through creation to resumed, so the plug-in gets a live
        // activity.
        FORADSSDKLogical.init(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get(), true);
        FORADSSDKLogical.forAdsListener = events;
        // Only ids in these static sets load; any other position fails, as the unknown-position
        // tests show.
        Chartboost.locations.addAll(Arrays.asList("cb_inter", "cb_reward"));
        Tapjoy.placements.addAll(Arrays.asList("tj_inter", "tj_reward"));
        FTADSDK.positions.add("ft_reward");
        FORADSSDKLogical.initPlatform("CHARTBOOST", "cb-app");
        FORADSSDKLogical.initPlatform("TAPJOY", "tj-key");
        // Drops the Chartboost and Tapjoy init messages but keeps those of the four inits below,
        // which the version test looks for.
        UnityPlayer.messages.clear();
        MoPub.knownAdUnits.addAll(Arrays.asList("mp_inter", "mp_reward"));
        TTAdSdk.knownCodeIds.addAll(Arrays.asList("pg_inter", "pg_reward"));
        UnityAds.knownPlacements.addAll(Arrays.asList("ua_inter", "ua_reward"));
        Vungle.knownPlacements.addAll(Arrays.asList("vg_inter", "vg_reward"));
        // Each init must return true; the platform name labels a failure. Keys become mpApp, pgApp
        // and vgApp, and the version test reads the first two back from the SDK configs.
        for (String[] platform : PLATFORMS) {
            // Unity Ads takes a game id of digits.
            assertTrue(platform[0], FORADSSDKLogical.initPlatform(platform[0], platform[0].equals("UNITY") ? "1234567" : platform[1] + "App"));
        }
        // Runs the init completions the four platforms posted, so every test starts with them
        // initialized.
        idle();
    }

    /**
     * Plain concatenation with no escaping, so ids must not hold quotes: adSpace("level_end",
     * "INTERSTITIALAD") gives {"id":"level_end","ad_type":"INTERSTITIALAD"}.
     */
    private static String adSpace(String id, String adType) {
        return "{\"id\":\"" + id + "\",\"ad_type\":\"" + adType + "\"}";
    }

    private static String platformAd(String platform, String posId) {
        return "{\"platform\":\"" + platform + "\",\"pos_id\":\"" + posId + "\"}";
    }

    /**
     * JSONObject.quote escapes the payload, so a JSON payload such as {"id":"bid-7"} travels as a
     * string value rather than as a nested object.
     */
    private static String bidAd(String platform, String posId, String payload) {
        return "{\"platform\":\"" + platform + "\",\"pos_id\":\"" + posId + "\",\"bid_payload\":" + JSONObject.quote(payload) + "}";
    }

    /** The JSON an event line carries. */
    private static JSONObject json(String line) throws Exception {
        // Expects the JSON to be the last part of the line, starting at its first brace; a line
        // with no brace throws.
        return new JSONObject(line.substring(line.indexOf('{')));
    }

    private boolean sentToGame(String message) {
        // A message matches when it ends with a newline followed by exactly this text.
        return UnityPlayer.messages.stream().anyMatch(m -> m.endsWith("\n" + message));
    }

    private static void idle() {
        // Runs the tasks due on the paused main looper until it is idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads the platform position for the game's ad space and shows it. */
    private void loadAndShow(String id, String adType, String platform, String posId) {
        // Idles after the load and again after the show, because these platforms report through
        // posted tasks.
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
            // Takes the text before the first space; every AdEvents line has one after the event
            // name.
            names.add(line.substring(0, line.indexOf(' ')));
        }
        return names;
    }

    /** As sentToGame, also for a message sent as an error. */
    private boolean sentToGameAsMessageOrError(String message) {
        // Messages sent as errors have "<br>" before the text instead of a newline.
        return UnityPlayer.messages.stream().anyMatch(m -> m.endsWith("\n" + message) || m.endsWith("<br>" + message));
    }

    /**
     * Initializing an already started SDK again still returns true and reports its version again.
     * A missing key returns false and sends no version message, and so does a platform with no
     * manager.
     */
    @Test
    public void initStartsEachSdkWithItsKeyAndNoneWithoutOne() {
        assertTrue(FORADSSDKLogical.initPlatform("CHARTBOOST", "cb-app"));
        assertTrue(Chartboost.isSdkStarted());
        // Chartboost reports its own version, not Tapjoy's.
        assertTrue(sentToGame("ChartboostManager init version: " + Chartboost.getSDKVersion()));
        assertTrue(FORADSSDKLogical.initPlatform("TAPJOY", "tj-key"));
        assertTrue(Tapjoy.isConnected());
        assertTrue(sentToGame("TapjoyManager init version: " + Tapjoy.getVersion()));

        // Clearing first lets the last check prove that none of the three failed inits sent a
        // version message.
        UnityPlayer.messages.clear();
        assertFalse(FORADSSDKLogical.initPlatform("CHARTBOOST", ""));
        assertFalse(FORADSSDKLogical.initPlatform("TAPJOY", null));
        // FTADSDK has no manager: its ads need no init.
        assertFalse(FORADSSDKLogical.initPlatform("ARLINGTON", "ft-key"));
        assertFalse(UnityPlayer.messages.stream().anyMatch(m -> m.contains("init version")));
    }

    @Test
    public void consentReachesEachSdkAndIsAppliedAtInit() {
        // Columns: ccpa, gdpr, Chartboost's CCPA and GDPR consents, then Tapjoy's user consent and
        // US privacy string. A ccpa of 2 opts out of sale and gives 1YYN, while 0 or 1 opt in. A
        // gdpr of 2 gives NON_BEHAVIORAL and consent 0, while 0 or 1 give BEHAVIORAL and 1.
        String[][] cases = {
                {"0", "0", "OPT_IN_SALE", "BEHAVIORAL", "1", "1YNN"},
                {"1", "2", "OPT_IN_SALE", "NON_BEHAVIORAL", "0", "1YNN"},
                {"2", "1", "OPT_OUT_SALE", "BEHAVIORAL", "1", "1YYN"},
                {"2", "0", "OPT_OUT_SALE", "BEHAVIORAL", "1", "1YYN"},
        };
        for (String[] c : cases) {
            FORADSSDKLogical.setConsent(Integer.parseInt(c[0]), Integer.parseInt(c[1]));
            assertEquals(c[2], Chartboost.dataUseConsents.get("ccpa"));
            assertEquals(c[3], Chartboost.dataUseConsents.get("gdpr"));
            // Tapjoy keeps GDPR's as its user consent and CCPA's as its US privacy string.
            assertEquals(c[4], Tapjoy.getPrivacyPolicy().getUserConsent());
            assertEquals(c[5], Tapjoy.getPrivacyPolicy().getUSPrivacy());
        }

        // Writes the stored consent directly, without setConsent. Chartboost's init reads it back:
        // gad_rdp 2 becomes OPT_OUT_SALE and gdpr_state 2 becomes NON_BEHAVIORAL.
        FORADSSDKLogical.mSharedPreferencesHelper.put("gad_rdp", 2);
        FORADSSDKLogical.mSharedPreferencesHelper.put("gdpr_state", 2);
        FORADSSDKLogical.initPlatform("CHARTBOOST", "cb-app");
        assertEquals("OPT_OUT_SALE", Chartboost.dataUseConsents.get("ccpa"));
        assertEquals("NON_BEHAVIORAL", Chartboost.dataUseConsents.get("gdpr"));
    }

    /**
     * No idle() here: Chartboost and Tapjoy deliver load, display and close inside loadAd and
     * showAd.
     */
    @Test
    public void interstitialLoadsShowsAndCloses() {
        for (String[] platform : new String[][]{{"CHARTBOOST", "cb_inter"}, {"TAPJOY", "tj_inter"}}) {
            events.lines.clear();
            FORADSSDKLogical.loadAd(adSpace("level_end", "INTERSTITIALAD"), platformAd(platform[0], platform[1]));
            FORADSSDKLogical.showAd("level_end");
            assertEquals(platform[0], Arrays.asList("onAdLoaded level_end", "onAdDisplayed level_end", "onAdClosed level_end"), events.lines);
        }
    }

    @Test
    public void rewardedLoadsShowsRewardsAndCloses() throws Exception {
        for (String[] platform : new String[][]{{"CHARTBOOST", "cb_reward"}, {"TAPJOY", "tj_reward"}, {"ARLINGTON", "ft_reward"}}) {
            events.lines.clear();
            // close_time and reward_time arrive as strings; only FTADSDK's use of them is checked
            // below.
            FORADSSDKLogical.loadAd("{\"id\":\"coins\",\"ad_type\":\"REWARDEDAD\",\"close_time\":\"5\",\"reward_time\":\"\"}",
                    platformAd(platform[0], platform[1]));
            FORADSSDKLogical.showAd("coins");
            List<String> lines = events.lines;
            // The reward line carries JSON after the ad space id, so only its text before " {" is
            // compared.
            assertEquals(platform[0], Arrays.asList("onAdLoaded coins", "onAdDisplayed coins", "onUserEarnedReward coins", "onAdClosed coins"),
                    Arrays.asList(lines.get(0), lines.get(1), lines.get(2).substring(0, lines.get(2).indexOf(" {")), lines.get(3)));
            JSONObject reward = json(lines.get(2));
            assertEquals(platform[0], reward.getString("platform"));
            assertEquals(platform[1], reward.getString("platformPosId"));
            assertEquals("coins", reward.getString("forPosId"));
        }
        // FTADSDK got the ad space's close time, and 0 for the empty reward time.
        assertEquals(5, (int) FTADSDK.getApi().closeTimes.get("ft_reward"));
        assertEquals(0, (int) FTADSDK.getApi().rewardTimes.get("ft_reward"));
    }

    @Test
    public void bidAdSpaceLoadsWithItsPayload() throws Exception {
        // Each bid ad space loads from its payload: a plain string for Chartboost and FTADSDK, and
        // a JSON object inside a string for Tapjoy.
        FORADSSDKLogical.loadAd(adSpace("bid_cb", "REWARDEDAD"), bidAd("CHARTBOOST", "cb_reward", "cb-bid-response"));
        FORADSSDKLogical.loadAd(adSpace("bid_tj", "INTERSTITIALAD"), bidAd("TAPJOY", "tj_inter", "{\"id\":\"bid-7\",\"ext_data\":\"x\"}"));
        FORADSSDKLogical.loadAd(adSpace("bid_ft", "REWARDEDAD"), bidAd("ARLINGTON", "ft_reward", "ft-bid-response"));
        assertEquals(Arrays.asList("onAdLoaded bid_cb", "onAdLoaded bid_tj", "onAdLoaded bid_ft"), events.lines);

        // A Tapjoy payload without "id" and "ext_data" gives the request no auction data: no fill.
        events.lines.clear();
        FORADSSDKLogical.loadAd(adSpace("bid_tj", "INTERSTITIALAD"), bidAd("TAPJOY", "tj_inter", "{\"id\":\"bid-8\"}"));
        JSONObject error = json(events.lines.get(0));
        // 1003 is the no-fill code; the network's own text is under platformMessage.message.
        assertEquals(1003, error.getInt("code"));
        assertEquals("Tayjoy no fill", error.getJSONObject("platformMessage").getString("message"));
    }

    @Test
    public void bidRequestCarriesTokenAndExt() throws Exception {
        // The bid request is JSON text. Tapjoy's carries the SDK user token and its init key,
        // while Chartboost's carries only its app id.
        JSONObject tapjoy = new JSONObject(FORADSSDKLogical.getBidRequest(platformAd("TAPJOY", "tj_inter")));
        assertEquals(Tapjoy.getUserToken(), tapjoy.getString("bidder_token"));
        assertEquals("tj-key", tapjoy.getJSONObject("ext").getString("sdk_key"));

        JSONObject chartboost = new JSONObject(FORADSSDKLogical.getBidRequest(platformAd("CHARTBOOST", "cb_inter")));
        assertFalse(chartboost.has("bidder_token"));
        assertEquals("cb-app", chartboost.getJSONObject("ext").getString("chartboost_app_id"));

        // FTADSDK has no bid request, so getBidRequest returns null.
        assertNull(FORADSSDKLogical.getBidRequest(platformAd("ARLINGTON", "ft_reward")));
    }

    @Test
    public void unknownPlacementFailsToLoadWithThePlatformMessage() throws Exception {
        // Three failures under the same ad space id, one per platform and in call order, each with
        // code 1004 and the network's message.
        FORADSSDKLogical.loadAd(adSpace("lost", "INTERSTITIALAD"), platformAd("CHARTBOOST", "cb_nowhere"));
        FORADSSDKLogical.loadAd(adSpace("lost", "REWARDEDAD"), platformAd("TAPJOY", "tj_nowhere"));
        FORADSSDKLogical.loadAd(adSpace("lost", "REWARDEDAD"), platformAd("ARLINGTON", ""));
        String[] messages = {"INVALID_LOCATION", "Tayjoy not connect", "No position "};
        assertEquals(3, events.lines.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(events.lines.get(i).startsWith("onAdFailedToLoad lost "));
            JSONObject error = json(events.lines.get(i));
            assertEquals(1004, error.getInt("code"));
            assertEquals(messages[i], error.getJSONObject("platformMessage").getString("message"));
        }
    }

    @Test
    public void showBeforeLoadFailsWithNoAdValid() throws Exception {
        FORADSSDKLogical.showAd("never_loaded");
        assertEquals(1006, json(events.lines.get(0)).getInt("code"));

        // A shown ad is used up: showing it again fails the same way.
        FORADSSDKLogical.loadAd(adSpace("once", "INTERSTITIALAD"), platformAd("CHARTBOOST", "cb_inter"));
        FORADSSDKLogical.showAd("once");
        FORADSSDKLogical.showAd("once");
        // Index 4 counts the earlier events: the failed show, then loaded, displayed and closed
        // for the first show of once.
        assertTrue(events.lines.get(4).startsWith("onAdFailedToDisplay once "));
        assertEquals(1006, json(events.lines.get(4)).getInt("code"));
    }

    @Test
    public void anUnknownPlatformOrAdTypeFailsToLoad() throws Exception {
        // An unknown platform fails with 1015, and an ad type the platform does not serve fails
        // with 1009, both through the listener.
        FORADSSDKLogical.loadAd(adSpace("odd", "INTERSTITIALAD"), platformAd("NOWHERE", "x"));
        // FTADSDK serves rewarded ads only.
        FORADSSDKLogical.loadAd(adSpace("odd", "INTERSTITIALAD"), platformAd("ARLINGTON", "ft_reward"));
        assertEquals(1015, json(events.lines.get(0)).getInt("code"));
        assertEquals(1009, json(events.lines.get(1)).getInt("code"));
    }

    @Test
    public void aPooledAdLoadsAndShowsAgainForAnotherAdSpace() {
        FORADSSDKLogical.loadAd(adSpace("first", "INTERSTITIALAD"), platformAd("CHARTBOOST", "cb_inter"));
        FORADSSDKLogical.showAd("first");
        // The same Chartboost ad, no longer displaying once closed, serves the next ad space.
        FORADSSDKLogical.loadAd(adSpace("second", "INTERSTITIALAD"), platformAd("CHARTBOOST", "cb_inter"));
        FORADSSDKLogical.showAd("second");
        // Six events in strict order show that each ad space got its own full cycle.
        assertEquals(Arrays.asList("onAdLoaded first", "onAdDisplayed first", "onAdClosed first",
                "onAdLoaded second", "onAdDisplayed second", "onAdClosed second"), events.lines);
    }

    @Test
    public void aNonNumericCloseTimeFailsTheFtadsdkLoad() throws Exception {
        // "soon" cannot be read as a number, so the FTADSDK load fails with 1004 naming the text,
        // and no onAdLoaded follows.
        FORADSSDKLogical.loadAd("{\"id\":\"late\",\"ad_type\":\"REWARDEDAD\",\"close_time\":\"soon\"}", platformAd("ARLINGTON", "ft_reward"));
        JSONObject error = json(events.lines.get(0));
        assertEquals(1004, error.getInt("code"));
        assertTrue(error.getJSONObject("platformMessage").getString("message").contains("soon"));
        assertEquals(1, events.lines.size());
    }

    @Test
    public void initStartsEachSdkWithItsKeyAndReportsItsVersion() {
        // Setup's keys reach the SDKs: MoPub's configuration holds mpApp and Pangle's config holds
        // pgApp. The other two are only checked as initialized.
        assertEquals("mpApp", MoPub.sdkConfiguration.adUnitId);
        assertTrue(MoPub.isSdkInitialized());
        assertEquals("pgApp", TTAdSdk.config.appId);
        assertTrue(UnityAds.isInitialized());
        assertTrue(Vungle.isInitialized());
        // Each init sends its manager name and SDK version to the game, as a message or as an
        // error.
        assertTrue(sentToGameAsMessageOrError("MopubManager init version: " + MoPub.SDK_VERSION));
        assertTrue(sentToGameAsMessageOrError("PangleManager init version: " + TTAdSdk.SDK_VERSION));
        assertTrue(sentToGameAsMessageOrError("UnityAdsManager init version: " + UnityAds.VERSION));
        assertTrue(sentToGameAsMessageOrError("VungleManager init version: " + BuildConfig.VERSION_NAME));

        // MoPub applies the consent stored when its init finishes.
        FORADSSDKLogical.initPlatform("MOPUB", "mpApp");
        // gdpr_state changes after the MoPub init call but before idle(). Consent stays granted
        // until the posted completion runs and reads the new value.
        FORADSSDKLogical.mSharedPreferencesHelper.put("gdpr_state", 2);
        assertTrue(MoPub.getPersonalInformationManager().consentGranted);
        idle();
        assertFalse(MoPub.getPersonalInformationManager().consentGranted);

        // Unity Ads marks init finished also when it fails, and tells the game why.
        UnityAds.initialized = false;
        FORADSSDKLogical.initPlatform("UNITY", "not-a-game-id");
        idle();
        assertFalse(UnityAds.isInitialized());
        assertTrue(sentToGameAsMessageOrError("UnityAds init error: INVALID_ARGUMENTmsg : Invalid game id: not-a-game-id"));
    }

    @Test
    public void vungleRunsLoadsMadeBeforeInitOnceInitSucceeds() {
        // With Vungle not initialized, the load waits and the game is told so. No event reaches
        // the listener until a later init succeeds.
        Vungle.initialized = false;
        FORADSSDKLogical.loadAd("{\"id\":\"early\",\"ad_type\":\"REWARDEDAD\"}", "{\"platform\":\"VUNGLE\",\"pos_id\":\"vg_reward\"}");
        idle();
        assertTrue(sentToGameAsMessageOrError("vungle not intialized. wait..."));
        // A failed init leaves the load waiting.
        FORADSSDKLogical.initPlatform("VUNGLE", "not an app id");
        idle();
        assertFalse(Vungle.isInitialized());
        assertEquals(0, events.lines.size());

        // The successful init runs the waiting load, which gives exactly one onAdLoaded for the ad
        // space early.
        FORADSSDKLogical.initPlatform("VUNGLE", "vgApp");
        idle();
        assertEquals(Arrays.asList("onAdLoaded early"), events.lines);
        FORADSSDKLogical.showAd("early");
        idle();
        // After the load, the show gives display, click, reward and close in that order.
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
        // Trace of the table: only gdpr 2 sets MoPub consent false and Pangle's gdpr to 1. With
        // both fields at 0, Unity and Vungle get nothing set. Otherwise a value of 1 gives consent
        // and 2 withholds it, so ccpa 1 and gdpr 2 give Unity privacy true, Unity GDPR false,
        // Vungle CCPA OPTED_IN and Vungle GDPR OPTED_OUT.
        for (Object[] c : cases) {
            // Cleared for each case, so a null expectation proves this setConsent wrote nothing.
            MetaData.committed.clear();
            Vungle.ccpaStatus = null;
            Vungle.consentStatus = null;
            FORADSSDKLogical.setConsent((int) c[0], (int) c[1]);
            // Pangle takes consent into its config, which reaches the SDK at init.
            FORADSSDKLogical.initPlatform("PANGLE", "pgApp");
            // Labels each failure with its case, e.g. "ccpa 1 gdpr 2".
            String at = "ccpa " + c[0] + " gdpr " + c[1];
            assertEquals(at, c[2], MoPub.getPersonalInformationManager().consentGranted);
            assertEquals(at, c[3], TTAdSdk.config.gdpr);
            assertEquals(at, c[4], MetaData.committed.get("privacy.consent"));
            assertEquals(at, c[5], MetaData.committed.get("gdpr.consent"));
            assertEquals(at, c[6], Vungle.ccpaStatus);
            assertEquals(at, c[7], Vungle.consentStatus);
        }
        // Vungle's consent calls carry message version 1.0.0.
        assertEquals("1.0.0", Vungle.consentMessageVersion);
    }

    @Test
    public void interstitialLoadsShowsIsClickedAndCloses() {
        // Ad spaces are break_ plus the platform name, and positions are the platform prefix plus
        // _inter, e.g. break_MOPUB on mp_inter.
        for (String[] p : PLATFORMS) {
            events.lines.clear();
            String id = "break_" + p[0];
            loadAndShow(id, "INTERSTITIALAD", p[0], p[1] + "_inter");
            assertEquals(p[0], Arrays.asList("onAdLoaded " + id, "onAdDisplayed " + id, "onAdClicked " + id, "onAdClosed " + id), events.lines);
        }
    }

    @Test
    public void rewardedLoadsShowsIsClickedRewardsAndCloses() throws Exception {
        // Columns: platform, position, expected event names in order, then reward amount and type.
        // Null means the reward JSON has no such key.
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
            // The reward line is found by name, because Unity Ads puts it last rather than fourth.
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
                // The ad still closes; only the reward event is missing.
                assertEquals(p[0], Arrays.asList("onAdLoaded", "onAdDisplayed", "onAdClicked", "onAdClosed"), names());
            }
        } finally {
            TTRewardVideoAd.rewardVerified = true;
            MoPubRewardedAds.rewardSuccessful = true;
        }
    }

    @Test
    public void unknownPositionFailsToLoadWithThePlatformMessage() throws Exception {
        // Columns: platform, ad type, the network's error code or null when it gives none, and its
        // message. Every load asks for the position nowhere.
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
            // Exactly one event, the failure, with no load event before or after it.
            assertEquals(p[0], 1, events.lines.size());
            assertTrue(events.lines.get(0).startsWith("onAdFailedToLoad lost "));
            JSONObject error = json(events.lines.get(0));
            assertEquals(1004, error.getInt("code"));
            // optString with a null default makes a missing code compare equal to a null column.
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
            // Removing the placement between showAd and idle() lets the load succeed but makes the
            // show fail with NOT_READY.
            FORADSSDKLogical.showAd(id);
            // The network withdraws the placement before the show starts.
            UnityAds.knownPlacements.remove(posId);
            idle();
            // Put back because the static set is shared with later tests.
            UnityAds.knownPlacements.add(posId);
            assertEquals(adType, Arrays.asList("onAdLoaded", "onAdFailedToDisplay"), names());
            assertEquals("NOT_READY", json(events.lines.get(1)).getJSONObject("platformMessage").getString("message"));
        }
    }
}
