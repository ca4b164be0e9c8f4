/*
 * handle strips the sdk.php or callback.php prefix, the /lang/ suffix and any trailing slash from
 * the path. It merges the query parameters and then the body parameters into one map, so a body
 * value replaces a query value with the same key. It calls answer while holding the instance lock,
 * which the read-back methods also take, so the maps change one request at a time. Endpoints
 * refuse by throwing Refusal from check, need, known or authed. Password, code, guest and
 * third-party logins end in login, which issues a fresh token that authed later matches to the
 * user id.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SDK's own game-account and pay server, for local runs and tests. It answers the
 * endpoints the SDK posts to (login, guest and third-party login, codes, bindings, migration codes,
 * ID card, role upload, pay types, Google orders and the error-text table) and keeps everything in
 * memory, so all accounts, codes and orders are gone after stop().
 * <p>
 * The SDK is pointed at it with {@code setIpUrl(server.getBaseUrl())}. Every endpoint is
 * {@code base + path + "/lang/1"}; paths are matched case-insensitively. Each refusal is HTTP 200
 * with its own {@code status} (see the table below), because the client only reads bodies of
 * HTTP 200. An unknown path is HTTP 404.
 * <p>
 * Request body: plain {@code k=v&k=v} (URL-encoded UTF-8), or the standard Base64 of that text.
 * Query-string parameters are read too. The literal value "null", which the client sends for
 * missing values, counts as empty.
 * <p>
 * Codes sent by mail or SMS stay valid until a new one is sent to the same address; read them with
 * {@link #emailCode(String)} and {@link #smsCode(String)} the way a user reads their mail or phone.
 */
public class SdkServer {

    public static final int OK = 200;
    public static final int ACCOUNT_EXISTS = 1001;
    public static final int WRONG_PASSWORD = 1002;
    public static final int UNKNOWN_ACCOUNT = 1003;
    public static final int WRONG_CODE = 1004;
    public static final int BAD_TOKEN = 1005;
    public static final int MISSING_PARAM = 1006;
    public static final int BOUND_ELSEWHERE = 1007;
    public static final int NOT_BOUND = 1008;
    public static final int WRONG_MIGRATION_CODE = 1009;
    public static final int NO_MIGRATION_CODE = 1010;
    public static final int UNKNOWN_ORDER = 1011;

    /** status → {english, chinese}; also served as the error table of base/getAllLangConfig. */
    private static final Map<Integer, String[]> REFUSALS = new LinkedHashMap<>();

    static {
        REFUSALS.put(ACCOUNT_EXISTS, new String[]{"Account already exists.", "账号已存在"});
        REFUSALS.put(WRONG_PASSWORD, new String[]{"Wrong password.", "密码错误"});
        REFUSALS.put(UNKNOWN_ACCOUNT, new String[]{"Account does not exist.", "账号不存在"});
        REFUSALS.put(WRONG_CODE, new String[]{"Wrong verification code.", "验证码错误"});
        REFUSALS.put(BAD_TOKEN, new String[]{"Login expired, please log in again.", "登录已失效，请重新登录"});
        REFUSALS.put(MISSING_PARAM, new String[]{"Missing parameter.", "缺少参数"});
        REFUSALS.put(BOUND_ELSEWHERE, new String[]{"Already bound to another account.", "已绑定其他账号"});
        REFUSALS.put(NOT_BOUND, new String[]{"Not bound.", "未绑定"});
        REFUSALS.put(WRONG_MIGRATION_CODE, new String[]{"Wrong migration code or password.", "继承码或密码错误"});
        REFUSALS.put(NO_MIGRATION_CODE, new String[]{"No migration code yet.", "尚未生成继承码"});
        REFUSALS.put(UNKNOWN_ORDER, new String[]{"Order does not exist.", "订单不存在"});
    }

    /** Placeholder sent as google_public_key; signatures are recorded, not checked. */
    private static final String GOOGLE_PUBLIC_KEY = "stub-google-public-key";

    private static class User {
        String id, account, password, phone = "", email = "", ageStatus = "0", idcard = "", realName = "";
    }

    /** A refused request; carries the reply status. */
    private static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refusal(int status) {
            super(null, null, false, false);
            this.status = status;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;
    private int nextOrder = 1;
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByAccount = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();        // token → user id
    private final Map<String, String> guests = new HashMap<>();        // device key → user id
    private final Map<String, String> bindings = new HashMap<>();      // "type|openid" → user id
    private final Map<String, String> emailCodes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String[]> migration = new HashMap<>();   // user id → {code, password}
    private final Map<String, Map<String, String>> roles = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();

    private SdkServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts a server on 127.0.0.1.
     *
     * @param port the port, or 0 for any free port
     */
    public static SdkServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final SdkServer sdk = new SdkServer(http);
            http.createContext("/", sdk::handle);
            http.start();
            return sdk;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL for SdkParams.setIpUrl, e.g. "http://127.0.0.1:8090/sdk.php/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sdk.php/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        SdkServer sdk = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(sdk.getBaseUrl());
    }

    // ---- read-back, the way a user reads their mail, phone or game ----

    /** The last code sent to this address by user/send_email, or null. */
    public synchronized String emailCode(String email) {
        return emailCodes.get(email);
    }

    /** The last code sent to this phone by User/send_sms, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The user's migration code from user/code_gen, or null. */
    public synchronized String migrationCode(String userId) {
        String[] code = migration.get(userId);
        return code == null ? null : code[0];
    }

    /** The role last uploaded by User/save_user_play_info for this user, or null. */
    public synchronized Map<String, String> role(String userId) {
        Map<String, String> role = roles.get(userId);
        return role == null ? null : new HashMap<>(role);
    }

    /** The user id a third-party login type and openid (e.g. "tw", "1001") is bound to, or null. */
    public synchronized String boundUser(String type, String openid) {
        return bindings.get(type + "|" + openid);
    }

    /** All orders by out_trade_no, oldest first; "state" is "created" or "paid". */
    public synchronized Map<String, Map<String, String>> orders() {
        Map<String, Map<String, String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, String>> e : orders.entrySet()) {
            copy.put(e.getKey(), new HashMap<>(e.getValue()));
        }
        return copy;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().toLowerCase()
                    .replaceFirst("^/(sdk|callback)\\.php/", "")
                    .replaceFirst("/lang/[^/]*/?$", "")
                    .replaceFirst("/$", "");
            Map<String, String> p = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), p);
            parse(body(exchange.getRequestBody()), p);
            JsonObject reply;
            synchronized (this) {
                try {
                    reply = answer(path, p);
                } catch (Refusal r) {
                    reply = refusal(r.status);
                }
            }
            send(exchange, reply == null ? 404 : 200, reply == null ? refusal(404) : reply);
        } catch (RuntimeException e) {
            send(exchange, 500, reply(500, String.valueOf(e), "服务器错误"));
        } finally {
            exchange.close();
        }
    }

    /** Base64 bodies are decoded when their text is a k=v list; any other body is used as is. */
    private static String body(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        String body = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        try {
            String decoded = new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8);
            if (decoded.contains("=")) {
                return decoded;
            }
        } catch (IllegalArgumentException notBase64) {
            // plain k=v body
        }
        return body;
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!key.isEmpty()) {
                into.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void send(HttpExchange exchange, int code, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- endpoints ----

    /** The reply for one request, or null for an unknown path. */
    private JsonObject answer(String path, Map<String, String> p) {
        JsonObject r;
        User u;
        switch (path) {
            case "base/getalllangconfig": {
                JsonObject table = new JsonObject();
                for (Map.Entry<Integer, String[]> e : REFUSALS.entrySet()) {
                    JsonObject texts = new JsonObject();
                    texts.addProperty("en", e.getValue()[0]);
                    texts.addProperty("zh", e.getValue()[1]);
                    table.add(String.valueOf(e.getKey()), texts);
                }
                JsonObject data = new JsonObject();
                data.add("langConfig", table);
                r = ok();
                r.add("data", data);
                return r;
            }
            case "user/thirdparty":
                r = ok();
                r.addProperty("config", "fc|tw|gp|ln|email|code");
                return r;
            case "user/oauth_login":
                return oauthLogin(p);
            case "user/unbind_third_login": {
                u = authed(byId(get(p, "user_id")), get(p, "token"));
                String type = need(p, "login_type");
                String openid = get(p, "openid");
                boolean removed = false;
                for (Map.Entry<String, String> e : new HashMap<>(bindings).entrySet()) {
                    boolean sameType = e.getKey().startsWith(type + "|");
                    boolean sameId = openid.isEmpty() || e.getKey().equals(type + "|" + openid);
                    if (sameType && sameId && e.getValue().equals(u.id)) {
                        bindings.remove(e.getKey());
                        removed = true;
                    }
                }
                check(removed, NOT_BOUND);
                return ok();
            }
            case "user/bind_third_list": {
                u = known(byId(get(p, "user_id")));
                StringBuilder list = new StringBuilder();
                int count = 0;
                for (String type : new String[]{"fc", "tw", "gp", "ln"}) {
                    if (hasBinding(u, type)) {
                        list.append(list.length() > 0 ? "|" : "").append(type);
                        count++;
                    }
                }
                if (!u.email.isEmpty()) {
                    list.append(list.length() > 0 ? "|" : "").append("email");
                    count++;
                }
                r = ok();
                r.addProperty("list", list.toString());
                r.addProperty("count", count);
                return r;
            }
            case "user/return_age": {
                u = known(byAccount(get(p, "account")));
                JsonObject data = new JsonObject();
                data.addProperty("age_status", u.ageStatus);
                r = ok();
                r.add("data", data);
                return r;
            }
            case "user/user_login":
                u = known(byAccount(get(p, "account")));
                check(u.password != null && u.password.equals(get(p, "password")), WRONG_PASSWORD);
                return login(u);
            case "user/auto_login": {
                u = authed(byAccount(get(p, "account")), get(p, "token"));
                return loginReply(u, get(p, "token"));
            }
            case "user/user_register":
                u = newUser(need(p, "account"), need(p, "password"));
                r = ok();
                r.addProperty("user_id", u.id);
                return r;
            case "user/user_email_register": {
                String email = need(p, "account");
                checkCode(emailCodes, email, get(p, "code"));
                u = newUser(email, need(p, "password"));
                u.email = email;
                r = ok();
                r.addProperty("user_id", u.id);
                return r;
            }
            case "user/user_phone_register": {
                String phone = need(p, "account");
                checkCode(smsCodes, phone, get(p, "code"));
                u = find(phone, false);
                if (u == null) {
                    u = newUser(phone, null);
                    u.phone = phone;
                }
                return login(u);
            }
            case "user/user_email_login": {
                String email = need(p, "email");
                checkCode(emailCodes, email, get(p, "code"));
                u = find(email, true);
                if (u == null) {
                    u = newUser(email, null);
                    u.email = email;
                }
                return login(u);
            }
            case "user/code_gen": {
                u = authed(byAccount(get(p, "account")), get(p, "token"));
                String password = need(p, "code_passwd");
                String[] code = migration.get(u.id);
                migration.put(u.id, new String[]{code == null ? newMigrationCode() : code[0], password});
                return migrationReply(u);
            }
            case "user/code_get":
                u = authed(byAccount(get(p, "account")), get(p, "token"));
                check(migration.containsKey(u.id), NO_MIGRATION_CODE);
                return migrationReply(u);
            case "user/code_login": {
                String code = need(p, "code");
                u = null;
                for (Map.Entry<String, String[]> e : migration.entrySet()) {
                    if (e.getValue()[0].equalsIgnoreCase(code) && e.getValue()[1].equals(get(p, "code_passwd"))) {
                        u = usersById.get(e.getKey());
                    }
                }
                check(u != null, WRONG_MIGRATION_CODE);
                return login(u);
            }
            case "user/send_email":
                emailCodes.put(need(p, "email"), newCode());
                return ok();
            case "user/send_sms":
                smsCodes.put(need(p, "phone"), newCode());
                return ok();
            case "user/verify_email":
                checkCode(emailCodes, get(p, "email"), get(p, "code"));
                return ok();
            case "user/verify_sms":
                checkCode(smsCodes, get(p, "phone"), get(p, "code"));
                return ok();
            case "user/forget_password": {
                u = byId(get(p, "user_id"));
                u = known(u != null ? u : byAccount(get(p, "phone")));
                String password = need(p, "password");
                String code = get(p, "code");
                boolean valid = false;
                for (String address : new String[]{u.account, u.phone, u.email}) {
                    valid |= !address.isEmpty() && (code.equals(emailCodes.get(address)) || code.equals(smsCodes.get(address)));
                }
                check(!code.isEmpty() && valid, WRONG_CODE);
                u.password = password;
                return ok();
            }
            case "user/user_info": {
                u = byId(get(p, "user_id"));
                u = u != null ? u : byAccount(get(p, "user_id"));
                u = known(u != null || "1".equals(get(p, "type")) ? u : byAccount(get(p, "account")));
                r = ok();
                r.addProperty("id", u.id);
                r.addProperty("account", u.account);
                r.addProperty("nickname", u.account);
                r.addProperty("phone", u.phone);
                r.addProperty("balance", "0");
                r.addProperty("age_status", u.ageStatus);
                r.addProperty("idcard", u.idcard);
                r.addProperty("real_name", u.realName);
                return r;
            }
            case "user/idcard_change": {
                u = byAccount(get(p, "account"));
                u = authed(u != null ? u : byId(get(p, "user_id")), get(p, "token"));
                u.idcard = need(p, "idcard");
                u.realName = need(p, "real_name");
                u.ageStatus = "2";
                r = ok();
                r.addProperty("idcard", u.idcard);
                r.addProperty("real_name", u.realName);
                r.addProperty("age_status", 2);
                return r;
            }
            case "game/get_game_ccustom_service_qq":
                r = ok();
                r.addProperty("ccustom_service_qq", "800000000");
                return r;
            case "user/get_pay_server":
                r = ok();
                for (String channel : new String[]{"hw_game", "wx_game", "zfb_game", "jby_game", "jft_game", "am_game"}) {
                    r.addProperty(channel, 0);
                }
                r.addProperty("gp_game", 1);
                return r;
            case "user/get_user_discount":
                r = ok();
                r.addProperty("discount_type", 0);
                r.addProperty("discount", 0);
                return r;
            case "user/save_user_play_info": {
                u = known(byId(get(p, "user_id")));
                Map<String, String> role = new HashMap<>();
                for (String key : new String[]{"server_id", "server_name", "game_player_name", "role_level", "promote_id"}) {
                    role.put(key, get(p, key));
                }
                roles.put(u.id, role);
                return ok();
            }
            case "user/user_email_bind": {
                u = authed(byAccount(get(p, "account")), get(p, "token"));
                String email = need(p, "email");
                checkCode(emailCodes, email, get(p, "code"));
                User owner = find(email, true);
                check(owner == null || owner == u, BOUND_ELSEWHERE);
                u.email = email;
                r = ok();
                r.addProperty("user_id", u.id);
                return r;
            }
            case "user/user_email_unbind": {
                u = authed(byAccount(get(p, "account")), get(p, "token"));
                String email = need(p, "email");
                checkCode(emailCodes, email, get(p, "code"));
                check(email.equalsIgnoreCase(u.email), NOT_BOUND);
                u.email = "";
                return ok();
            }
            case "pay/google_pay":
                return createOrder(p);
            case "notify2/google_pay_callback":
                return confirmOrder(p);
            default:
                return null;
        }
    }

    /** Guest ("yk") and third-party login, or binding an openid when bind_option is 1. */
    private JsonObject oauthLogin(Map<String, String> p) {
        String type = need(p, "login_type");
        String openid = get(p, "openid");
        if ("1".equals(get(p, "bind_option"))) {
            User u = known(byId(get(p, "bind_user_id")));
            check(!openid.isEmpty(), MISSING_PARAM);
            String owner = bindings.get(type + "|" + openid);
            check(owner == null || owner.equals(u.id), BOUND_ELSEWHERE);
            bindings.put(type + "|" + openid, u.id);
            JsonObject r = ok();
            r.addProperty("user_id", u.id);
            return r;
        }
        if ("yk".equals(type)) {
            // A guest is tied to the openid if given, else to the first device id sent.
            String device = openid;
            for (String key : new String[]{"device_code", "device_uuid", "idfa", "android_id"}) {
                device = device.isEmpty() ? get(p, key) : device;
            }
            User u = device.isEmpty() ? null : usersById.get(guests.get(device));
            if (u == null) {
                u = newUser("guest" + nextUserId, null);
                if (!device.isEmpty()) {
                    guests.put(device, u.id);
                }
            }
            return login(u);
        }
        check(!openid.isEmpty(), MISSING_PARAM);
        User u = usersById.get(bindings.get(type + "|" + openid));
        if (u == null) {
            u = newUser(type + nextUserId, null);
            bindings.put(type + "|" + openid, u.id);
        }
        return login(u);
    }

    /** Creates an order for the user and SKU; out_trade_no is unique within this server. */
    private JsonObject createOrder(Map<String, String> p) {
        User u = byId(get(p, "user_id"));
        u = known(u != null ? u : byAccount(get(p, "account")));
        String orderNo = "SO" + System.currentTimeMillis() + String.format("%04d", nextOrder++);
        Map<String, String> order = new HashMap<>();
        for (String key : new String[]{"title", "price", "body", "extend", "game_id", "server_name", "game_player_name"}) {
            order.put(key, get(p, key));
        }
        order.put("out_trade_no", orderNo);
        order.put("user_id", u.id);
        order.put("account", u.account);
        order.put("state", "created");
        orders.put(orderNo, order);
        JsonObject r = ok();
        r.addProperty("out_trade_no", orderNo);
        r.addProperty("google_public_key", GOOGLE_PUBLIC_KEY);
        return r;
    }

    /**
     * Marks an order paid. The order number is the developerPayload parameter (the client sends
     * the out_trade_no it stored for the SKU there), else developerPayload or obfuscatedAccountId
     * inside purchaseData. A repeated confirmation of a paid order succeeds again.
     */
    private JsonObject confirmOrder(Map<String, String> p) {
        String purchaseData = need(p, "purchaseData");
        JsonObject purchase;
        try {
            purchase = JsonParser.parseString(purchaseData).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(MISSING_PARAM);
        }
        String orderNo = get(p, "developerPayload");
        for (String key : new String[]{"developerPayload", "obfuscatedAccountId"}) {
            if (orderNo.isEmpty() && purchase.has(key) && purchase.get(key).isJsonPrimitive()) {
                orderNo = purchase.get(key).getAsString();
            }
        }
        Map<String, String> order = orders.get(orderNo);
        check(order != null, UNKNOWN_ORDER);
        order.put("state", "paid");
        order.put("purchaseData", purchaseData);
        order.put("dataSignature", get(p, "dataSignature"));
        return ok();
    }

    // ---- helpers ----

    private JsonObject login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return loginReply(u, token);
    }

    private JsonObject loginReply(User u, String token) {
        JsonObject r = ok();
        r.addProperty("user_id", u.id);
        r.addProperty("account", u.account);
        r.addProperty("token", token);
        r.addProperty("password", "");
        r.addProperty("age_status", Integer.parseInt(u.ageStatus));
        r.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        return r;
    }

    private JsonObject migrationReply(User u) {
        JsonObject r = ok();
        r.addProperty("code", migration.get(u.id)[0]);
        r.addProperty("user_id", u.id);
        return r;
    }

    private User newUser(String account, String password) {
        check(!usersByAccount.containsKey(account), ACCOUNT_EXISTS);
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.account = account;
        u.password = password;
        usersById.put(u.id, u);
        usersByAccount.put(account, u);
        return u;
    }

    /** The user whose account, or bound email (byEmail) or phone, is this address. */
    private User find(String address, boolean byEmail) {
        if (usersByAccount.containsKey(address)) {
            return usersByAccount.get(address);
        }
        for (User each : usersById.values()) {
            if (address.equalsIgnoreCase(byEmail ? each.email : each.phone)) {
                return each;
            }
        }
        return null;
    }

    private User byId(String id) {
        return usersById.get(id);
    }

    private User byAccount(String account) {
        return usersByAccount.get(account);
    }

    private static User known(User u) {
        check(u != null, UNKNOWN_ACCOUNT);
        return u;
    }

    /** The user if known and the token was issued to them. */
    private User authed(User u, String token) {
        known(u);
        check(u.id.equals(tokens.get(token)), BAD_TOKEN);
        return u;
    }

    private boolean hasBinding(User u, String type) {
        for (Map.Entry<String, String> e : bindings.entrySet()) {
            if (e.getKey().startsWith(type + "|") && e.getValue().equals(u.id)) {
                return true;
            }
        }
        return false;
    }

    private static void checkCode(Map<String, String> codes, String address, String code) {
        check(!code.isEmpty() && code.equals(codes.get(address)), WRONG_CODE);
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private String newMigrationCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        while (code.length() < 8) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        for (String[] each : migration.values()) {
            if (each[0].contentEquals(code)) {
                return newMigrationCode();
            }
        }
        return code.toString();
    }

    /** A parameter's value; absent, blank and the literal "null" all give "". */
    private static String get(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null || value.trim().equals("null") ? "" : value.trim();
    }

    private static String need(Map<String, String> p, String key) {
        String value = get(p, key);
        check(!value.isEmpty(), MISSING_PARAM);
        return value;
    }

    private static void check(boolean condition, int status) {
        if (!condition) {
            throw new Refusal(status);
        }
    }

    private static JsonObject ok() {
        return reply(OK, "success", "成功");
    }

    private static JsonObject refusal(int status) {
        String[] text = REFUSALS.get(status);
        return text == null ? reply(status, "Not found.", "接口不存在") : reply(status, text[0], text[1]);
    }

    private static JsonObject reply(int status, String msg, String msgZh) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("return_msg", msg);
        r.addProperty("return_msg_zh", msgZh);
        r.addProperty("message", msg);
        return r;
    }
}
