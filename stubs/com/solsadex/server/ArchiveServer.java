/*
 * Keeps every archive as a Gson object in the archives map; the HTTP save replaces an archive
 * whole, while the WebSocket answer edits one in place under a lock on that archive object. The
 * constructor starts the WebSocket server and waits on its started latch, then starts the HTTP
 * server on a free port, and binds the front socket last, so both back ends are listening before
 * the first connection is accepted. Each accepted connection gets a daemon thread that reads the
 * request head byte by byte up to CRLF CRLF, then copies bytes in each direction on its own thread
 * until either side closes.
 */
package com.solsadex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.solsadex.www.websoket.protobuf.Common;
import com.solsadex.www.websoket.protobuf.RequestOuterClass.Request;
import com.solsadex.www.websoket.protobuf.RequestOuterClass.Row;
import com.solsadex.www.websoket.protobuf.ResponseOuterClass.PushRow;
import com.solsadex.www.websoket.protobuf.ResponseOuterClass.Response;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

/**
 * Stand-in for the archive sync game server (the maker's server, not served by any registry):
 * plain and in-memory, on 127.0.0.1. It answers only what com.solsadex.www calls, on one port:
 * the HTTP routes GET /document/info/{id}, GET /schema, POST /document/sync/init, POST and GET
 * /document/sync, GET /info/{id}, and the WebSocket /document carrying the protobuf Request and
 * Response (SAVE applies rows, READ answers a PUSH, a second connection to an archive kicks the
 * first out with OUT). A small front reads each connection's request head and pipes it on to the
 * JDK HTTP server or, for a WebSocket upgrade, to a Java-WebSocket server. Every request's sign is
 * checked as WebSoketHeader makes it: the MD5 of archive id, app id, app key, device id, owner id
 * and random, empty ones left out (401 on a mismatch).
 *
 * Run alone with the settings -Darchive.port (default 60002) and -Darchive.appkey (default
 * "merge-key"); the schema it hands out is private [wallet], protected [config], public [*].
 */
public class ArchiveServer {
    /**
     * The archives by id: the tables, plus "archive_id", "_id" and "@sys" (owner_id, device_id,
     * last_time in seconds).
     */
    public final Map<String, JsonObject> archives = new ConcurrentHashMap<>();

    private final Map<String, WebSocket> connections = new ConcurrentHashMap<>();
    private final String appKey;
    private final JsonObject schema = new JsonObject();
    private final ServerSocket front;
    private final HttpServer http;
    private final DocumentSocket socket;

    /**
     * port 0 takes a free port (see getPort). The three table lists are the schema it hands out.
     */
    public ArchiveServer(int port, String appKey, String[] privateTables, String[] protectedTables, String[] publicTables) throws Exception {
        this.appKey = appKey;
        schema.add("private", toJsonArray(privateTables));
        schema.add("protected", toJsonArray(protectedTables));
        schema.add("public", toJsonArray(publicTables));
        socket = new DocumentSocket();
        socket.start();
        socket.started.await();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        startThread(this::acceptConnections);
    }

    public int getPort() {
        return front.getLocalPort();
    }

    public void stop() throws Exception {
        front.close();
        http.stop(0);
        socket.stop();
    }

    public static void main(String[] args) throws Exception {
        ArchiveServer server = new ArchiveServer(Integer.getInteger("archive.port", 60002), System.getProperty("archive.appkey", "merge-key"), new String[]{"wallet"}, new String[]{"config"}, new String[]{"*"});
        System.out.println("[ArchiveServer] listening on http://127.0.0.1:" + server.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String pathId = path.substring(path.lastIndexOf('/') + 1);
        String archiveId = exchange.getRequestHeaders().getFirst("archive_id");
        boolean post = "POST".equals(exchange.getRequestMethod());
        JsonObject archive = archives.get(archiveId != null ? archiveId : pathId);
        JsonObject body = new JsonObject();
        int code = 200;
        if (!signed(exchange.getRequestHeaders()::getFirst, archiveId != null ? archiveId : pathId)) {
            code = 401;
        } else if (path.equals("/schema")) {
            body = schema.deepCopy();
            body.addProperty("result", "0");
        } else if (path.equals("/document/sync") && post || path.equals("/document/sync/init")) {
            JsonObject tables = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).getAsJsonObject();
            body.addProperty("last_time", save(archiveId, tables, exchange.getRequestHeaders()::getFirst));
        } else if (archive == null) {
            code = 404;
        } else if (path.startsWith("/document/info/")) {
            body = archive.getAsJsonObject("@sys").deepCopy();
            body.addProperty("archive_id", pathId);
            for (Map.Entry<String, JsonElement> list : schema.entrySet()) {
                body.add(list.getKey(), list.getValue());
            }
        } else if (path.equals("/document/sync")) {
            body = archive;
        } else if (path.startsWith("/info/")) {
            String data = archive.toString();
            body.addProperty("data", data);
            body.addProperty("md5", md5(data));
        } else {
            code = 404;
        }
        byte[] bytes = body.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * Creates or replaces an archive with the tables given; returns its last_time.
     */
    private long save(String archiveId, JsonObject tables, Header header) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject sys = new JsonObject();
        sys.addProperty("owner_id", header.get("owner_id"));
        sys.addProperty("device_id", header.get("device_id"));
        sys.addProperty("last_time", now);
        tables.addProperty("archive_id", archiveId);
        tables.addProperty("_id", archiveId);
        tables.add("@sys", sys);
        archives.put(archiveId, tables);
        return now;
    }

    private boolean signed(Header header, String archiveId) {
        StringBuilder text = new StringBuilder();
        for (String value : new String[]{archiveId, header.get("app_id"), appKey, header.get("device_id"), header.get("owner_id"), header.get("random")}) {
            if (value != null) {
                text.append(value);
            }
        }
        return md5(text.toString()).equalsIgnoreCase(header.get("sign"));
    }

    private interface Header {
        String get(String name);
    }

    /**
     * SAVE applies the update rows (value converted by its data type) and delete rows at their
     * dotted keys; READ answers a PUSH with the selected tables, all tables when none is selected.
     */
    private Response answer(Request request) {
        Response.Builder response = Response.newBuilder().setRid(request.getRid()).setType(request.getType());
        JsonObject archive = archives.get(request.getId());
        if (archive == null) {
            return response.setResult("1").setCode("ARCHIVE_NOT_EXIST").build();
        }
        synchronized (archive) {
            if (request.getType() == Common.RequestType.SAVE) {
                for (Row row : request.getUpdateList()) {
                    setValue(archive, row.getKey(), toJson(row));
                }
                for (Row row : request.getDeleteList()) {
                    setValue(archive, row.getKey(), null);
                }
                long now = System.currentTimeMillis() / 1000;
                archive.getAsJsonObject("@sys").addProperty("last_time", now);
                return response.setResult("0").setTimestamp(now).build();
            }
            if (request.getType() == Common.RequestType.READ) {
                List<String> keys = new ArrayList<>(request.getSelectKeyList());
                if (keys.isEmpty()) {
                    keys.addAll(archive.keySet());
                    keys.removeAll(java.util.Arrays.asList("archive_id", "_id", "@sys"));
                }
                for (String key : keys) {
                    if (archive.has(key)) {
                        response.addUpdate(toPushRow(key, archive.get(key)));
                    }
                }
                return response.setType(Common.RequestType.PUSH).setResult("0").build();
            }
        }
        return null;
    }

    private static JsonElement toJson(Row row) {
        switch (row.getDataType()) {
            case String:
                return new JsonPrimitive(row.getJson());
            case NULType:
                return JsonNull.INSTANCE;
            default:
                return JsonParser.parseString(row.getJson());
        }
    }

    private static PushRow toPushRow(String key, JsonElement value) {
        PushRow.Builder row = PushRow.newBuilder().setKey(key).setValue(value.toString()).setDataType(Common.DataType.Object);
        if (value.isJsonNull()) {
            row.setDataType(Common.DataType.NULType);
        } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
            row.setValue(value.getAsString()).setDataType(Common.DataType.String);
        } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
            row.setDataType(Common.DataType.Boolean);
        } else if (value.isJsonPrimitive()) {
            row.setDataType(value.toString().matches("-?\\d+") ? Common.DataType.Number : Common.DataType.Float);
        }
        return row.build();
    }

    /**
     * Sets (or with null removes) the value at "table.a.b", creating objects on the way.
     */
    private static void setValue(JsonObject archive, String key, JsonElement value) {
        String[] names = key.split("\\.");
        JsonObject parent = archive;
        for (int i = 0; i < names.length - 1; i++) {
            if (!parent.has(names[i]) || !parent.get(names[i]).isJsonObject()) {
                parent.add(names[i], new JsonObject());
            }
            parent = parent.getAsJsonObject(names[i]);
        }
        if (value == null) {
            parent.remove(names[names.length - 1]);
        } else {
            parent.add(names[names.length - 1], value);
        }
    }

    private class DocumentSocket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        DocumentSocket() {
            super(new InetSocketAddress("127.0.0.1", 0));
            setReuseAddr(true);
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request) throws InvalidDataException {
            if (!signed(request::getFieldValue, request.getFieldValue("archive_id"))) {
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "401 sign mismatch");
            }
            return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String archiveId = handshake.getFieldValue("archive_id");
            conn.setAttachment(archiveId);
            WebSocket previous = connections.put(archiveId, conn);
            if (previous != null && previous.isOpen()) {
                previous.send(Response.newBuilder().setRid(UUID.randomUUID().toString()).setType(Common.RequestType.OUT).build().toByteArray());
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            if (conn.getAttachment() != null) {
                connections.remove(conn.<String>getAttachment(), conn);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            try {
                byte[] data = new byte[message.remaining()];
                message.get(data);
                Response response = answer(Request.parseFrom(data));
                if (response != null) {
                    conn.send(response.toByteArray());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    private void acceptConnections() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                startThread(() -> forward(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Reads the request head up to its blank line, then pipes the connection both ways to the
     * WebSocket server (an upgrade) or to the HTTP server.
     */
    private void forward(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int last = 0; last != 0x0D0A0D0A; ) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.write(b);
                last = (last << 8) | b;
            }
            boolean upgrade = head.toString("ISO-8859-1").toLowerCase().contains("upgrade: websocket");
            Socket backend = new Socket("127.0.0.1", upgrade ? socket.getPort() : http.getAddress().getPort());
            backend.getOutputStream().write(head.toByteArray());
            startThread(() -> pipe(backend, client));
            pipe(client, backend);
        } catch (IOException e) {
            close(client);
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void startThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "ArchiveServer");
        thread.setDaemon(true);
        thread.start();
    }

    private static JsonArray toJsonArray(String[] values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
