/*
 * Drives RTSLogical as the game does, against an ArchiveServer started on a free local port. init
 * sets app id, key, server URL and device id. setUpArchiveId picks the local archive. batchSync
 * writes tables into SQLite table archive_<id> and logs into archive_log_<id>. connect, push, pull
 * and the fetch calls go over HTTP. startSynchronize opens a websocket and a looper-driven loop
 * that sends logs and deletes them on the server's ack. restart() resets the SDK's static state by
 * reflection before each test and after it, while the database file and preferences persist as
 * across real launches. Callbacks complete CompletableFutures read with timeouts, so a callback
 * that never arrives fails the test instead of hanging it.
 */
package com.solsadex.www.logical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsadex.server.ArchiveServer;
import com.solsadex.www.context.ApplicationContext;
import com.solsadex.www.db.RTSDBUtil;
import com.solsadex.www.db.RTSDatabaseHelper;
import com.solsadex.www.encrypt.EncodeUtil;
import com.solsadex.www.http.RTSHttpGetThread;
import com.solsadex.www.http.RTSThreadPoolUtils;
import com.solsadex.www.rtcache.ArchiveUtil;
import com.solsadex.www.task.SyncData2ServerHandler;
import com.solsadex.www.utils.MD5Util;
import com.solsadex.www.websoket.WebSoketHeader;
import com.solsadex.www.websoket.WebSoketManager;
import com.solsadex.www.zip.DeflaterUtils;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The archive sync jobs, through RTSLogical as the game calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RTSLogicalTest {

    /**
     * Passed to init as the app id, and signed into request signs together with the app key and
     * device.
     */
    private static final String APP_ID = "merge-app";
    /**
     * The server checks signs with this key. A client started with any other key gets 501
     * VERIFY_SIGN_FAIL.
     */
    private static final String APP_KEY = "app-key-1";
    private static final String DEVICE = "device-1";
    /**
     * One batch entry: table "player" holding {"level":3,"name":"ann"}, plus two logs of type 2 on
     * player.level and player.name. The tests count these as 2 rows of archive_log_a1.
     */
    private static final String PLAYER = "[{\"tableName\":\"player\",\"tableJson\":\"{\\\"level\\\":3,\\\"name\\\":\\\"ann\\\"}\","
            + "\"logs\":[{\"path\":\"player.level\",\"logJson\":\"3\",\"type\":2},{\"path\":\"player.name\",\"logJson\":\"\\\"ann\\\"\",\"type\":2}]}]";

    private ArchiveServer server;
    private Activity game;

    @Before
    public void start() throws Exception {
        // Port 0 binds a free port, read back through getPort. The tests show "wallet" coming back
        // locally as code 103 and being saved under tables_private after binding. They show
        // "config" fetched home without writing a log.
        server = new ArchiveServer(0, APP_KEY, new String[]{"wallet"}, new String[]{"config"}, new String[]{"*"});
        restart();
    }

    @After
    public void stop() throws Exception {
        // Stops the SDK's socket and handler threads before the server goes away, so nothing from
        // this test reaches the next test's server.
        restart();
        server.stop();
    }

    /** What a new launch of the game does to the SDK: its static state is gone, its files stay. */
    private void restart() throws Exception {
        // The socket is closed before the handlers' loopers quit. Otherwise a live connection
        // would outlast the reset.
        WebSoketManager.getInstance().closeConnect();
        // Static flag; without this reset, a pending sync request from the last test would carry
        // into the next.
        SyncData2ServerHandler.needSyncData = false;
        // Each handler runs on its own looper thread, which is quit so the thread ends. The null
        // check covers a handler the SDK never created. The sync handler's field is private, so
        // clear() reads and nulls it.
        for (Handler handler : new Handler[]{RTSResponseHandler.instance, (Handler) clear(SyncData2ServerHandler.class, "instance")}) {
            if (handler != null) handler.getLooper().quit();
        }
        RTSResponseHandler.instance = null;
        // The helper is closed, not just dropped, so its connection is released and the next
        // getInstance opens the same file afresh. This also lets deleteDatabase in
        // playerOnTheServer succeed.
        RTSDatabaseHelper helper = (RTSDatabaseHelper) clear(RTSDatabaseHelper.class, "instance");
        if (helper != null) helper.close();
        clear(RTSDBUtil.class, "instance");
        // A static cache of tables whose scheme changed. It is cleared so it does not leak between
        // launches.
        clear(ArchiveUtil.class, "schemeChangedTables");
        // With isInit false and the context fields nulled, the next init runs as on a first launch
        // and reads the owner id back from storage.
        ApplicationContext.isInit = false;
        ApplicationContext.archiveId = null;
        ApplicationContext.mSP = null;
        ApplicationContext.dbName = null;
        ApplicationContext.appContext = null;
        // Reset so that a callback left from an earlier test can't complete a future of this one.
        RTSLogical.kickOutListener = null;
        RTSLogical.receiveServerDataListener = null;
        RTSLogical.syncFailedListener = null;
        // setup() takes the activity through create, start and resume. Each launch gets a new
        // Activity instance.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /**
     * Reads a static field, sets it to null, and returns the old value so the caller can close it.
     * A renamed field throws NoSuchFieldException, failing every test in setup.
     */
    private static Object clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }

    private void init(String appKey) {
        // The URL uses the port the server actually bound.
        RTSLogical.init(game, APP_ID, appKey, "http://127.0.0.1:" + server.getPort(), DEVICE, true);
    }

    /** The archive set up locally and connected to the server (bound as a guest the first time). */
    private String connect(String archiveId) throws Exception {
        // Connecting needs a selected archive first. The callback's ok, code and data are joined
        // with spaces, for example "true 0 {...}".
        assertTrue(RTSLogical.setUpArchiveId(archiveId));
        CompletableFuture<String> result = new CompletableFuture<>();
        RTSLogical.connectServerArchive("connect-1", (uuid, ok, code, msg, data) -> result.complete(ok + " " + code + " " + data));
        return result.get(15, TimeUnit.SECONDS);
    }

    private String data(String tableName) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        // Gives "code data". Examples: "0 {...}" for a stored table, "0 " for an unknown table,
        // "103 " for the private wallet, "102 " once no archive is current.
        RTSLogical.getDataByTableName("get-1", tableName, (id, code, data) -> result.complete(code + " " + data));
        return result.get(5, TimeUnit.SECONDS);
    }

    private long count(String table) {
        // The name is double-quoted so SQLite treats it as an identifier. It counts all rows of,
        // for example, archive_log_a1.
        return DatabaseUtils.queryNumEntries(RTSDatabaseHelper.getInstance().getReadableDatabase(), "\"" + table + "\"");
    }

    private JsonObject serverTable(String archiveId, String table) {
        // server.archives maps archive id to a JSON object of tables. Null means the archive is
        // not on the server.
        JsonObject archive = server.archives.get(archiveId);
        return archive == null ? null : archive.getAsJsonObject(table);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 150 polls at 100 ms each, about 15 s. The final assert checks once more, so a
        // condition that turns true on the last sleep still passes.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Opens the sync connection; the first round may run before the socket is open. */
    private void startSynchronize() throws InterruptedException {
        RTSLogical.startSynchronize();
        // The call returns before the socket opens, so callers wait for the connection before
        // running a round.
        await(() -> WebSoketManager.getInstance().isConnected());
    }

    /** The sync loop's next round, once its delay has passed on the looper's clock. */
    private static void nextSyncRound() {
        // Advances the Robolectric clock of the sync handler's looper by 6 s and runs the messages
        // that fall due. The loop's delay between rounds must fit inside that window.
        shadowOf(SyncData2ServerHandler.getInstance().getLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void initKeepsTheOwnerIdAcrossLaunches() throws Exception {
        // Before init, no owner id is known and the empty string comes back.
        assertEquals("", RTSLogical.getCurrentOwnerId(game));
        init(APP_KEY);
        String ownerId = RTSLogical.getCurrentOwnerId(game);
        // 36 characters is the length of a UUID in its canonical text form: 32 hex digits and 4
        // hyphens.
        assertEquals(36, ownerId.length());
        restart();
        init(APP_KEY);
        // After a simulated relaunch, the same id is read back, so it is kept in storage that
        // survives restart().
        assertEquals(ownerId, RTSLogical.getCurrentOwnerId(game));
        assertEquals(ownerId, ApplicationContext.OWNER_ID);
    }

    @Test
    public void setUpArchiveIdTurnsTheTmpArchiveIntoTheNamedOne() throws Exception {
        init(APP_KEY);
        // The empty id selects the temporary archive.
        assertTrue(RTSLogical.setUpArchiveId(""));
        assertEquals("{\"code\":0,\"msg\":\"RTS_SUCCESS\"}", RTSLogical.batchSync(PLAYER));
        assertTrue(RTSLogical.isArchiveExist(""));

        // Naming the archive moves the temporary one: "" no longer exists, and both its table and
        // its 2 logs are now under a1.
        assertTrue(RTSLogical.setUpArchiveId("a1"));
        assertFalse(RTSLogical.isArchiveExist(""));
        assertTrue(RTSLogical.isArchiveExist("a1"));
        assertEquals("0 {\"level\":3,\"name\":\"ann\"}", data("player"));
        assertEquals(2, count("archive_log_a1"));
    }

    @Test
    public void batchSyncStoresEncodedTablesAndLogs() throws Exception {
        init(APP_KEY);
        connect("a1");
        assertEquals("{\"code\":0,\"msg\":\"RTS_SUCCESS\"}", RTSLogical.batchSync(PLAYER));
        assertTrue(RTSLogical.isArchiveExist("a1"));
        assertFalse(RTSLogical.isArchiveExist("a2"));
        assertEquals("0 {\"level\":3,\"name\":\"ann\"}", data("player"));
        // An unknown table answers code 0 with no data, while "wallet" answers 103 once connect
        // has marked it private.
        assertEquals("0 ", data("bag"));
        assertEquals("103 ", data("wallet"));
        // A cut-off batch is refused with code 202 instead of being partly stored.
        assertEquals(202, new JSONObject(RTSLogical.batchSync("[{\"tableName\":")).getInt("code"));

        // At rest the table is AES-encoded under the EncodeUtil tag, and decodes back.
        SQLiteDatabase db = RTSDatabaseHelper.getInstance().getReadableDatabase();
        // The query reads the raw column, bypassing the SDK, to see what is actually at rest.
        String stored = DatabaseUtils.stringForQuery(db, "select archive_data from archive_a1 where archive_name = ?", new String[]{"player"});
        assertTrue(stored.startsWith(EncodeUtil.ISENCODE));
        assertEquals("{\"level\":3,\"name\":\"ann\"}", EncodeUtil.DecodeString(stored));
        // LIKE 'player.%' matches both of PLAYER's logs, player.level and player.name.
        assertEquals(2, DatabaseUtils.longForQuery(db, "select count(*) from archive_log_a1 where path like ?", new String[]{"player.%"}));
    }

    @Test
    public void connectServerArchiveBindsAGuestArchiveThenFindsIt() throws Exception {
        init(APP_KEY);
        // The data is written before the first connect, so that connect binds a new archive and
        // uploads it.
        RTSLogical.setUpArchiveId("");
        RTSLogical.batchSync(PLAYER);
        String bound = connect("a1");
        // A first bind answers with data starting with lastTime, and the server then holds level 3
        // from the local table.
        assertTrue(bound, bound.startsWith("true 0 {\"lastTime\":"));
        assertEquals(3, serverTable("a1", "player").get("level").getAsInt());
        assertEquals("[\"wallet\"]", ApplicationContext.mSP.getSharedPreference("tables_private", ""));

        // Connecting again finds the bound archive. Its data carries the archive id and this
        // device's owner id twice, and no "public" key.
        String found = connect("a1");
        assertTrue(found, found.startsWith("true 0 {"));
        JSONObject data = new JSONObject(found.substring("true 0 ".length()));
        assertEquals("a1", data.getString("archiveId"));
        assertEquals(RTSLogical.getCurrentOwnerId(game), data.getString("ownerId"));
        assertEquals(RTSLogical.getCurrentOwnerId(game), data.getString("deviceOwnerId"));
        assertFalse(data.has("public"));
    }

    @Test
    public void connectServerArchiveWithAWrongAppKeyFailsTheSign() throws Exception {
        init("not-the-key");
        RTSLogical.setUpArchiveId("a1");
        CompletableFuture<String> result = new CompletableFuture<>();
        RTSLogical.connectServerArchive("connect-1", (uuid, ok, code, msg, data) -> result.complete(ok + " " + code + " " + msg));
        // The sign made with the wrong key is refused, and nothing is created on the server.
        assertEquals("false 501 VERIFY_SIGN_FAIL", result.get(15, TimeUnit.SECONDS));
        assertTrue(server.archives.isEmpty());
    }

    private String fetch(String archiveId, String random, String sign) throws Exception {
        CompletableFuture<String> fetched = new CompletableFuture<>();
        RTSLogical.fetchArchiveById("fetch-1", archiveId, random, sign, (id, ok, code, msg) -> fetched.complete(ok + " " + code));
        return fetched.get(15, TimeUnit.SECONDS);
    }

    @Test
    public void theHeadersLeaveOutAnIdThatBecameEmpty() throws Exception {
        init(APP_KEY);
        connect("a1");
        // The sign includes DEVICE here, because the device id is still set.
        assertEquals("true 0", fetch("a1", "1", sign("a1", "1")));
        // With both ids emptied, the SDK leaves those headers out and the server checks signs
        // without them. That is why the sign below lists no device.
        ApplicationContext.deviceId = "";
        ApplicationContext.OWNER_ID = "";
        String found = connect("a1");
        assertTrue(found, found.startsWith("true 0 {"));
        assertEquals("true 0", fetch("a1", "1", MD5Util.toMD5(Arrays.asList("a1", APP_ID, APP_KEY, "1"))));
    }

    @Test
    public void startSynchronizeSendsTheLogsAndDeletesThemOnTheAck() throws Exception {
        init(APP_KEY);
        RTSLogical.setUpArchiveId("a1");
        // A bag table with no logs, written before connect, reaches the server through the bind
        // itself.
        RTSLogical.batchSync("[{\"tableName\":\"bag\",\"tableJson\":\"{\\\"gems\\\":1}\",\"logs\":[]}]");
        connect("a1");
        assertEquals("{\"gems\":1}", serverTable("a1", "bag").toString());
        RTSLogical.batchSync(PLAYER);
        // An empty bag plus a type-3 log on "bag". After the sync, the server has no bag table.
        RTSLogical.batchSync("[{\"tableName\":\"bag\",\"tableJson\":\"{}\",\"logs\":[{\"path\":\"bag\",\"logJson\":\"\",\"type\":3}]}]");
        // Zeroing the stored time lets the check at the end show that the sync wrote a new one.
        RTSLogical.setIntSp("last_sync_time", 0);

        startSynchronize();
        assertTrue(RTSLogical.getSyncStatus());
        nextSyncRound();
        // The ack arrives on SDK threads, so the test polls until the logs are deleted.
        await(() -> count("archive_log_a1") == 0);
        assertEquals("{\"level\":3,\"name\":\"ann\"}", serverTable("a1", "player").toString());
        assertEquals(null, serverTable("a1", "bag"));
        assertNotEquals(0, RTSLogical.getLastSyncTime(game));
    }

    @Test
    public void goingToTheBackgroundSyncsAtOnce() throws Exception {
        init(APP_KEY);
        connect("a1");
        startSynchronize();
        // The first round runs before anything is written. No round is run after the write, so the
        // upload awaited below comes from the trim callback.
        nextSyncRound();
        RTSLogical.batchSync(PLAYER);
        // TRIM_MEMORY_UI_HIDDEN is the level Android sends when the app's UI leaves the screen.
        game.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        await(() -> serverTable("a1", "player") != null);
        await(() -> count("archive_log_a1") == 0);
    }

    @Test
    public void aSaveTheServerRefusesKeepsTheLogsAndTellsTheGame() throws Exception {
        init(APP_KEY);
        // a1 exists only locally, so the server refuses the round's save.
        RTSLogical.setUpArchiveId("a1");
        RTSLogical.batchSync(PLAYER);
        CompletableFuture<String> failed = new CompletableFuture<>();
        RTSLogical.setSyncFailedListener(failed::complete);
        startSynchronize();
        nextSyncRound();
        assertEquals("ARCHIVE_NOT_EXIST", failed.get(15, TimeUnit.SECONDS));
        // The refused save leaves both logs in place to be sent again.
        assertEquals(2, count("archive_log_a1"));
    }

    @Test
    public void stopSynchronizeKeepsTheLogsLocal() throws Exception {
        init(APP_KEY);
        connect("a1");
        startSynchronize();
        RTSLogical.stopSynchronize();
        assertFalse(RTSLogical.getSyncStatus());
        RTSLogical.batchSync(PLAYER);
        nextSyncRound();
        // Gives any stray send time to land before checking that nothing left the device.
        Thread.sleep(500);
        assertEquals(2, count("archive_log_a1"));
        assertEquals(null, serverTable("a1", "player"));
    }

    /** a1 on the server with the player table, bound from another device. */
    private void playerOnTheServer() throws Exception {
        init(APP_KEY);
        RTSLogical.setUpArchiveId("a1");
        RTSLogical.batchSync(PLAYER);
        CompletableFuture<Integer> pushed = new CompletableFuture<>();
        // push without connect uploads a1. Code 0 and an empty log table show the sent logs were
        // deleted.
        RTSLogical.push("push-1", (id, ok, code, msg) -> pushed.complete(code));
        assertEquals(0, (int) pushed.get(15, TimeUnit.SECONDS));
        assertEquals(0, count("archive_log_a1"));
        restart();
        // The helper was closed by restart(), so the file can be deleted. This leaves a1 only on
        // the server, as if it were bound from another device.
        game.deleteDatabase("rts_sdk.db");
    }

    @Test
    public void pushKeepsTheLogsWrittenWhileItWasOnItsWay() throws Exception {
        init(APP_KEY);
        RTSLogical.setUpArchiveId("a1");
        RTSLogical.batchSync(PLAYER);
        // The HTTP worker is held, as a slow network would, until the game has written again.
        CompletableFuture<Void> sent = new CompletableFuture<>();
        RTSThreadPoolUtils.execute(sent::join);
        CompletableFuture<Integer> pushed = new CompletableFuture<>();
        RTSLogical.push("push-1", (id, ok, code, msg) -> pushed.complete(code));
        // Written while push waits behind the held task.
        RTSLogical.batchSync("[{\"tableName\":\"bag\",\"tableJson\":\"{\\\"gems\\\":1}\",\"logs\":[{\"path\":\"bag.gems\",\"logJson\":\"1\",\"type\":2}]}]");
        sent.complete(null);
        assertEquals(0, (int) pushed.get(15, TimeUnit.SECONDS));
        // After push answers 0, the server has no bag and the bag.gems log is still stored: push
        // deleted only the logs it sent.
        assertEquals(null, serverTable("a1", "bag"));
        assertEquals(1, DatabaseUtils.longForQuery(RTSDatabaseHelper.getInstance().getReadableDatabase(), "select count(*) from archive_log_a1 where path = ?", new String[]{"bag.gems"}));
    }

    /** Whether a thread waits to enter a synchronized method of the database. */
    private static boolean waitingAtTheDatabase() {
        // A BLOCKED thread whose top frame is in RTSDBUtil is waiting to enter one of its
        // synchronized methods.
        return Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey().getState() == Thread.State.BLOCKED
                && t.getValue().length > 0 && t.getValue()[0].getClassName().equals(RTSDBUtil.class.getName()));
    }

    /**
     * The game writes from a thread inside the database's monitor, as in any of its synchronized
     * methods, once job (run on another thread) waits at that monitor; the write must end. A
     * deadlock fails at the timeout, as a thread waiting for a monitor or a database connection
     * ignores interrupts.
     */
    private static void writeInsideTheDatabaseWhile(Runnable job) throws Exception {
        RTSDBUtil db = RTSDBUtil.getInstance();
        CompletableFuture<String> written = CompletableFuture.supplyAsync(() -> {
            // Runs on a common-pool thread that holds db's monitor for the whole block. The job's
            // thread must therefore block at the monitor before the write begins.
            synchronized (db) {
                new Thread(job).start();
                while (!waitingAtTheDatabase()) {
                    // Parks 50 ms between checks, until the job's thread is seen waiting at the
                    // monitor.
                    LockSupport.parkNanos(50_000_000);
                }
                // Monitors are reentrant, so batchSync's synchronized calls on db pass on this
                // thread while the job waits.
                return RTSLogical.batchSync(PLAYER);
            }
        });
        assertEquals("{\"code\":0,\"msg\":\"RTS_SUCCESS\"}", written.get(15, TimeUnit.SECONDS));
    }

    @Test
    public void pullAndExportLetTheGameWriteMeanwhile() throws Exception {
        playerOnTheServer();
        init(APP_KEY);
        RTSLogical.setUpArchiveId("a1");
        CompletableFuture<String> pulled = new CompletableFuture<>();
        // The pull waits at the database while the game writes, and still answers true 0 once the
        // monitor is free.
        writeInsideTheDatabaseWhile(() -> RTSLogical.pull("pull-1", (id, ok, code, msg, data) -> pulled.complete(ok + " " + code)));
        assertEquals("true 0", pulled.get(15, TimeUnit.SECONDS));

        CompletableFuture<String> all = new CompletableFuture<>();
        writeInsideTheDatabaseWhile(() -> RTSLogical.fetchAllArchiveData(game, APP_ID, (id, data) -> all.complete(data)));
        assertEquals("a1", new JSONArray(all.get(15, TimeUnit.SECONDS)).getJSONObject(0).getString("archiveId"));
    }

    @Test
    public void fetchArchiveBringsTheServerTableHome() throws Exception {
        playerOnTheServer();
        init(APP_KEY);
        RTSLogical.setUpArchiveId("a1");
        CompletableFuture<String> received = new CompletableFuture<>();
        RTSLogical.setReceiveServerDataListener(received::complete);
        startSynchronize();
        // The local file was deleted, so player is empty until fetched.
        assertEquals("0 ", data("player"));

        RTSLogical.fetchArchive("player");
        assertEquals("{\"updateJson\":{\"player\":{\"level\":3,\"name\":\"ann\"}},\"deleteJson\":{}}", received.get(15, TimeUnit.SECONDS));
        // Fetching player writes one log row locally, unlike the protected table in the next test.
        await(() -> count("archive_log_a1") == 1);
        assertEquals("0 {\"level\":3,\"name\":\"ann\"}", data("player"));
    }

    @Test
    public void fetchArchiveBringsAProtectedTableHomeWithoutALog() throws Exception {
        playerOnTheServer();
        // config is added straight into the server's copy of a1.
        server.archives.get("a1").add("config", JsonParser.parseString("{\"speed\":2}"));
        init(APP_KEY);
        connect("a1");
        CompletableFuture<String> received = new CompletableFuture<>();
        RTSLogical.setReceiveServerDataListener(received::complete);
        startSynchronize();
        RTSLogical.fetchArchive("config");
        assertEquals("{\"updateJson\":{\"config\":{\"speed\":2}},\"deleteJson\":{}}", received.get(15, TimeUnit.SECONDS));
        assertEquals("0 {\"speed\":2}", data("config"));
        // The protected table is stored locally with no log row at all.
        assertEquals(0, count("archive_log_a1"));
    }

    @Test
    public void aSecondConnectionToTheArchiveKicksThisOneOut() throws Exception {
        init(APP_KEY);
        connect("a1");
        CompletableFuture<String> kicked = new CompletableFuture<>();
        RTSLogical.setKickOutListener(kicked::complete);
        startSynchronize();

        // Reuses this device's headers for a1, so the server sees a second connection to the same
        // archive. The headers are copied into a new map.
        WebSocketClient otherDevice = new WebSocketClient(URI.create(ApplicationContext.websoketUrl), new HashMap<>(WebSoketHeader.getInstance().getHeader("a1"))) {
            public void onOpen(ServerHandshake handshake) {}
            public void onMessage(String message) {}
            public void onClose(int code, String reason, boolean remote) {}
            public void onError(Exception ex) {}
        };
        assertTrue(otherDevice.connectBlocking(10, TimeUnit.SECONDS));
        assertEquals("0", kicked.get(15, TimeUnit.SECONDS));
        // After the kick, the listener has received "0" and this device's socket is closed.
        assertFalse(WebSoketManager.getInstance().isConnected());
        otherDevice.closeBlocking();
    }

    @Test
    public void pushSendsTheArchiveAndPullBringsItBack() throws Exception {
        playerOnTheServer();
        assertEquals("{\"level\":3,\"name\":\"ann\"}", serverTable("a1", "player").toString());

        init(APP_KEY);
        RTSLogical.setUpArchiveId("a1");
        // Local data is changed to "bob" without pushing, so pull has to overwrite it.
        RTSLogical.batchSync(PLAYER.replace("ann", "bob"));
        CompletableFuture<String> pulled = new CompletableFuture<>();
        RTSLogical.pull("pull-1", (id, ok, code, msg, data) -> pulled.complete(ok + " " + code + " " + data));
        assertEquals("true 0 {\"player\":{\"level\":3,\"name\":\"ann\"}}", pulled.get(15, TimeUnit.SECONDS));
        assertEquals("0 {\"level\":3,\"name\":\"ann\"}", data("player"));
        // Pull replaces the local table with the server's "ann" and drops the unsent logs.
        assertEquals(0, count("archive_log_a1"));
    }

    /** The caller's random and sign for GET /info/{id}, made as the server checks them. */
    private static String sign(String archiveId, String random) {
        // The order archiveId, app id, key, device, random must match the order the server hashes
        // in.
        return MD5Util.toMD5(Arrays.asList(archiveId, APP_ID, APP_KEY, DEVICE, random));
    }

    @Test
    public void fetchArchiveByIdThenMergeArchiveSnapshot() throws Exception {
        playerOnTheServer();
        init(APP_KEY);
        // The current archive is a2. Fetching a1 by id stores it beside the current one as
        // a1_SNAPSHOT.
        RTSLogical.setUpArchiveId("a2");
        CompletableFuture<String> fetched = new CompletableFuture<>();
        RTSLogical.fetchArchiveById("fetch-1", "a1", "1700000000", sign("a1", "1700000000"), (id, ok, code, msg) -> fetched.complete(ok + " " + code));
        assertEquals("true 0", fetched.get(15, TimeUnit.SECONDS));
        assertTrue(RTSLogical.isArchiveExist("a1_SNAPSHOT"));

        CompletableFuture<String> merged = new CompletableFuture<>();
        RTSLogical.mergeArchiveSnapshot("merge-1", "a1", (id, ok, code, msg) -> merged.complete(ok + " " + code));
        assertEquals("true 0", merged.get());
        // Merging consumes the snapshot, and a1 then holds the player table.
        assertFalse(RTSLogical.isArchiveExist("a1_SNAPSHOT"));
        RTSLogical.setUpArchiveId("a1");
        assertEquals("0 {\"level\":3,\"name\":\"ann\"}", data("player"));
    }

    @Test
    public void fetchArchiveByIdRefusesDataWhoseMd5DoesNotMatch() throws Exception {
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/info/", exchange -> {
            // The md5 field does not match the data, so the fetch is refused with 404
            // ARCHIVE_MD5_ERROR and no snapshot is stored.
            byte[] body = "{\"data\":\"{\\\"player\\\":{}}\",\"md5\":\"00000000000000000000000000000000\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        // Points the SDK at this server. Its handler checks no sign, so the literal "sign" passes
        // through.
        RTSLogical.init(game, APP_ID, APP_KEY, "http://127.0.0.1:" + other.getAddress().getPort(), DEVICE, true);
        CompletableFuture<String> fetched = new CompletableFuture<>();
        RTSLogical.fetchArchiveById("fetch-1", "a1", "1", "sign", (id, ok, code, msg) -> fetched.complete(ok + " " + code + " " + msg));
        assertEquals("false 404 ARCHIVE_MD5_ERROR", fetched.get(15, TimeUnit.SECONDS));
        CompletableFuture<String> merged = new CompletableFuture<>();
        RTSLogical.mergeArchiveSnapshot("merge-1", "a1", (id, ok, code, msg) -> merged.complete(ok + " " + code));
        // With no snapshot stored, the merge fails with 407.
        assertEquals("false 407", merged.get());
        other.stop(0);
    }

    @Test
    public void exitCurrentArchiveLeavesNoArchiveId() throws Exception {
        init(APP_KEY);
        RTSLogical.setUpArchiveId("a1");
        CompletableFuture<String> exited = new CompletableFuture<>();
        RTSLogical.exitCurrentArchive("exit-1", (id, code) -> exited.complete(id + " " + code));
        // The callback echoes the request id with code 0. Afterwards, table reads answer 102
        // because no archive is current.
        assertEquals("exit-1 0", exited.get());
        assertEquals("102 ", data("player"));
    }

    /** a1 with the player table and its logs, stored on this device by an earlier launch. */
    private void playerStoredLastLaunch() throws Exception {
        init(APP_KEY);
        RTSLogical.setUpArchiveId("a1");
        RTSLogical.batchSync(PLAYER);
        // Only the files remain after this. The SDK's static state is gone, so the next calls run
        // before any init.
        restart();
    }

    @Test
    public void deleteAllArchiveBeforeInitDropsTheArchive() throws Exception {
        playerStoredLastLaunch();
        CompletableFuture<String> deleted = new CompletableFuture<>();
        // Deleting works from the context alone, before init. After init, a1 is gone, and a second
        // delete answers false 601.
        RTSLogical.deleteAllArchive("delete-1", "a1", game, (id, ok, code, msg) -> deleted.complete(ok + " " + code));
        assertEquals("true 0", deleted.get());

        init(APP_KEY);
        assertFalse(RTSLogical.isArchiveExist("a1"));
        CompletableFuture<String> refused = new CompletableFuture<>();
        RTSLogical.deleteAllArchive("delete-2", "a1", game, (id, ok, code, msg) -> refused.complete(ok + " " + code));
        assertEquals("false 601", refused.get());
    }

    @Test
    public void fetchAllArchiveDataExportsEveryArchiveBeforeInit() throws Exception {
        playerStoredLastLaunch();
        CompletableFuture<String> all = new CompletableFuture<>();
        RTSLogical.fetchAllArchiveData(game, APP_ID, (id, data) -> all.complete(data));
        // The export holds one entry per stored archive. Here that is just a1, with its tables as
        // JSON strings, its 2 log paths, and a map whose first value is the owner id.
        JSONArray archives = new JSONArray(all.get());
        assertEquals(1, archives.length());
        JSONObject a1 = archives.getJSONObject(0);
        assertEquals("a1", a1.getString("archiveId"));
        JSONObject data = a1.getJSONObject("archiveData");
        assertEquals("{\"tableName\":\"player\",\"tableData\":\"{\\\"level\\\":3,\\\"name\\\":\\\"ann\\\"}\"}", data.getJSONArray("tables").getString(0));
        assertEquals(2, data.getJSONArray("paths").length());
        assertEquals(RTSLogical.getCurrentOwnerId(game), data.getJSONArray("map").getJSONObject(0).getString("value"));
    }

    @Test
    public void deflaterUtilsRoundTripAndACutOffString() throws Exception {
        String archive = "{\"player\":{\"level\":3,\"name\":\"ann\"}}";
        String zipped = DeflaterUtils.zipString(archive);
        assertEquals(archive, DeflaterUtils.unzipString(zipped));
        // Off this thread, so that an endless loop fails at the timeout.
        CompletableFuture<String> cut = CompletableFuture.supplyAsync(() -> DeflaterUtils.unzipString(zipped.substring(0, zipped.length() / 8 * 4)));
        assertNull(cut.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void rtsHttpGetThreadSendsItsParams() throws Exception {
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CompletableFuture<String> query = new CompletableFuture<>();
        other.createContext("/schema", exchange -> {
            query.complete(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        other.start();
        // Built with an empty header map and two nulls.
        RTSHttpGetThread get = new RTSHttpGetThread("http://127.0.0.1:" + other.getAddress().getPort() + "/schema", new HashMap<>(), null, null);
        HashMap<String, String> params = new HashMap<>();
        params.put("v", "1");
        get.setParams(params);
        // run() is called directly, so the request completes on this thread before the query is
        // checked.
        get.run();
        assertEquals("v=1", query.get(5, TimeUnit.SECONDS));
        other.stop(0);
    }
}
