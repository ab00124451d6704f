/*
 * Stand-in for the platform server that the platform SDK (com.lanlevio.platfrom.api.APIManager) talks to.
 * A JDK-only HTTP server on 127.0.0.1 answering the SDK's calls as its models read them: it checks the sign of every call
 * (except sdk/crash), makes platform openids and orders, and keeps the role data, delivered orders and
 * crash reports. Its one game, sign key and port come from yzx_config.properties.
 * Tests start it in-process; main() runs it on its own.
 */
package com.lanlevio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class PlatformServer {

    private static final List<String> PATHS = List.of("sdk/init", "sdk/qualification", "sdk/getToken",
            "sdk/getToken2", "sdk/getChannelToken", "sdk/getChannelToken2", "sdk/onPayOrder", "sdk/deliverNotify",
            "sdk/submitInfo", "sdk/collect", "sdk/checkLoadHome", "sdk/userPlayCheck", "sdk/heartBeat", "sdk/crash");
    private static final List<String> ROLE_KEYS = List.of("serverid", "servername", "roleid", "rolename",
            "rolelevel", "cpRoleSign", "props", "type");
    private static final Map<String, String> PAGES = Map.of("/game/index.html", "Game", "/privacy.html", "Privacy",
            "/agreement.html", "User agreement");

    private record User(String openid, String channelId, String cuid, String username) {
    }

    private record Order(String openid, int paybill) {
    }

    private final int configuredPort;
    private final String gameId;
    private final String signKey;
    private HttpServer server;
    private ExecutorService executor;

    private final AtomicLong requestSeq = new AtomicLong();
    private final AtomicLong userSeq = new AtomicLong();
    private final AtomicLong orderSeq = new AtomicLong();
    private final Map<String, User> usersByOpenid = new ConcurrentHashMap<>();
    private final Map<String, User> usersByChannelUser = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Set<String> deliveredOrders = ConcurrentHashMap.newKeySet();
    private final Map<String, Map<String, String>> roles = new ConcurrentHashMap<>();
    private final List<String> crashReports = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();
    private volatile Map<String, Object> notice;
    private volatile String regLimitTip;
    private volatile String payLimitTip;

    public PlatformServer(Path configFile) throws IOException {
        Properties props = new Properties();
        try (Reader reader = Files.newBufferedReader(configFile, StandardCharsets.UTF_8)) {
            props.load(reader);
        }
        int port = URI.create(required(props, "YZX_BASE_URL")).getPort();
        if (port <= 0) {
            throw new IllegalArgumentException("YZX_BASE_URL names no port in " + configFile);
        }
        configuredPort = port;
        gameId = required(props, "YZX_GAME_ID");
        signKey = required(props, "YZX_SIGN_KEY");
    }

    private static String required(Properties props, String name) {
        String value = props.getProperty(name, "").trim();
        if (value.isEmpty()) {
            throw new IllegalArgumentException(name + " missing from the config");
        }
        return value;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform-server");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), configuredPort), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized int port() {
        return server != null ? server.getAddress().getPort() : configuredPort;
    }

    // ---- control calls (tests) ----

    public void setNotice(String title, String content, int isclose) {
        if (title == null) {
            notice = null;
            return;
        }
        notice = map("title", title, "content", content == null ? "" : content, "isclose", isclose);
    }

    public void limitRegistration(String tip) {
        regLimitTip = tip;
    }

    public void limitPay(String tip) {
        payLimitTip = tip;
    }

    // ---- read-back (tests) ----

    /** The role data last submitted for a platform openid (empty when none). */
    public Map<String, String> role(String openid) {
        Map<String, String> role = roles.get(openid);
        return role == null ? Map.of() : role;
    }

    public boolean delivered(String orderId) {
        return deliveredOrders.contains(orderId);
    }

    public List<String> crashReports() {
        return List.copyOf(crashReports);
    }

    /** The params of the last request to a path ("sdk/init" or "/sdk/init"), or null. */
    public Map<String, String> lastRequest(String path) {
        return lastRequests.get(path.startsWith("/") ? path.substring(1) : path);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith("/") ? path.substring(1) : path;
            if ("GET".equals(ex.getRequestMethod()) && PAGES.containsKey(path)) {
                String title = PAGES.get(path);
                send(ex, 200, "text/html; charset=utf-8",
                        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                                + title + "</h1></body></html>");
            } else if (!PATHS.contains(name)) {
                sendJson(ex, 404, refuse(404, "no such path: " + path));
            } else if (!"POST".equals(ex.getRequestMethod())) {
                sendJson(ex, 405, refuse(405, "POST only"));
            } else {
                Map<String, String> params;
                try (InputStream in = ex.getRequestBody()) {
                    params = parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    sendJson(ex, 200, refuse(400, "bad form body"));
                    return;
                }
                lastRequests.put(name, params);
                // Refusals travel in the JSON code with HTTP 200, so the client can read their requestId.
                sendJson(ex, 200, answer(name, params));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, refuse(500, "server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return Collections.unmodifiableMap(params);
    }

    private static void sendJson(HttpExchange ex, int status, Map<String, Object> answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json(answer));
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- endpoints ----

    private Map<String, Object> answer(String name, Map<String, String> p) {
        if (!name.equals("sdk/crash")) {
            if (!gameId.equals(p.get("gameid"))) {
                return refuse(404, "unknown game");
            }
            String sign = md5(get(p, "ts") + get(p, "uuid") + get(p, "channelid") + get(p, "gameid") + signKey);
            if (!sign.equals(p.get("sign"))) {
                return refuse(401, "bad sign");
            }
        }
        String base = "http://127.0.0.1:" + port() + "/";
        switch (name) {
            case "sdk/init": {
                Map<String, Object> data = map("gameurl", base + "game/index.html", "ext", "");
                Map<String, Object> n = notice;
                if (n != null) {
                    data.put("notice", n);
                }
                return ok(data);
            }
            case "sdk/qualification":
                return ok(map("privacyUrl", base + "privacy.html", "userServiceUrl", base + "agreement.html"));
            case "sdk/getToken":
            case "sdk/getToken2":
                return getToken(p);
            case "sdk/getChannelToken":
            case "sdk/getChannelToken2": {
                User user = usersByOpenid.get(get(p, "openid"));
                if (user == null) {
                    return refuse(404, "unknown openid");
                }
                return ok(map("openid", user.openid(), "cuid", user.cuid(), "username", user.username()));
            }
            case "sdk/onPayOrder":
                return onPayOrder(p, base);
            case "sdk/deliverNotify": {
                String orderId = get(p, "orderid");
                if (!orders.containsKey(orderId)) {
                    return refuse(404, "unknown order");
                }
                deliveredOrders.add(orderId);
                return ok(map("orderid", orderId, "status", 1));
            }
            case "sdk/submitInfo": {
                String openid = get(p, "openid");
                if (!usersByOpenid.containsKey(openid)) {
                    return refuse(404, "unknown openid");
                }
                if (get(p, "roleid").isEmpty()) {
                    return refuse(400, "empty roleid");
                }
                Map<String, String> role = new LinkedHashMap<>();
                for (String key : ROLE_KEYS) {
                    role.put(key, get(p, key));
                }
                roles.put(openid, Collections.unmodifiableMap(role));
                return ok(map("openid", openid, "roleid", role.get("roleid"), "type", role.get("type")));
            }
            case "sdk/collect":
                return ok(map("collected", true));
            case "sdk/checkLoadHome":
                if (!usersByOpenid.containsKey(get(p, "openid"))) {
                    return refuse(404, "unknown openid");
                }
                return ok(map("load", 1));
            case "sdk/userPlayCheck":
                return ok(map("play", 1));
            case "sdk/heartBeat":
                return ok(map("alive", 1));
            default: // sdk/crash
                if (get(p, "content").isEmpty()) {
                    return refuse(400, "empty content");
                }
                crashReports.add(p.get("content"));
                return ok(map());
        }
    }

    private Map<String, Object> getToken(Map<String, String> p) {
        String cuid = get(p, "openid");
        if (cuid.isEmpty()) {
            return refuse(400, "missing channel user id");
        }
        String channelId = get(p, "channelid");
        String tip = regLimitTip;
        User user;
        boolean register = false;
        synchronized (usersByChannelUser) {
            String key = channelId + '\0' + cuid;
            user = usersByChannelUser.get(key);
            // While registration is limited, no new openid is made; known users still get theirs.
            if (user == null && tip == null) {
                user = new User("yzx" + (10000000 + userSeq.incrementAndGet()), channelId, cuid, get(p, "username"));
                usersByChannelUser.put(key, user);
                usersByOpenid.put(user.openid(), user);
                register = true;
            }
        }
        String openid = user == null ? "" : user.openid();
        String ts = String.valueOf(System.currentTimeMillis());
        return ok(map("openid", openid, "channelid", channelId, "ts", ts,
                "sign", openid.isEmpty() ? "" : md5(openid + ts + signKey), "register", register,
                "reg_limit", tip == null ? 0 : 1, "tip_msg", tip == null ? "" : tip));
    }

    private Map<String, Object> onPayOrder(Map<String, String> p, String base) {
        String openid = get(p, "openid");
        if (!usersByOpenid.containsKey(openid)) {
            return refuse(404, "unknown openid");
        }
        int paybill;
        try {
            paybill = Integer.parseInt(get(p, "paybill").trim());
        } catch (NumberFormatException e) {
            return refuse(400, "bad paybill");
        }
        if (paybill <= 0) {
            return refuse(400, "bad paybill");
        }
        String tip = payLimitTip;
        String time = String.valueOf(System.currentTimeMillis());
        String orderId = "";
        String transId = "";
        // While pay is limited, no order is made.
        if (tip == null) {
            long n = orderSeq.incrementAndGet();
            orderId = "yzxo" + time + n;
            transId = "yzxt" + time + n;
            orders.put(orderId, new Order(openid, paybill));
        }
        String extstr = get(p, "extstr");
        return ok(map("orderid", orderId, "sign", orderId.isEmpty() ? "" : md5(orderId + time + signKey),
                "time", time, "notifyurl", base + "sdk/deliverNotify", "transid", transId, "data", extstr,
                "extension", extstr, "tradecode", get(p, "cptradecode"), "gamemoney", paybill / 10, "status", 0,
                "pay_limit", tip == null ? 0 : 1, "pay_change", 0, "tip_msg", tip == null ? "" : tip));
    }

    // ---- helpers ----

    private static String get(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    private Map<String, Object> ok(Map<String, Object> data) {
        Map<String, Object> answer = map("code", 200, "msg", "ok", "requestId", requestId());
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> refuse(int code, String msg) {
        return map("code", code, "msg", msg, "requestId", requestId());
    }

    private String requestId() {
        return "req-" + requestSeq.incrementAndGet() + "-" + System.currentTimeMillis();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return HexFormat.of().formatHex(md.digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else if (value instanceof Map<?, ?> m) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeString(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else {
            writeString(sb, value.toString());
        }
    }

    // Escapes what JSON requires; other non-ASCII text passes through (the body is sent as UTF-8).
    private static void writeString(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                case '\b' -> sb.append("\\b");
                case '\f' -> sb.append("\\f");
                default -> {
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
            }
        }
        sb.append('"');
    }

    public static void main(String[] args) throws IOException {
        Path config = Path.of(args.length > 0 ? args[0] : "src/main/assets/yzx_config.properties");
        PlatformServer server = new PlatformServer(config);
        server.start();
        System.out.println("Platform server stand-in listening on http://127.0.0.1:" + server.port() + "/ (game "
                + server.gameId + ")");
    }
}
