/*
 * Stand-in for the SDK's own account service (https account.sdk.example): users register, log in
 * by account and password, by token, or as the device's visitor; the real-name switch; the
 * agreement page; the enter-game log. State lives in memory here, for the other gyyxsdk route
 * classes of this package too. Each request must carry the SDK's sign (MD5 of path + "?" + the
 * sorted name=value pairs + the app's key); a failure answers 400 with messageType, subMsg and code,
 * the way the SDK reads it.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountServices {

    static final String HOST = "account.sdk.example";
    /** App id and key of the example game (the only app these services know). */
    public static final String APP_ID = "100001";
    public static final String APP_KEY = "example-app-key";

    /** A user: type is the login type the SDK gets back (account, visitor, phone, wechat, qq). */
    public static final class User {
        public String type;
        public String account;
        public String password;
        public String phone;
        public boolean certified;
    }

    /** The real-name switch: "0" no check, "1" reminder, "2" forced. A stand-in setting; tests set it. */
    public static volatile String realNameSwitch = "0";
    /** The parameters of each enter-game log received. */
    public static final List<Map<String, String>> ENTER_GAME_LOGS = Collections.synchronizedList(new ArrayList<>());

    /** Users by account name, by phone, by session token. */
    static final Map<String, User> ACCOUNTS = new ConcurrentHashMap<>();
    static final Map<String, User> PHONES = new ConcurrentHashMap<>();
    static final Map<String, User> TOKENS = new ConcurrentHashMap<>();
    /** Each device's visitor, by deviceId; a visitor that becomes a member leaves this map. */
    static final Map<String, User> VISITORS = new ConcurrentHashMap<>();
    private static final Map<String, Services.Route> ROUTES = new ConcurrentHashMap<>();
    private static final AtomicInteger VISITOR_NUMBER = new AtomicInteger(100000);

    private AccountServices() {
    }

    static void register() {
        on(HOST, "POST", "/api/v1/users", r -> {
            String missing = r.missing("account", "password");
            if (missing != null) {
                return fail("缺少参数：" + missing);
            }
            User user = new User();
            user.type = "account";
            user.account = r.param("account");
            user.password = r.param("password");
            if (ACCOUNTS.putIfAbsent(user.account, user) != null) {
                return fail("账号已存在");
            }
            return ok(loginJson(user, newToken(user)));
        });
        on(HOST, "POST", "/api/v1/users/sessions", r -> {
            String missing = r.missing("account", "password");
            if (missing != null) {
                return fail("缺少参数：" + missing);
            }
            User user = ACCOUNTS.get(r.param("account"));
            user = user != null ? user : PHONES.get(r.param("account"));
            if (user == null || !r.param("password").equals(user.password)) {
                return fail("账号或密码错误");
            }
            return ok(loginJson(user, newToken(user)));
        });
        on(HOST, "GET", "/api/v1/users/sessions", r -> {
            User user = TOKENS.get(String.valueOf(r.param("token")));
            return user == null ? expired() : ok(loginJson(user, r.param("token")));
        });
        on(HOST, "POST", "/api/v1/users/visitors", r -> {
            User user = VISITORS.computeIfAbsent(String.valueOf(r.param("deviceId")), device -> {
                User visitor = new User();
                visitor.type = "visitor";
                visitor.account = "游客" + VISITOR_NUMBER.incrementAndGet();
                return visitor;
            });
            return ok(loginJson(user, newToken(user)));
        });
        on(HOST, "GET", "/api/v1/users/isCertification", r -> {
            User user = TOKENS.get(String.valueOf(r.param("token")));
            if (user == null) {
                return expired();
            }
            return ok(json("isSuccess", "true", "checkRealNameType", user.certified ? "0" : realNameSwitch,
                    "loginType", user.type));
        });
        on(HOST, "POST", "/api/v2/data/enterGameLog", r -> {
            String missing = r.missing("token", "serverFlag", "serverName", "roleId", "roleName", "roleLevel");
            if (missing != null) {
                return fail("缺少参数：" + missing);
            }
            if (!TOKENS.containsKey(r.param("token"))) {
                return expired();
            }
            ENTER_GAME_LOGS.add(new TreeMap<>(r.params));
            return ok(json("message", "ok"));
        });
        Services.route(HOST, "/resources/html/flypig.html", r -> Services.Reply.text(200,
                "<html><body><h3>用户协议</h3><p>使用本游戏账号即表示您同意遵守本协议。</p></body></html>"));
    }

    /**
     * Registers an endpoint by method; it sees only requests that carry a valid sign.
     */
    static void on(String host, String method, String path, Services.Route route) {
        ROUTES.put(method + " " + host + path, route);
        Services.route(host, path, r -> {
            Services.Route found = ROUTES.get(r.method + " " + r.host + r.path);
            if (found == null) {
                return Services.Reply.text(405, "method not allowed");
            }
            return signed(r) ? found.handle(r) : fail("签名错误");
        });
    }

    static boolean signed(Services.Request r) {
        String key = APP_ID.equals(r.param("appId")) ? APP_KEY : null;
        if (key == null || r.param("sign") == null) {
            return false;
        }
        StringBuilder text = new StringBuilder(r.path).append('?');
        Map<String, String> params = new TreeMap<>(r.params);
        params.remove("sign");
        params.remove("sign_type");
        params.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        text.setLength(text.length() - 1);
        return md5(text + key).equals(r.param("sign"));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a user as if it had registered before (for tests and the other stand-ins). */
    public static User addUser(String type, String account, String password, String phone) {
        User user = new User();
        user.type = type;
        user.account = account;
        user.password = password;
        user.phone = phone;
        if (account != null) {
            ACCOUNTS.put(account, user);
        }
        if (phone != null) {
            PHONES.put(phone, user);
        }
        return user;
    }

    /** A fresh session token for the user. */
    public static String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, user);
        return token;
    }

    /** What a login answers: IDType, token, masked account and phone, bindPhoneType ("0": no password). */
    static String loginJson(User user, String token) {
        return json("IDType", user.type, "token", token, "account", mask(user.account, 2, 2),
                "phone", mask(user.phone, 3, 4), "bindPhoneType", user.password == null ? "0" : "1");
    }

    static String mask(String text, int head, int tail) {
        if (text == null) {
            return "";
        }
        return text.length() <= head + tail ? text : text.substring(0, head) + "****" + text.substring(text.length() - tail);
    }

    static Services.Reply ok(String json) {
        return Services.Reply.json(200, json);
    }

    /** A refused request: the SDK toasts subMsg. */
    static Services.Reply fail(String subMsg) {
        return Services.Reply.json(400, json("messageType", "Paramter Error", "subMsg", subMsg, "code", "1"));
    }

    /** An unknown or expired token: code 37 makes the SDK forget its stored account. */
    static Services.Reply expired() {
        return Services.Reply.json(400, json("messageType", "Request Error", "subMsg", "登录已失效，请重新登录", "code", "37"));
    }

    /** A flat JSON object of string values from name, value pairs. */
    static String json(String... pairs) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        return '"' + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + '"';
    }
}
