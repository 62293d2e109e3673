/*
 * Stand-in for the operator's sign-in and billing server that ActionCenter calls (the host named by
 * ServiceGenerator.API_BASE_URL). It listens on 127.0.0.1 at a free port and speaks NetworkInterceptor's
 * protocol: each request is a POST form "data=<NetData.wrap(request JSON)>", and each answer is
 * {"code", "message", "data": wrap(JSON object)}, wrap being Base64 of the UTF-8 bytes as in the libcx
 * replacement (stubs/native/cx.c). The games it knows come from /backend/games.json; sessions,
 * agreements, orders and role reports are kept in memory. Orders stay unpaid (state 0) unless a test
 * calls setOrderState. It also serves the agreement page and the web payment page by GET.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * handle sends GET requests to page and POST requests to answer. answer decodes the form and
 * stores the request under its path. It then rejects paths outside PATHS (404) and unknown
 * gamekeys (1001), and turns any Failure into its code with empty data. login takes the uid from
 * the first 16 hex digits of MD5 over "gamekey:channel_token", so logging in again keeps the uid
 * but gets a new random token. payInfo needs an account with a live session and a price from 1 to
 * 999999999 fen; 600, for example, is sent as amount "6.00". The maps are read and written only
 * under the instance lock.
 */
public final class BackendServer {
    private static final Gson GSON = new Gson();
    private static final String PREFIX = "/app/sdk/v1/";
    private static final List<String> PATHS = List.of("init", "third-login", "is-agreement-update", "agree-agreement",
            "logout", "pay/pay-info", "pay/query", "role-change-event-report");

    private final HttpServer server;
    private final JsonObject games;
    /** session token -> game account (the uid) */
    private final Map<String, String> sessions = new HashMap<>();
    /** game accounts that agreed to the user agreement */
    private final Set<String> agreed = new HashSet<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> roleReports = new ArrayList<>();
    private final Map<String, JsonObject> lastRequests = new HashMap<>();
    private int orderCount;

    /** An answer with a code other than 200. */
    private static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer() throws IOException {
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/games.json"), UTF_8)) {
            games = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start() {
        try {
            BackendServer backend = new BackendServer();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    /** state: 0 unpaid, 1 failed, 2 paid. */
    public synchronized void setOrderState(String orderId, int state) {
        orders.get(orderId).addProperty("state", state);
    }

    /** The newest order made for the game's cp order id, or null. */
    public synchronized String orderIdFor(String cpOrderId) {
        String found = null;
        for (JsonObject order : orders.values()) {
            if (str(order, "cp_order_id").equals(cpOrderId)) {
                found = str(order, "order_id");
            }
        }
        return found;
    }

    public synchronized boolean hasAgreed(String token) {
        return agreed.contains(sessions.get(token));
    }

    public synchronized List<JsonObject> roleReports() {
        return new ArrayList<>(roleReports);
    }

    /** The last request JSON received on path (relative to baseUrl, e.g. "pay/pay-info"), or null. */
    public synchronized JsonObject lastRequest(String path) {
        return lastRequests.get(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        path = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
        boolean get = "GET".equals(ex.getRequestMethod());
        String text = get ? page(path, ex.getRequestURI().getRawQuery())
                : answer(path, new String(ex.getRequestBody().readAllBytes(), UTF_8));
        byte[] out = (text == null ? "Not Found" : text).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", (get ? "text/html" : "application/json") + "; charset=UTF-8");
        ex.sendResponseHeaders(text == null ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private synchronized String answer(String path, String body) {
        JsonObject data;
        int code = 200;
        String message = "请求成功";
        try {
            JsonObject req = decode(body);
            lastRequests.put(path, req);
            String gameKey = str(req, "gamekey");
            JsonObject game = games.has(gameKey) ? games.getAsJsonObject(gameKey) : null;
            if (!PATHS.contains(path)) {
                throw new Failure(404, "接口不存在");
            }
            if (game == null) {
                throw new Failure(1001, "游戏不存在");
            }
            data = switch (path) {
                case "init" -> init(game);
                case "third-login" -> login(req, gameKey);
                case "is-agreement-update" -> obj("agreement_update", false, "has_agree_agreement", agreed.contains(account(req)));
                case "agree-agreement" -> agree(req);
                case "logout" -> logout(req);
                case "pay/pay-info" -> payInfo(req, gameKey, game);
                case "pay/query" -> query(req, gameKey);
                default -> report(req);
            };
        } catch (Failure f) {
            code = f.code;
            message = f.getMessage();
            data = new JsonObject();
        }
        JsonObject answer = obj("code", code, "message", message);
        answer.addProperty("data", Base64.getEncoder().encodeToString(data.toString().getBytes(UTF_8)));
        return answer.toString();
    }

    /** Form field data -> Base64 -> JSON object; a JSON string holding object text is unwrapped once. */
    private static JsonObject decode(String body) throws Failure {
        try {
            String text = new String(Base64.getDecoder().decode(param(body, "data")), UTF_8);
            JsonElement json = JsonParser.parseString(text);
            return (json.isJsonPrimitive() ? JsonParser.parseString(json.getAsString()) : json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(1000, "请求参数错误");
        }
    }

    private JsonObject init(JsonObject game) {
        // A relative html_url in the data file is completed with this server's base.
        JsonObject data = obj("game_diy_param", game.get("game_diy_param"), "game_agreement_settings",
                game.get("game_agreement_settings"));
        JsonObject settings = data.getAsJsonObject("game_agreement_settings");
        settings.addProperty("html_url", URI.create(baseUrl()).resolve(str(settings, "html_url")).toString());
        return data;
    }

    private JsonObject login(JsonObject req, String gameKey) throws Failure {
        String channelToken = str(req, "channel_token");
        if (channelToken.isEmpty()) {
            throw new Failure(1002, "渠道登录验证失败");
        }
        String uid = md5(gameKey + ":" + channelToken).substring(0, 16);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uid);
        return obj("uid", uid, "token", token, "game_account", uid);
    }

    private String account(JsonObject req) throws Failure {
        String account = sessions.get(str(req, "token"));
        if (account == null) {
            throw new Failure(1003, "登录已过期，请重新登录");
        }
        return account;
    }

    private JsonObject agree(JsonObject req) throws Failure {
        String account = account(req);
        if ("true".equals(str(req, "agree_agreement"))) {
            agreed.add(account);
        }
        return new JsonObject();
    }

    private JsonObject logout(JsonObject req) throws Failure {
        account(req);
        sessions.remove(str(req, "token"));
        return new JsonObject();
    }

    private JsonObject payInfo(JsonObject req, String gameKey, JsonObject game) throws Failure {
        String account = str(req, "game_account");
        if (!sessions.containsValue(account)) {
            throw new Failure(1004, "游戏账号不存在");
        }
        String priceText = str(req, "product_price");
        int price = priceText.matches("[0-9]{1,9}") ? Integer.parseInt(priceText) : 0;
        if (price <= 0) {
            throw new Failure(1005, "商品价格错误");
        }
        String orderId = String.format("%tY%<tm%<td%06d", new Date(), ++orderCount);
        orders.put(orderId, obj("order_id", orderId, "game_key", gameKey, "game_account", account, "cp_order_id",
                str(req, "cp_order_id"), "product_id", str(req, "product_id"), "product_name", str(req, "product_name"),
                "product_price", price, "state", 0));
        int type = game.get("pay_info_type").getAsInt();
        String content;
        if (type == 1) {
            // What the channel pay call needs (JiuYouSDK.jiuYouPay), signed with MD5 over the sorted fields.
            Map<String, String> fields = new TreeMap<>(Map.of("callbackInfo", str(req, "cp_order_id"),
                    "notifyUrl", baseUrl() + "pay/notify", "amount", yuan(price),
                    "cpOrderId", orderId, "accountId", account));
            StringBuilder signed = new StringBuilder();
            fields.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
            fields.put("signType", "MD5");
            fields.put("sign", md5(signed + "key=" + gameKey));
            content = GSON.toJsonTree(fields).toString();
        } else {
            content = baseUrl() + "pay/page?order_id=" + orderId;
        }
        JsonObject data = obj("order_id", orderId, "product_name", str(req, "product_name"), "product_price", price);
        data.add("pay_info", obj("pay_way", type, "info_type", type, "content", content));
        return data;
    }

    private JsonObject query(JsonObject req, String gameKey) throws Failure {
        JsonObject order = orders.get(str(req, "order_id"));
        if (order == null || !str(order, "game_key").equals(gameKey)) {
            throw new Failure(1006, "订单不存在");
        }
        return obj("order_id", str(order, "order_id"), "cp_order_id", str(order, "cp_order_id"), "state", order.get("state").getAsInt());
    }

    private JsonObject report(JsonObject req) {
        roleReports.add(req);
        return obj("age", false);
    }

    private synchronized String page(String path, String query) {
        if (path.equals("agreement") && games.has(param(query, "game_key"))) {
            String name = str(games.getAsJsonObject(param(query, "game_key")), "name");
            return "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body><h3>" + esc(name)
                    + " 用户服务协议</h3><p>使用本游戏即表示您同意本协议及隐私政策。</p></body></html>";
        }
        JsonObject order = orders.get(param(query, "order_id"));
        if (!path.equals("pay/page") || order == null) {
            return null;
        }
        int state = order.get("state").getAsInt();
        String orderId = str(order, "order_id");
        return "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body><h3>" + esc(str(order, "product_name"))
                + "</h3><p>订单号：" + orderId + "</p><p>金额：" + yuan(order.get("product_price").getAsInt())
                + " 元</p><p>状态：" + new String[]{"等待支付", "支付失败", "支付成功"}[state] + "</p><a href=\"cx"
                + str(order, "game_key").toLowerCase() + "://" + orderId + "?state=" + state + "\">完成</a> "
                + "<a href=\"cx://close-web-view\">关闭</a></body></html>";
    }

    private static String param(String form, String name) {
        for (String pair : form == null ? new String[0] : form.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), UTF_8);
            }
        }
        return "";
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            json.add((String) keysAndValues[i], value instanceof JsonElement e ? e.deepCopy() : GSON.toJsonTree(value));
        }
        return json;
    }

    /** Prices are in fen. */
    private static String yuan(int price) {
        return String.format("%d.%02d", price / 100, price % 100);
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
