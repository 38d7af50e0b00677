/*
 * Stand-in for the game platform's H5 entry (api.sdk-platform.example): getH5Url answers a
 * signed-in player's game page URL, which carries the channel's extend id as &eId=, and the game
 * page itself is a plain placeholder page.
 */
package stubs.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class ShellServices {

    private static final String HOST = "api.sdk-platform.example";

    private ShellServices() {
    }

    static void register() {
        Services.route(HOST, "/api/v2/sdk/getH5Url", request -> {
            String missing = request.missing("clientId", "i", "token", "timestamp", "sign", "signType");
            if (missing != null) {
                return Services.Reply.json(400, "{\"message\":\"missing " + missing + "\"}");
            }
            String url = "https://" + HOST + "/h5/game?clientId=" + encode(request.param("clientId"))
                    + "&token=" + encode(request.param("token")) + "&eId=" + encode(request.param("md5ExtendId"));
            return Services.Reply.json(200, "{\"data\":\"" + url + "\"}");
        });
        Services.route(HOST, "/h5/game", request -> Services.Reply.text(200, "<html><body>game</body></html>"));
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }
}
