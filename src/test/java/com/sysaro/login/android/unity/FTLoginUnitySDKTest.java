/*
 * Drives FTLoginUnitySDK's login, logout, bind and unbind calls end to end under Robolectric, with
 * a LoginServer on port 60001 answering the HTTP requests. Before each test, startGame clears the
 * Unity messages, logs out of Facebook, sets its login to succeed, initialises the SDK at
 * environment "0" and starts a new server, which stopServer stops afterwards. Results are read
 * from the strings the plug-in adds to UnityPlayer.messages, through received, which idles the
 * main looper so posted callbacks run. Robolectric only records started activities, so after a
 * Facebook login, logout or bind a test creates the started activity itself before waiting.
 * Pausing a request worker's looper lets several calls queue before any is sent.
 */
package com.sysaro.login.android.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.sysaro.login.android.FTLoginSDK;
import com.sysaro.login.android.config.FTLoginConfig;
import com.sysaro.login.android.config.FTLoginConst;
import com.sysaro.login.android.http.action.FTBindPlatformHttpRequest;
import com.sysaro.login.android.http.action.FTLoginHttpRequest;
import com.sysaro.login.android.http.action.FTUnBindPlatformHttpRequest;
import com.sysaro.login.android.http.db.FTLoginUserDB;
import com.sysaro.login.android.ways.bean.FTUnBindPlatformBean;
import com.sysaro.login.android.ways.listener.FTUnBindPlatformListener;
import com.sysaro.server.LoginServer;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The login jobs, through FTLoginUnitySDK as the game calls it, against the login-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FTLoginUnitySDKTest {

    private final FTLoginUnitySDK sdk = FTLoginUnitySDK.getInstance();
    private LoginServer server;

    @Before
    public void startGame() throws Exception {
        // Messages left by an earlier test would otherwise be matched by received.
        UnityPlayer.messages.clear();
        LoginManager.getInstance().logOut();
        // LOG_IN makes the Facebook login succeed; tests wanting a cancel or error set choice
        // after this.
        LoginManager.choice = LoginManager.Choice.LOG_IN;
        sdk.init(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get(), false);
        // The server.requests assertions expect environment "0" to send the requests to the
        // LoginServer started next.
        sdk.setAPIEnvironment("0");
        // The server checks requests against the app id and secret the SDK signs with, so a
        // changed secret is refused with 401. It records each request as path and status, e.g.
        // "/auth 1000".
        server = new LoginServer(60001, FTLoginConfig.APP_ID, FTLoginConfig.APP_SECRET);
    }

    @After
    public void stopServer() {
        // Frees port 60001 for the next test; aRefusedSignOrNoServerIsReported has already stopped
        // this server once by then.
        server.stop();
    }

    /** Waits for the next message the plug-in sends to the game's method, running the main looper meanwhile. */
    private JSONObject received(String method) throws Exception {
        String prefix = "FTLoginManager." + method + ": ";
        // Polls up to 200 times, 50 ms apart, so about 10 seconds before failing.
        for (int i = 0; i < 200; i++) {
            // Runs what was posted to the main looper, which under Robolectric runs only when
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
            // Locked while scanned and removed from, so no other thread changes it mid-scan.
            synchronized (UnityPlayer.messages) {
                for (int m = 0; m < UnityPlayer.messages.size(); m++) {
                    // Only the first matching message is taken and removed, so two waits in a row
                    // get results in the order sent. "FTLoginManager.LoginInResult: {...}" yields
                    // the JSON after the prefix.
                    if (UnityPlayer.messages.get(m).startsWith(prefix)) {
                        return new JSONObject(UnityPlayer.messages.remove(m).substring(prefix.length()));
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + method + " in " + UnityPlayer.messages);
    }

    /** Creates the activity the plug-in started, as Android would. */
    private void openStartedActivity() throws Exception {
        // Takes the next recorded intent and builds its activity through setup, so its lifecycle
        // runs. With no started activity the intent is null and this throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** The looper of a request's worker thread, to hold its requests back while more are made. */
    private static Looper worker(Object request) {
        // mSendThread is the request's private HandlerThread; pausing its looper holds every
        // request posted to it until unPause.
        return ReflectionHelpers.<HandlerThread>getField(request, "mSendThread").getLooper();
    }

    /** An unbind listener of its own caller, keeping the codes it is answered with. */
    private static FTUnBindPlatformListener keepingCodes(final BlockingQueue<Integer> codes) {
        // Both outcomes go into the one queue, so the test sees the code whether the unbind
        // succeeded or failed.
        return new FTUnBindPlatformListener() {
            @Override
            public void onSuccess(FTUnBindPlatformBean bean) {
                codes.add(bean.getCode());
            }

            @Override
            public void onFailed(FTUnBindPlatformBean bean) {
                codes.add(bean.getCode());
            }
        };
    }

    private JSONObject guestLogin(String gameDeviceId) throws Exception {
        // Type 2 is the guest login; its result carries the user under "user".
        sdk.login(2, gameDeviceId);
        return received("LoginInResult").getJSONObject("user");
    }

    private JSONObject facebookLogin(String gameDeviceId) throws Exception {
        // Type 3 is Facebook: the plug-in starts an activity, which must be created before a
        // result can come. The whole result is returned so callers can read user or error.
        sdk.login(3, gameDeviceId);
        openStartedActivity();
        return received("LoginInResult");
    }

    @Test
    public void guestLoginAuthorisesOnceADeviceAndThenOnlyLogsIn() throws Exception {
        JSONObject first = guestLogin("device-1");
        assertEquals(2, first.getInt("lastLoginPlatform"));
        assertEquals("device-1", first.getString("gameDeviceId"));
        assertEquals(first.getString("userID"), FTLoginUserDB.getInstance().getUserId());

        JSONObject again = guestLogin("device-1");
        assertEquals(first.getString("userID"), again.getString("userID"));
        // Each login opens a new session even for the same user.
        assertNotEquals(first.getString("sessionID"), again.getString("sessionID"));

        JSONObject other = guestLogin("device-2");
        assertNotEquals(first.getString("userID"), other.getString("userID"));
        // A new device costs /auth then /login; a known device only /login.
        assertEquals(Arrays.asList("/auth 1000", "/login 1000", "/login 1000", "/auth 1000", "/login 1000"), server.requests);
    }

    @Test
    public void loginsMadeBeforeTheWorkerRunsAreEachSentAndAnswered() throws Exception {
        // With the worker paused, both logins are queued before either is sent; each must still be
        // sent and answered.
        shadowOf(worker(FTLoginHttpRequest.getInstance())).pause();
        sdk.login(2, "device-1");
        sdk.login(2, "device-2");
        shadowOf(worker(FTLoginHttpRequest.getInstance())).unPause();
        assertEquals("device-1", received("LoginInResult").getJSONObject("user").getString("gameDeviceId"));
        assertEquals("device-2", received("LoginInResult").getJSONObject("user").getString("gameDeviceId"));
        assertEquals(Arrays.asList("/auth 1000", "/login 1000", "/auth 1000", "/login 1000"), server.requests);
    }

    @Test
    public void unsupportedTypesReportSdkNotValid() throws Exception {
        // Type 1 is handled by none of login, bind or unbind; each answers 20001 on its own result
        // method.
        sdk.login(1, "device-1");
        assertEquals(20001, received("LoginInResult").getJSONObject("error").getInt("code"));
        sdk.bindPlatform(1, "10000001", "device-1", "");
        assertEquals(20001, received("BindPlatformFailedResult").getJSONObject("error").getInt("code"));
        sdk.unBindPlatform(1, "10000001");
        assertEquals(20001, received("UnBindPlatformResult").getJSONObject("error").getInt("code"));
    }

    @Test
    public void callsBeforeInitReportNotInitInAFreshProcess() throws Exception {
        // Resetting isInit and the user DB instance makes the SDK look as if init never ran in
        // this process.
        FTLoginSDK.isInit = false;
        ReflectionHelpers.setStaticField(FTLoginUserDB.class, "instance", null);

        sdk.login(2, "device-1");
        assertEquals(-1, received("LoginInResult").getJSONObject("error").getInt("code"));
        sdk.logout();
        assertEquals(-1, received("LoginOutResult").getJSONObject("error").getInt("code"));
        sdk.bindPlatform(3, "10000001", "device-1", "");
        assertEquals(-1, received("BindPlatformFailedResult").getJSONObject("error").getInt("code"));
        sdk.unBindPlatform(3, "10000001");
        assertEquals(-1, received("UnBindPlatformResult").getJSONObject("error").getInt("code"));
        // No call reaches the server before init.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void facebookLoginSignsInTheFacebookUserAndThenResumesItsSession() throws Exception {
        JSONObject user = facebookLogin("device-1").getJSONObject("user");
        assertEquals(3, user.getInt("lastLoginPlatform"));
        JSONObject account = user.getJSONArray("accountRelateds").getJSONObject(0);
        assertEquals(3, account.getInt("platform"));
        assertEquals(LoginManager.facebookUserId, account.getString("openid"));
        // The Facebook user id is kept as the cached open id.
        assertEquals(LoginManager.facebookUserId, FTLoginUserDB.getInstance().getOpenId());

        JSONObject resumed = facebookLogin("device-1").getJSONObject("user");
        assertEquals(user.getString("userID"), resumed.getString("userID"));
        // The second Facebook login resumes the session: only /login, no /auth.
        assertEquals(Arrays.asList("/auth 1000", "/login 1000", "/login 1000"), server.requests);
    }

    @Test
    public void facebookLoginCancelledOrFailedIsReported() throws Exception {
        // CANCEL gives 20002 and ERROR 20003; neither reaches the server.
        LoginManager.choice = LoginManager.Choice.CANCEL;
        assertEquals(20002, facebookLogin("device-1").getJSONObject("error").getInt("code"));
        LoginManager.choice = LoginManager.Choice.ERROR;
        assertEquals(20003, facebookLogin("device-1").getJSONObject("error").getInt("code"));
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aRefusedSignOrNoServerIsReported() throws Exception {
        // A secret the server does not expect makes it refuse /auth with 401, which the game gets
        // as the error code, and the Facebook token is dropped.
        FTLoginConfig.setDebugAppSecret("not-the-app-secret");
        assertEquals(401, facebookLogin("device-1").getJSONObject("error").getInt("code"));
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(Arrays.asList("/auth 401"), server.requests);

        // With no server listening, the request fails and the game gets 20004.
        server.stop();
        sdk.login(2, "device-1");
        assertEquals(20004, received("LoginInResult").getJSONObject("error").getInt("code"));
    }

    @Test
    public void guestLogoutClearsTheLoginCache() throws Exception {
        guestLogin("device-1");
        sdk.logout();
        assertTrue(received("LoginOutResult").getBoolean("result"));
        // An empty user id shows the cache was cleared.
        assertEquals("", FTLoginUserDB.getInstance().getUserId());
    }

    @Test
    public void facebookLogoutLogsOutOfFacebookInItsActivity() throws Exception {
        facebookLogin("device-1");
        sdk.logout();
        // A Facebook user's logout runs in a started activity, so it is created before waiting.
        openStartedActivity();
        assertTrue(received("LoginOutResult").getBoolean("result"));
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals("", FTLoginUserDB.getInstance().getUserId());
    }

    @Test
    public void guestBindsFacebookAndUnbindsIt() throws Exception {
        JSONObject guest = guestLogin("device-1");
        sdk.bindPlatform(3, guest.getString("userID"), "device-1", guest.getString("sessionID"));
        openStartedActivity();
        JSONObject bound = received("BindPlatformSuccessResult").getJSONObject("bean");
        assertEquals(guest.getString("userID"), bound.getString("userID"));
        // The Facebook account is expected second in accountRelateds, after the guest's own entry.
        assertEquals(LoginManager.facebookUserId, bound.getJSONArray("accountRelateds").getJSONObject(1).getString("openid"));

        sdk.unBindPlatform(3, guest.getString("userID"));
        assertTrue(received("UnBindPlatformResult").getBoolean("result"));
        // A second unbind of the same user answers result false with NOT_BOUND.
        sdk.unBindPlatform(3, guest.getString("userID"));
        JSONObject again = received("UnBindPlatformResult");
        assertFalse(again.getBoolean("result"));
        assertEquals(LoginServer.NOT_BOUND, again.getJSONObject("error").getInt("code"));
    }

    @Test
    public void bindingAFacebookAccountOfAnotherUserFailsWithThatUser() throws Exception {
        String facebookUser = facebookLogin("device-1").getJSONObject("user").getString("userID");
        JSONObject guest = guestLogin("device-2");
        // The Facebook account from device-1 already belongs to another user, so binding it fails
        // with ALREADY_BOUND and names that user.
        sdk.bindPlatform(3, guest.getString("userID"), "device-2", guest.getString("sessionID"));
        openStartedActivity();
        JSONObject failed = received("BindPlatformFailedResult");
        assertEquals(LoginServer.ALREADY_BOUND, failed.getJSONObject("error").getInt("code"));
        assertEquals(facebookUser, failed.getJSONObject("bean").getString("hasBoundUserId"));
        assertEquals(LoginManager.facebookUserId, failed.getJSONObject("bean").getString("openId"));
        assertEquals(3, failed.getJSONObject("bean").getInt("platform"));
    }

    @Test
    public void bindsAndUnbindsMadeBeforeTheWorkerRunsAreEachSentAndAnsweredToTheirCaller() throws Exception {
        String first = guestLogin("device-1").getString("userID");
        String second = guestLogin("device-2").getString("userID");
        shadowOf(worker(FTBindPlatformHttpRequest.getInstance())).pause();
        sdk.bindPlatform(3, first, "device-1", "");
        openStartedActivity();
        // Both binds use the same Facebook user, so the first sent succeeds and the second finds
        // the account held by first.
        sdk.bindPlatform(3, second, "device-2", "");
        openStartedActivity();
        shadowOf(worker(FTBindPlatformHttpRequest.getInstance())).unPause();
        assertEquals(first, received("BindPlatformSuccessResult").getJSONObject("bean").getString("userID"));
        assertEquals(first, received("BindPlatformFailedResult").getJSONObject("bean").getString("hasBoundUserId"));

        BlockingQueue<Integer> firstCodes = new LinkedBlockingQueue<>();
        BlockingQueue<Integer> secondCodes = new LinkedBlockingQueue<>();
        shadowOf(worker(FTUnBindPlatformHttpRequest.getInstance())).pause();
        // Calling FTLoginSDK directly gives each unbind its own listener, checking that each
        // answer reaches its caller: first gets SUCCESS, second NOT_BOUND, since only first holds
        // the Facebook account.
        FTLoginSDK.getInstance().unBindPlatform(FTLoginConst.BindType.FACEBOOK, first, keepingCodes(firstCodes));
        FTLoginSDK.getInstance().unBindPlatform(FTLoginConst.BindType.FACEBOOK, second, keepingCodes(secondCodes));
        shadowOf(worker(FTUnBindPlatformHttpRequest.getInstance())).unPause();
        // poll waits up to 10 seconds and gives null on timeout, which fails the assertion.
        assertEquals(Integer.valueOf(LoginServer.SUCCESS), firstCodes.poll(10, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(LoginServer.NOT_BOUND), secondCodes.poll(10, TimeUnit.SECONDS));
    }
}
