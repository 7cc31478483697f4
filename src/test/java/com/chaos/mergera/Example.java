/*
 * Drives the game's native plug-ins from JUnit under Robolectric, one test per area: local
 * notifications, login, ads from several networks, and archive sync. Each test calls the plug-in
 * entry points the way the game's script would. It then pumps the main looper, and often sleeps,
 * until the asynchronous answer shows up: a string in UnityPlayer.messages, a line in an AdEvents
 * listener, a posted notification or a completed CompletableFuture. The answer is printed with a
 * "[game]" prefix. Results are printed rather than asserted, but a login answer that never arrives
 * fails with AssertionError, and a future that misses its timeout throws.
 */
package com.chaos.mergera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.calrono.www.AdEvents;
import com.calrono.www.logical.FORADSSDKLogical;
import com.chartboost.sdk.Chartboost;
import com.example.worknotify.CreateWork;
import com.facebook.login.LoginManager;
import com.ftadsdk.www.FTADSDK;
import com.mopub.common.MoPub;
import com.solsadex.server.ArchiveServer;
import com.solsadex.www.context.ApplicationContext;
import com.solsadex.www.logical.RTSLogical;
import com.solsadex.www.task.SyncData2ServerHandler;
import com.solsadex.www.utils.MD5Util;
import com.solsadex.www.websoket.WebSoketHeader;
import com.solsadex.www.websoket.WebSoketManager;
import com.solsadex.www.zip.DeflaterUtils;
import com.sysaro.login.android.config.FTLoginConfig;
import com.sysaro.login.android.unity.FTLoginUnitySDK;
import com.sysaro.server.LoginServer;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vungle.warren.Vungle;

import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The example: plays the Unity game's part under Robolectric (Android's host here). It starts the
 * game's activity and calls each plug-in's start class as the game's C# would, printing what comes
 * back. Run it with: mvn -B test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Rebuilt before every test by startGame, so no test sees another's activity; it is the
     * Context or Activity passed to every plug-in call, and the source of the package name and
     * resources.
     */
    private Activity game;

    @Before
    public void startGame() {
        // Robolectric creates no manifest providers: the example starts androidx.startup's
        // InitializationProvider from the manifest, as Android does when the game starts, and that
        // initialises WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.chaos.mergera.androidx-startup");
        // setup() takes the activity through create, start and resume, as a launch would; get()
        // returns the instance.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void localNotifications() throws Exception {
        // Its Robolectric shadow records every notification posted through it, which is how the
        // test sees what the scheduled work produced.
        NotificationManager manager = game.getSystemService(NotificationManager.class);
        // Per the printout, the last two arguments give notification id 1 and a 2 second delay;
        // the icon names are drawable entry names that the notification must resolve.
        new CreateWork().CreateOneTimeWork(game, game.getPackageName(), "Energy full",
                "Your energy is full, come back and merge!", "notify_icon_small", "notify_icon_large", "", 1, 2);
        System.out.println("[game] CreateOneTimeWork: notification 1 in 2 seconds");
        // Polls at most 100 rounds, stopping as soon as id 1 is posted. Each round advances the
        // looper's clock by 100 ms and also sleeps 100 ms of real time, so work driven either by
        // the looper or by a background thread can make progress; the 2 second delay is crossed
        // after about 20 rounds.
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(1) == null; i++) {
            // idleMainLooper moves the main looper's clock forward by the given time and runs
            // every task that falls due within it.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // The title and text come from the notification's extras. The small icon's resource id is
        // mapped back to its entry name, so it can be compared with "notify_icon_small". The large
        // icon is only checked for presence, and the content intent's saved Intent shows which
        // activity a tap would open.
        Notification posted = shadowOf(manager).getNotification(1);
        System.out.println("[game] posted notification id=1 title=" + posted.extras.getString(Notification.EXTRA_TITLE)
                + " text=" + posted.extras.getString(Notification.EXTRA_TEXT)
                + " smallIcon=" + game.getResources().getResourceEntryName(posted.getSmallIcon().getResId())
                + " largeIcon=" + (posted.getLargeIcon() != null)
                + " opens=" + shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void login() throws Exception {
        // The SDK is a singleton, so its state carries from one call to the next; the first login
        // below runs before init on purpose, to print the answer the plug-in gives when
        // uninitialised.
        FTLoginUnitySDK sdk = FTLoginUnitySDK.getInstance();
        sdk.login(2, "device-A");
        loginResult("login before init", "LoginInResult");
        sdk.init(game, false);
        sdk.setAPIEnvironment("0");
        // The server takes the fixed port 60001 and the app id and secret from FTLoginConfig, so
        // it only accepts the SDK that was initialised above with that same config.
        LoginServer server = new LoginServer(60001, FTLoginConfig.APP_ID, FTLoginConfig.APP_SECRET);
        try {
            sdk.login(2, "device-A");
            // The first device-A guest login keeps its user object; its userID and sessionID feed
            // the bind and unbind calls further down.
            JSONObject guestA = loginResult("guest login, device-A, first (auth + login)", "LoginInResult").getJSONObject("user");
            sdk.login(2, "device-A");
            loginResult("guest login, device-A, again (login only)", "LoginInResult");
            sdk.login(2, "device-B");
            // The device-B user is kept for the final bind attempt.
            JSONObject guestB = loginResult("guest login, device-B (auth again)", "LoginInResult").getJSONObject("user");
            // Per the label, type 1 is unsupported here, while 2 is used for guest logins and 3
            // for Facebook.
            sdk.login(1, "device-B");
            loginResult("login with an unsupported type", "LoginInResult");
            sdk.logout();
            loginResult("guest logout", "LoginOutResult");

            sdk.login(2, "device-A");
            loginResult("guest login, device-A", "LoginInResult");
            // A type-3 bind starts an activity, which Robolectric only records.
            // openStartedActivity must create it before the answer is awaited.
            sdk.bindPlatform(3, guestA.getString("userID"), "device-A", guestA.getString("sessionID"));
            openStartedActivity();
            // loginResult matches only the named method, so if the plug-in answered with any other
            // method, this wait would end in AssertionError.
            loginResult("bind Facebook " + LoginManager.facebookUserId + " to guest " + guestA.getString("userID"), "BindPlatformSuccessResult");
            sdk.unBindPlatform(3, guestA.getString("userID"));
            loginResult("unbind Facebook from " + guestA.getString("userID"), "UnBindPlatformResult");

            // Each type-3 login or logout here is followed by openStartedActivity, so that the
            // activity the plug-in started actually runs.
            sdk.login(3, "device-C");
            openStartedActivity();
            loginResult("Facebook login", "LoginInResult");
            sdk.logout();
            openStartedActivity();
            loginResult("Facebook logout", "LoginOutResult");
            // LoginManager.choice is static and shared, so it is switched to CANCEL only for this
            // one login and set back to LOG_IN before the device-B bind needs a normal Facebook
            // flow.
            LoginManager.choice = LoginManager.Choice.CANCEL;
            sdk.login(3, "device-C");
            openStartedActivity();
            loginResult("Facebook login, cancelled", "LoginInResult");
            LoginManager.choice = LoginManager.Choice.LOG_IN;

            sdk.login(2, "device-B");
            loginResult("guest login, device-B", "LoginInResult");
            sdk.bindPlatform(3, guestB.getString("userID"), "device-B", guestB.getString("sessionID"));
            openStartedActivity();
            // Only BindPlatformFailedResult is awaited, so a success message would not match and
            // the wait would time out.
            loginResult("bind the same Facebook account to guest " + guestB.getString("userID"), "BindPlatformFailedResult");
        } finally {
            // The server is stopped even when a wait throws, which frees port 60001.
            server.stop();
        }
    }

    /** Waits for the login plug-in's next message to the game's method and prints it. */
    private JSONObject loginResult(String call, String method) throws Exception {
        // Messages are matched on "FTLoginManager." + method + ": ". With method "LoginOutResult",
        // the entry "FTLoginManager.LoginOutResult: {...}" yields the JSON "{...}".
        String prefix = "FTLoginManager." + method + ": ";
        // There are at most 200 rounds of idling the main looper, scanning the list and sleeping
        // 50 ms, which is roughly 10 seconds before the AssertionError.
        for (int i = 0; i < 200; i++) {
            // Idling runs callbacks the plug-in has posted to the main thread, so their messages
            // are in the list before it is scanned.
            shadowOf(Looper.getMainLooper()).idle();
            // The list is locked while it is scanned and changed, because it is shared with
            // whatever adds the plug-in's messages.
            synchronized (UnityPlayer.messages) {
                for (int m = 0; m < UnityPlayer.messages.size(); m++) {
                    if (UnityPlayer.messages.get(m).startsWith(prefix)) {
                        // The matched entry is removed, so a later call for the same method waits
                        // for a new message instead of finding this one again. Messages for other
                        // methods stay in the list.
                        String message = UnityPlayer.messages.remove(m).substring(prefix.length());
                        System.out.println("[game] " + call + " -> " + method + " " + message);
                        return new JSONObject(message);
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + method + " after " + call);
    }

    /** Creates the activity that the plug-in started, as Android would. */
    private void openStartedActivity() throws Exception {
        // getNextStartedActivity takes the oldest recorded start intent, so this must only be
        // called after the plug-in has started an activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class is loaded from the intent's component name and checked to be an Activity. It
        // is built with the same intent so that it sees the plug-in's extras, then taken through
        // its lifecycle.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    @Test
    public void adsFromChartboostTapjoyAndArlington() {
        // The networks' side: the positions this game has on each ad network.
        Chartboost.locations.add("Level Complete");
        Chartboost.locations.add("Bonus Coins");
        Tapjoy.placements.add("between_levels");
        Tapjoy.placements.add("free_energy");
        FTADSDK.positions.add("daily_gift");

        AdEvents events = new AdEvents();
        FORADSSDKLogical.init(game, true);
        // The listener is set after init and before any platform call, so every ad event reaches
        // events.lines.
        FORADSSDKLogical.forAdsListener = events;
        // The printout shows the argument order, ccpa first and then gdpr. Consent is set before
        // any initPlatform call, and each SDK's recorded consent is printed right after its init.
        FORADSSDKLogical.setConsent(2, 1);
        System.out.println("[game] setConsent(ccpa 2, gdpr 1)");
        System.out.println("[game] initPlatform CHARTBOOST: " + FORADSSDKLogical.initPlatform("CHARTBOOST", "game-chartboost-app")
                + " started=" + Chartboost.isSdkStarted() + " consent=" + Chartboost.dataUseConsents);
        System.out.println("[game] initPlatform TAPJOY: " + FORADSSDKLogical.initPlatform("TAPJOY", "game-tapjoy-key")
                + " connected=" + Tapjoy.isConnected() + " consent=" + Tapjoy.getPrivacyPolicy().getUserConsent()
                + " usPrivacy=" + Tapjoy.getPrivacyPolicy().getUSPrivacy());
        // The return value for an empty key is printed; the next call initialises Tapjoy again
        // with the valid key, so the loads below don't depend on what the empty-key call left
        // behind.
        System.out.println("[game] initPlatform TAPJOY with an empty key: " + FORADSSDKLogical.initPlatform("TAPJOY", ""));
        FORADSSDKLogical.initPlatform("TAPJOY", "game-tapjoy-key");

        // Each row is an ad space id, an ad type, a platform and a position. The "gift" row builds
        // {"id":"gift","ad_type":"REWARDEDAD","close_time":"5","reward_time":"15"} and
        // {"platform":"ARLINGTON","pos_id":"daily_gift"}.
        String[][] ads = {
                {"level_end", "INTERSTITIALAD", "CHARTBOOST", "Level Complete"},
                {"level_end", "INTERSTITIALAD", "TAPJOY", "between_levels"},
                {"coins", "REWARDEDAD", "CHARTBOOST", "Bonus Coins"},
                {"energy", "REWARDEDAD", "TAPJOY", "free_energy"},
                {"gift", "REWARDEDAD", "ARLINGTON", "daily_gift"},
        };
        for (String[] ad : ads) {
            System.out.println("[game] load and show " + ad[0] + " (" + ad[1] + ") from " + ad[2] + " " + ad[3]);
            FORADSSDKLogical.loadAd("{\"id\":\"" + ad[0] + "\",\"ad_type\":\"" + ad[1] + "\",\"close_time\":\"5\",\"reward_time\":\"15\"}",
                    "{\"platform\":\"" + ad[2] + "\",\"pos_id\":\"" + ad[3] + "\"}");
            // showAd takes only the ad space id, so it acts on whatever loadAd last set up under
            // that id. Events are printed and cleared per row, so each block of output belongs to
            // one row.
            FORADSSDKLogical.showAd(ad[0]);
            printAdEvents(events);
        }

        System.out.println("[game] bid request TAPJOY: " + FORADSSDKLogical.getBidRequest("{\"platform\":\"TAPJOY\",\"pos_id\":\"free_energy\"}"));
        System.out.println("[game] bid request CHARTBOOST: " + FORADSSDKLogical.getBidRequest("{\"platform\":\"CHARTBOOST\",\"pos_id\":\"Bonus Coins\"}"));
        System.out.println("[game] load bids: CHARTBOOST with its payload, TAPJOY with id and ext_data");
        // Both bid loads leave out close_time and reward_time. Chartboost's bid_payload is a plain
        // string, while Tapjoy's is a JSON string escaped inside the JSON,
        // {"id":"bid-1","ext_data":"e1"}.
        FORADSSDKLogical.loadAd("{\"id\":\"coins\",\"ad_type\":\"REWARDEDAD\"}",
                "{\"platform\":\"CHARTBOOST\",\"pos_id\":\"Bonus Coins\",\"bid_payload\":\"chartboost-bid-response\"}");
        FORADSSDKLogical.loadAd("{\"id\":\"energy\",\"ad_type\":\"REWARDEDAD\"}",
                "{\"platform\":\"TAPJOY\",\"pos_id\":\"free_energy\",\"bid_payload\":\"{\\\"id\\\":\\\"bid-1\\\",\\\"ext_data\\\":\\\"e1\\\"}\"}");
        printAdEvents(events);

        System.out.println("[game] load an unknown Chartboost location, then show an ad space never loaded");
        // "Nowhere" was never registered and "never_loaded" was never passed to loadAd, so both
        // calls exercise the plug-in's failure paths.
        FORADSSDKLogical.loadAd("{\"id\":\"shop\",\"ad_type\":\"INTERSTITIALAD\"}", "{\"platform\":\"CHARTBOOST\",\"pos_id\":\"Nowhere\"}");
        FORADSSDKLogical.showAd("never_loaded");
        printAdEvents(events);
    }

    @Test
    public void adsFromMopubPangleUnityAdsAndVungle() {
        // The networks' side: the positions this game has on MoPub, Pangle, Unity Ads and Vungle.
        MoPub.knownAdUnits.addAll(Arrays.asList("mopub-stage-clear", "mopub-extra-moves"));
        TTAdSdk.knownCodeIds.addAll(Arrays.asList("945001", "945002"));
        UnityAds.knownPlacements.addAll(Arrays.asList("video", "rewardedVideo"));
        Vungle.knownPlacements.addAll(Arrays.asList("STAGE_CLEAR-1", "EXTRA_MOVES-2"));

        AdEvents events = new AdEvents();
        FORADSSDKLogical.init(game, true);
        FORADSSDKLogical.forAdsListener = events;
        // Consent is the reverse of the other ads test (ccpa 1, gdpr 2), so the values printed
        // after init can be told apart.
        FORADSSDKLogical.setConsent(1, 2);
        System.out.println("[game] setConsent(ccpa 1, gdpr 2)");

        System.out.println("[game] load stage_clear (INTERSTITIALAD) from VUNGLE STAGE_CLEAR-1 before Vungle's init");
        // This load comes before Vungle is initialised. Events are printed after each of the next
        // steps, to show which step lets the waiting load finish.
        FORADSSDKLogical.loadAd("{\"id\":\"stage_clear\",\"ad_type\":\"INTERSTITIALAD\"}", "{\"platform\":\"VUNGLE\",\"pos_id\":\"STAGE_CLEAR-1\"}");
        printAdsEvents(events);
        System.out.println("[game] initPlatform VUNGLE with a bad app id (init fails, the load keeps waiting): " + FORADSSDKLogical.initPlatform("VUNGLE", "bad app id"));
        printAdsEvents(events);
        System.out.println("[game] initPlatform VUNGLE: " + FORADSSDKLogical.initPlatform("VUNGLE", "mergeraVungleApp"));
        printAdsEvents(events);
        System.out.println("[game] show stage_clear");
        FORADSSDKLogical.showAd("stage_clear");
        printAdsEvents(events);

        System.out.println("[game] initPlatform UNITY with a bad game id: " + FORADSSDKLogical.initPlatform("UNITY", "mergera"));
        printAdsEvents(events);
        // Each pair is a platform and the key passed to initPlatform; UNITY comes first with a bad
        // id, then again with this one.
        String[][] keys = {{"UNITY", "3456789"}, {"MOPUB", "mopub-stage-clear"}, {"PANGLE", "5123456"}};
        for (String[] key : keys) {
            System.out.println("[game] initPlatform " + key[0] + ": " + FORADSSDKLogical.initPlatform(key[0], key[1]));
            printAdsEvents(events);
        }
        // Reads back what each SDK recorded from the setConsent call above, after all inits have
        // run.
        System.out.println("[game] consent the SDKs got: MoPub consentGranted=" + MoPub.getPersonalInformationManager().consentGranted
                + " Pangle gdpr=" + TTAdSdk.config.gdpr + " Unity Ads " + MetaData.committed
                + " Vungle ccpa=" + Vungle.ccpaStatus + " gdpr=" + Vungle.consentStatus);

        // Unity Ads' placements stay ready once loaded, so each ad space is shown from it last.
        String[][] ads = {
                {"stage_clear", "INTERSTITIALAD", "MOPUB", "mopub-stage-clear"},
                {"stage_clear", "INTERSTITIALAD", "PANGLE", "945001"},
                {"stage_clear", "INTERSTITIALAD", "UNITY", "video"},
                {"extra_moves", "REWARDEDAD", "MOPUB", "mopub-extra-moves"},
                {"extra_moves", "REWARDEDAD", "PANGLE", "945002"},
                {"extra_moves", "REWARDEDAD", "VUNGLE", "EXTRA_MOVES-2"},
                {"extra_moves", "REWARDEDAD", "UNITY", "rewardedVideo"},
        };
        // Unlike the other ads test, the main looper is idled between load and show, so loads that
        // answer through main-thread posts are done before showAd.
        for (String[] ad : ads) {
            System.out.println("[game] load and show " + ad[0] + " (" + ad[1] + ") from " + ad[2] + " " + ad[3]);
            FORADSSDKLogical.loadAd("{\"id\":\"" + ad[0] + "\",\"ad_type\":\"" + ad[1] + "\"}", "{\"platform\":\"" + ad[2] + "\",\"pos_id\":\"" + ad[3] + "\"}");
            shadowOf(Looper.getMainLooper()).idle();
            FORADSSDKLogical.showAd(ad[0]);
            printAdsEvents(events);
        }

        // A missing placement is loaded from each of the four networks in turn, and the load
        // failure is printed after each one.
        for (String platform : new String[]{"MOPUB", "PANGLE", "UNITY", "VUNGLE"}) {
            System.out.println("[game] load missing (REWARDEDAD) from " + platform + " nowhere");
            FORADSSDKLogical.loadAd("{\"id\":\"missing\",\"ad_type\":\"REWARDEDAD\"}", "{\"platform\":\"" + platform + "\",\"pos_id\":\"nowhere\"}");
            printAdsEvents(events);
        }
    }

    /**
     * Lets the SDKs answer, then prints the ad events and the plug-in's init messages to the game
     * (its SDK versions and init errors).
     */
    private static void printAdsEvents(AdEvents events) {
        // Idling first lets callbacks the SDKs posted to the main thread run, so their messages
        // and events are in place before printing.
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (UnityPlayer.messages) {
            for (String message : UnityPlayer.messages) {
                // (?s) lets . match newlines, so messages that span several lines still match;
                // "intialized" is matched exactly as spelled here.
                if (message.startsWith("FORADS.") && message.matches("(?s).*(init version|init error|not intialized).*")) {
                    // Everything up to the first newline or "<br>" is cut, so "FORADS.x\ninit
                    // error: bad id" prints "init error: bad id".
                    System.out.println("[game]   to FORADS: " + message.replaceFirst("(?s)^.*?(\n|<br>)", ""));
                }
            }
            // Every FORADS. message is dropped, printed or not, so the next call only sees new
            // ones; messages with other prefixes stay in the list.
            UnityPlayer.messages.removeIf(message -> message.startsWith("FORADS."));
        }
        printAdEvents(events);
    }

    /**
     * Nothing is idled here, so only events already delivered are printed; the list is cleared so
     * that each call shows just the events since the last one.
     */
    private static void printAdEvents(AdEvents events) {
        for (String line : events.lines) {
            System.out.println("[game]   " + line);
        }
        events.lines.clear();
    }

    /**
     * Archive sync against the game-server stand-in, started here on 127.0.0.1 (port setting
     * -Darchive.port, default 60002).
     */
    @Test
    public void archiveSync() throws Exception {
        // The key "merge-key" is the same app key that init passes below, and it is part of the
        // fetchArchiveById signature.
        ArchiveServer server = new ArchiveServer(Integer.getInteger("archive.port", 60002), "merge-key",
                new String[]{"wallet"}, new String[]{"config"}, new String[]{"*"});
        String url = "http://127.0.0.1:" + server.getPort();
        // LEVEL is replaced before each batchSync. With replace("LEVEL", "4"), tableJson becomes
        // {"level":4,"name":"ann"} and logJson becomes "4", which the poll further down looks for
        // on the server.
        String player = "[{\"tableName\":\"player\",\"tableJson\":\"{\\\"level\\\":LEVEL,\\\"name\\\":\\\"ann\\\"}\","
                + "\"logs\":[{\"path\":\"player.level\",\"logJson\":\"LEVEL\",\"type\":2}]}]";

        CompletableFuture<String> deleted = new CompletableFuture<>();
        // This runs before init, to show the callback's ok, code and msg when uninitialised; get()
        // has no timeout and waits until the callback completes the future.
        RTSLogical.deleteAllArchive("delete-1", "old-save", game, (id, ok, code, msg) -> deleted.complete(ok + " " + code + " " + msg));
        System.out.println("[game] deleteAllArchive(old-save) before init -> " + deleted.get());
        System.out.println("[game] getCurrentOwnerId before init -> '" + RTSLogical.getCurrentOwnerId(game) + "'");
        RTSLogical.init(game, "merge-app", "merge-key", url, "device-1", true);
        RTSLogical.init(game, "merge-app", "merge-key", url, "device-1", true);
        // The second init's refusal is read from the newest entry in UnityPlayer.messages.
        System.out.println("[game] init(" + url + ") -> owner id " + RTSLogical.getCurrentOwnerId(game)
                + "; a second init is refused: " + UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).contains("already init"));

        // The string is built left to right, so setUpArchiveId(""), the level-3 batchSync and the
        // malformed "[{" batchSync run in that order.
        System.out.println("[game] setUpArchiveId('') -> " + RTSLogical.setUpArchiveId("") + ", batchSync -> "
                + RTSLogical.batchSync(player.replace("LEVEL", "3")) + ", batchSync(bad JSON) -> " + RTSLogical.batchSync("[{"));
        // isArchiveExist("") runs after save-1 has been set up, showing whether the earlier
        // empty-id archive is still there.
        System.out.println("[game] setUpArchiveId(save-1) -> " + RTSLogical.setUpArchiveId("save-1")
                + ", isArchiveExist(save-1) -> " + RTSLogical.isArchiveExist("save-1") + ", tmp archive left -> " + RTSLogical.isArchiveExist(""));
        CompletableFuture<String> connected = new CompletableFuture<>();
        // save-1 is not yet on the server for the first connect but is for the second; each answer
        // is given 15 seconds.
        RTSLogical.connectServerArchive("connect-1", (id, ok, code, msg, data) -> connected.complete(ok + " " + code + " " + data));
        System.out.println("[game] connectServerArchive(save-1, new on the server) -> " + connected.get(15, TimeUnit.SECONDS));
        CompletableFuture<String> reconnected = new CompletableFuture<>();
        RTSLogical.connectServerArchive("connect-2", (id, ok, code, msg, data) -> reconnected.complete(ok + " " + code + " " + data));
        System.out.println("[game] connectServerArchive(save-1, known) -> " + reconnected.get(15, TimeUnit.SECONDS));
        for (String table : new String[]{"player", "wallet"}) {
            // Nothing waits for these callbacks; each prints whenever its answer arrives.
            RTSLogical.getDataByTableName("get-" + table, table, (id, code, data) -> System.out.println("[game] getDataByTableName(" + table + ") -> " + code + " '" + data + "'"));
        }

        // The level-4 change is stored locally before sync starts. Both listeners are set before
        // startSynchronize, so a kick or server data from then on is printed.
        RTSLogical.batchSync(player.replace("LEVEL", "4"));
        RTSLogical.setKickOutListener(reason -> System.out.println("[game] kicked out -> reason " + reason));
        RTSLogical.setReceiveServerDataListener(data -> System.out.println("[game] server data -> " + data));
        RTSLogical.startSynchronize();
        // This waits with no limit until the socket connection is up.
        while (!WebSoketManager.getInstance().isConnected()) {
            Thread.sleep(100);
        }
        // The sync handler runs on a shadowed looper, so its clock is moved forward 6 seconds to
        // run delayed sync tasks. The server is then polled for up to about 10 seconds until it
        // holds level 4.
        shadowOf(SyncData2ServerHandler.getInstance().getLooper()).idleFor(Duration.ofSeconds(6));
        for (int i = 0; i < 100 && !server.archives.get("save-1").toString().contains("\"level\":4"); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        System.out.println("[game] startSynchronize -> server has player " + server.archives.get("save-1").get("player")
                + ", getSyncStatus -> " + RTSLogical.getSyncStatus() + ", getLastSyncTime -> " + RTSLogical.getLastSyncTime(game));
        // fetchArchive has no callback; the one-second sleep gives its result time to arrive.
        RTSLogical.fetchArchive("player");
        Thread.sleep(1000);
        // A second socket client uses the plug-in's own URL and save-1 headers, so it joins the
        // same archive as another device would; any kick that follows is printed by the listener
        // set above.
        WebSocketClient otherDevice = new WebSocketClient(URI.create(ApplicationContext.websoketUrl), new HashMap<>(WebSoketHeader.getInstance().getHeader("save-1"))) {
            public void onOpen(ServerHandshake handshake) {}
            public void onMessage(String message) {}
            public void onClose(int code, String reason, boolean remote) {}
            public void onError(Exception ex) {}
        };
        otherDevice.connectBlocking(10, TimeUnit.SECONDS);
        Thread.sleep(1000);
        otherDevice.closeBlocking();
        RTSLogical.stopSynchronize();
        System.out.println("[game] stopSynchronize -> getSyncStatus " + RTSLogical.getSyncStatus());

        // Sync is stopped, so the level-5 change reaches the server only through the explicit
        // push; the server's player is printed right after the push completes.
        RTSLogical.batchSync(player.replace("LEVEL", "5"));
        CompletableFuture<String> pushed = new CompletableFuture<>();
        RTSLogical.push("push-1", (id, ok, code, msg) -> pushed.complete(ok + " " + code));
        System.out.println("[game] push -> " + pushed.get(15, TimeUnit.SECONDS) + ", server has player " + server.archives.get("save-1").get("player"));
        CompletableFuture<String> pulled = new CompletableFuture<>();
        RTSLogical.pull("pull-1", (id, ok, code, msg, data) -> pulled.complete(ok + " " + code + " " + data));
        System.out.println("[game] pull -> " + pulled.get(15, TimeUnit.SECONDS));

        // The signature is MD5Util.toMD5 over the archive id, app id, app key, device id and this
        // string, in that order, using the same values as init.
        String random = "1700000000";
        CompletableFuture<String> fetched = new CompletableFuture<>();
        RTSLogical.fetchArchiveById("fetch-1", "save-1", random, MD5Util.toMD5(Arrays.asList("save-1", "merge-app", "merge-key", "device-1", random)),
                (id, ok, code, msg) -> fetched.complete(ok + " " + code + " " + msg));
        System.out.println("[game] fetchArchiveById(save-1) -> " + fetched.get(15, TimeUnit.SECONDS));
        // Nothing waits for these three callbacks, so their lines can print after later ones.
        RTSLogical.mergeArchiveSnapshot("merge-1", "save-1", (id, ok, code, msg) -> System.out.println("[game] mergeArchiveSnapshot(save-1) -> " + ok + " " + code + " " + msg));
        RTSLogical.fetchAllArchiveData(game, "merge-app", (id, data) -> System.out.println("[game] fetchAllArchiveData -> " + data));
        RTSLogical.exitCurrentArchive("exit-1", (id, code) -> System.out.println("[game] exitCurrentArchive -> " + code));
        // zipString's output goes straight into unzipString, so the printed text shows whether the
        // pair gives back the input.
        System.out.println("[game] DeflaterUtils round trip -> " + DeflaterUtils.unzipString(DeflaterUtils.zipString("{\"player\":{\"level\":5}}")));
        // Stops the archive server and releases its port.
        server.stop();
    }
}
