/*
 * Stand-in for the game platform's H5 entry (api.sdk-platform.example): getH5Url answers a
 * signed-in player's game page URL, which carries the channel's extend id as &eId=, and the game
 * page itself is a plain placeholder page. The request must carry the platform's sign and a
 * unifyToken that the platform services stand-in gave out.
 */
package stubs.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

final class ShellServices {

    private static final String HOST = "api.sdk-platform.example";

    private ShellServices() {
    }

    static void register() {
        Services.route(HOST, "/api/v2/sdk/getH5Url", r -> {
            String missing = r.missing("clientId", "i", "token", "timestamp", "sign", "signType");
            String error = missing != null ? "缺少参数 " + missing
                    : !r.param("sign").equals(PlatformServices.sign(r, PlatformServices.clientKey(r.param("clientId")))) ? "签名错误"
                    : !PlatformServices.SESSIONS.containsKey(r.param("token")) ? "登录已失效" : null;
            if (error != null) {
                return Services.Reply.json(400, new JSONObject().put("subMsg", error).toString());
            }
            String url = "https://" + HOST + "/h5/game?clientId=" + encode(r.param("clientId"))
                    + "&token=" + encode(r.param("token")) + "&eId=" + encode(r.param("md5ExtendId"));
            return Services.Reply.json(200, new JSONObject().put("data", url).toString());
        });
        Services.route(HOST, "/h5/game", r -> Services.Reply.text(200, "<html><body>game</body></html>"));
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }
}
