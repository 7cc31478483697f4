/*
 * Each request goes through handle. Anything that is not a signed POST gets 401. Otherwise the
 * JSON body is parsed and, holding the server's lock, sent by path to one of four handlers, which
 * read and change the shared users list. A body that cannot be parsed gives 400, and an unknown
 * path gives 404. Users live only in memory, so stopping the server forgets them. answer logs
 * every outcome to stdout and to requests, and sends no body when a request is refused.
 */
package com.sysaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the login service's server (a sign-in service, not rebuilt): a plain in-memory HTTP
 * server on 127.0.0.1, where the login plug-in's LOCAL environment (setAPIEnvironment("0")) sends
 * its requests. POST /auth, /login, /bind-platform and /unbind-platform take the bodies the
 * plug-in's beans build and answer {"code", "message", "data"}, code 1000 being success. Each
 * request must carry the header sign the plug-in computes from the app id, the app's secret and
 * the timestamp, or it gets HTTP 401. A guest is found again by app id and game device id, a
 * third-party account by app id, platform and openid.
 *
 * Start: java com.sysaro.server.LoginServer PORT APP_ID APP_SECRET
 */
public class LoginServer {

    public static final int SUCCESS = 1000;
    public static final int BAD_REQUEST = 1001;
    public static final int USER_NOT_FOUND = 1002;
    public static final int ALREADY_BOUND = 1003;
    public static final int NOT_BOUND = 1004;

    /** Every request seen, as "path code" (the HTTP status when the request was refused). */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final HttpServer server;
    private final String appId;
    private final String appSecret;
    private final List<User> users = new ArrayList<>();

    private static class Account {
        String platform;
        String openId;
        String createdAt;
    }

    private static class User {
        String userId;
        String gamerId;
        String sessionId = "";
        String gameDeviceId = "";
        String lastLoginPlatform = "";
        String lastLoginTime = "";
        final Map<String, Account> accounts = new LinkedHashMap<>();
    }

    public LoginServer(int port, String appId, String appSecret) throws IOException {
        this.appId = appId;
        this.appSecret = appSecret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new LoginServer(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("[LoginServer] listening on http://127.0.0.1:" + args[0] + "/ for app " + args[1]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject reply;
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || !signed(exchange)) {
                answer(exchange, path, 401, null);
                return;
            }
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                if (path.equals("/auth")) {
                    reply = auth(body);
                } else if (path.equals("/login")) {
                    reply = login(body);
                } else if (path.equals("/bind-platform")) {
                    reply = bind(body);
                } else if (path.equals("/unbind-platform")) {
                    reply = unbind(body);
                } else {
                    answer(exchange, path, 404, null);
                    return;
                }
            }
        } catch (RuntimeException e) {
            answer(exchange, path, 400, null);
            return;
        }
        answer(exchange, path, 200, reply);
    }

    /** The sign FTHttpRequest sends: md5 of app id, secret and timestamp, sorted and joined by '|'. */
    private boolean signed(HttpExchange exchange) {
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
        String sign = exchange.getRequestHeaders().getFirst("sign");
        if (!appId.equals(exchange.getRequestHeaders().getFirst("app_id")) || timestamp == null || sign == null) {
            return false;
        }
        List<String> parts = new ArrayList<>(Arrays.asList(appId, appSecret, timestamp));
        Collections.sort(parts);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.join("|", parts).getBytes(StandardCharsets.UTF_8));
            // The hex is zero-padded to 32 digits, so a digest with leading zero bytes still
            // matches. Sorting before joining means the order of the parts depends on their
            // values, not on which is id, secret or timestamp.
            return String.format("%032x", new BigInteger(1, digest)).equals(sign);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject auth(JsonObject body) {
        String platform = text(body, "platform");
        String gameDeviceId = text(body, "game_device_id");
        String openId = platform.equals("guest") ? gameDeviceId : text(body, "openid");
        if (!platform.equals("guest") && !platform.equals("facebook") || openId.isEmpty()
                || platform.equals("facebook") && text(body, "auth_code").isEmpty()) {
            return reply(BAD_REQUEST, "platform, openid and auth_code are needed", null);
        }
        User user = findByAccount(platform, openId);
        if (user == null) {
            user = new User();
            // Ids are handed out in order: the first user gets 10000001 and gamer id appId-1, the
            // second 10000002 and appId-2. Users are never removed, so size plus one stays unique.
            user.userId = String.valueOf(10000001 + users.size());
            user.gamerId = appId + "-" + (users.size() + 1);
            addAccount(user, platform, openId);
            users.add(user);
        }
        user.gameDeviceId = gameDeviceId;
        user.lastLoginPlatform = platform;
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.userId);
        return reply(SUCCESS, "ok", data);
    }

    private JsonObject login(JsonObject body) {
        User user = findById(text(body, "user_id"));
        if (user == null) {
            return reply(USER_NOT_FOUND, "user not found", null);
        }
        user.sessionId = UUID.randomUUID().toString();
        user.lastLoginTime = now();
        return reply(SUCCESS, "ok", userData(user));
    }

    private JsonObject bind(JsonObject body) {
        User user = findById(text(body, "user_id"));
        String platform = text(body, "platform");
        String openId = text(body, "openid");
        if (user == null) {
            return reply(USER_NOT_FOUND, "user not found", null);
        }
        if (platform.isEmpty() || platform.equals("guest") || openId.isEmpty() || text(body, "auth_code").isEmpty()) {
            return reply(BAD_REQUEST, "platform, openid and auth_code are needed", null);
        }
        User bound = findByAccount(platform, openId);
        if (bound != null && bound != user) {
            JsonObject data = new JsonObject();
            data.addProperty("has_bound_user_id", bound.userId);
            data.addProperty("openid", openId);
            data.addProperty("platform", platform);
            return reply(ALREADY_BOUND, "this " + platform + " account is bound to another user", data);
        }
        addAccount(user, platform, openId);
        return reply(SUCCESS, "ok", userData(user));
    }

    private JsonObject unbind(JsonObject body) {
        User user = findById(text(body, "user_id"));
        String platform = text(body, "platform");
        if (user == null) {
            return reply(USER_NOT_FOUND, "user not found", null);
        }
        if (platform.equals("guest") || user.accounts.remove(platform) == null) {
            return reply(NOT_BOUND, "no " + platform + " account is bound", null);
        }
        return reply(SUCCESS, "ok", userData(user));
    }

    private User findById(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private User findByAccount(String platform, String openId) {
        for (User user : users) {
            Account account = user.accounts.get(platform);
            if (account != null && account.openId.equals(openId)) {
                return user;
            }
        }
        return null;
    }

    private void addAccount(User user, String platform, String openId) {
        Account account = new Account();
        account.platform = platform;
        account.openId = openId;
        account.createdAt = now();
        user.accounts.put(platform, account);
    }

    private JsonObject userData(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.userId);
        data.addProperty("session_id", user.sessionId);
        data.addProperty("game_id", appId);
        data.addProperty("gamer_id", user.gamerId);
        data.addProperty("game_device_id", user.gameDeviceId);
        data.addProperty("last_login_platform", user.lastLoginPlatform);
        data.addProperty("last_login_time", user.lastLoginTime);
        JsonArray related = new JsonArray();
        for (Account account : user.accounts.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("platform", account.platform);
            entry.addProperty("openid", account.openId);
            entry.addProperty("created_at", account.createdAt);
            entry.addProperty("updated_at", account.createdAt);
            related.add(entry);
        }
        data.add("account_related", related);
        return data;
    }

    private static JsonObject reply(int code, String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private void answer(HttpExchange exchange, String path, int status, JsonObject reply) throws IOException {
        String line = path + " " + (reply == null ? status : reply.get("code").getAsInt());
        System.out.println("[LoginServer] " + line);
        requests.add(line);
        byte[] bytes = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, reply == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
