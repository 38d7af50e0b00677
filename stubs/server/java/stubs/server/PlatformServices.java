/*
 * Stand-in for the platform services of the unified SDK layer: sessions (token upload), orders,
 * game logs (launch, entrance, level-up, updating, updated, exception, share, function calls), the
 * device fingerprint (https) and the game update check with its package download (Range requests).
 * Signed requests are checked against the client key of src/main/res/raw/config:
 * sign = md5hex(path + "?" + sorted name=value pairs joined by & (sign and signType left out) + clientKey).
 * State lives in memory.
 */
package stubs.server;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class PlatformServices {
    static final String UNIFY = "api.mobileunify.example";
    static final String PACKAGE_URI = "/download/game-3.apk";
    /** The last parameters each path was sent: the server's records, as a test reads them. */
    public static final Map<String, Map<String, String>> RECEIVED = new ConcurrentHashMap<>();
    /** unifyToken -> userId of each session opened. */
    public static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final Set<String> ORDERS = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger SEQUENCE = new AtomicInteger(1000);
    private static final int LATEST_VERSION = 3;
    private static final int LOWEST_SUPPORTED_VERSION = 2;
    static final byte[] PACKAGE = new byte[96 * 1024];

    static {
        for (int i = 0; i < PACKAGE.length; i++) {
            PACKAGE[i] = (byte) (i * 31 + i / 251);
        }
    }

    private PlatformServices() {
    }

    public static void register() {
        signed("/api/v1/sdk/sessions", r -> {
            String unifyToken = UUID.randomUUID().toString().replace("-", "");
            SESSIONS.put(unifyToken, r.param("userId"));
            return Services.Reply.json(200, new JSONObject().put("unifyToken", unifyToken).toString());
        }, "userId", "token");
        signed("/api/v1/sdk/orders", r -> {
            double rmb = Double.parseDouble(r.param("price")) * Integer.parseInt(r.param("itemCount"));
            if (Math.abs(rmb - Double.parseDouble(r.param("rmb"))) > 0.001) {
                return error("mobilestage.sdk_order_amount_wrong", "订单金额有误");
            }
            if (!ORDERS.add(r.param("gameOrderNo"))) {
                return error("mobilestage.sdk_order_is_processing", "订单正在处理中");
            }
            return Services.Reply.json(200, new JSONObject().put("orderNo", "GY" + SEQUENCE.incrementAndGet())
                    .put("goodNo", "good_" + md5(r.param("item").getBytes("UTF-8")).substring(0, 8)).toString());
        }, "gameOrderNo", "userId", "i", "item", "itemCount", "price", "rmb");
        record("/api/v1/sdk/statics/games/launch/log", "isFirstStart");
        record("/api/v1/sdk/statics/games/entrance", "userId", "roleId", "serverId");
        record("/api/v2/sdk/statics/games/role/levelup", "userId", "roleId", "roleLevel", "isCreateRole");
        record("/api/v1/sdk/statics/games/updating");
        record("/api/v1/sdk/statics/games/updated");
        record("/api/v1/sdk/statics/exception", "exceptionInformation");
        record("/api/v2/pack/savefunctionInfo", "functionName");
        record("/api/v1/sdk/statics/share/success", "logCode");
        signed("/api/v1/sdk/statics/share", r -> Services.Reply.json(200, new JSONObject().put("result", true)
                .put("log_code", "share" + SEQUENCE.incrementAndGet()).toString()), "share_channl");
        signed("/api/v1/sdk/game/upgradeinfo", PlatformServices::upgradeInfo, "i", "gameVersion");
        Services.route(UNIFY, PACKAGE_URI, PlatformServices::download);
        Services.route("api.mobile.gamesdk.example", "/api/Device/glfp/", r -> {
            String missing = r.missing("i", "sdk_version");
            JSONObject reply = new JSONObject().put("IsSuccess", missing == null ? "ok" : "fail")
                    .put("ErrorMessage", missing == null ? "" : "缺少参数 " + missing);
            if (missing != null) {
                return Services.Reply.json(400, reply.toString());
            }
            RECEIVED.put(r.path, r.params);
            String device = r.param("i") + r.param("md5_extend_id") + r.param("mac") + r.param("imei");
            return Services.Reply.json(200, reply.put("Values", md5(device.getBytes("UTF-8"))).toString());
        });
    }

    private static Services.Reply upgradeInfo(Services.Request r) throws Exception {
        int version = Integer.parseInt(r.param("gameVersion"));
        if (version >= LATEST_VERSION) {
            return Services.Reply.json(200, new JSONObject().put("isSuccess", "false").toString());
        }
        return Services.Reply.json(200, new JSONObject().put("isSuccess", "true")
                .put("upgradeType", version < LOWEST_SUPPORTED_VERSION ? "MandatoryUpdate" : "WeakUpdate")
                .put("updateContent", "版本" + LATEST_VERSION + "：修复已知问题")
                .put("downloadUrl", "http://" + UNIFY + PACKAGE_URI)
                .put("packageMd5", md5(PACKAGE)).toString());
    }

    /** The update package; a "Range: bytes=a-b" request gets that part with 206. */
    private static Services.Reply download(Services.Request r) {
        String range = r.headers.get("range");
        if (range == null) {
            return new Services.Reply(200, "application/vnd.android.package-archive", PACKAGE);
        }
        String[] bounds = range.replace("bytes=", "").split("-");
        int from = Integer.parseInt(bounds[0]);
        int to = bounds.length > 1 ? Math.min(Integer.parseInt(bounds[1]), PACKAGE.length - 1) : PACKAGE.length - 1;
        byte[] part = new byte[to - from + 1];
        System.arraycopy(PACKAGE, from, part, 0, part.length);
        Services.Reply reply = new Services.Reply(206, "application/vnd.android.package-archive", part);
        reply.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + PACKAGE.length);
        return reply;
    }

    /** A signed log endpoint: keeps what it was sent. */
    private static void record(String path, String... fields) {
        signed(path, r -> Services.Reply.json(200, new JSONObject().put("result", true).toString()), fields);
    }

    /** Registers a signed endpoint: rejects missing fields and a wrong sign, records the request, then answers. */
    private static void signed(String path, Services.Route answer, String... fields) {
        Services.route(UNIFY, path, r -> {
            String missing = r.missing("clientId", "sign", "signType");
            if (missing == null) {
                missing = r.missing(fields);
            }
            if (missing != null) {
                return error("mobilestage.missing_parameter", "缺少参数 " + missing);
            }
            if (!r.param("sign").equals(sign(r, clientKey(r.param("clientId"))))) {
                return error("mobilestage.sign_error", "签名错误");
            }
            RECEIVED.put(r.path, r.params);
            return answer.handle(r);
        });
    }

    /** The sign a request must carry, for the client key given. */
    static String sign(Services.Request r, String clientKey) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(r.params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getKey().equals("signType")) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return md5((r.path + "?" + text + clientKey).getBytes("UTF-8"));
    }

    /** The key of the client the app is configured as; unknown clients get no key. */
    static String clientKey(String clientId) throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/res/raw/config")), "UTF-8"));
        return config.getString("clientId").equals(clientId) ? config.getString("clientKey") : UUID.randomUUID().toString();
    }

    private static Services.Reply error(String code, String message) throws Exception {
        return Services.Reply.json(400, new JSONObject().put("subCode", code).put("subMsg", message).toString());
    }

    static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
