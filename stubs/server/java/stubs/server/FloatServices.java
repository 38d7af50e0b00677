/*
 * Stand-in for the account service's endpoints behind the SDK's floating bar (https
 * account.sdk.example): change the password by the old one or by a code SmsServices sent to the
 * player's phone, player feedback, and the news page. It works on AccountServices' users and tokens
 * and, like it, sees only signed requests.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FloatServices {

    /** The parameters of each feedback received. */
    public static final List<Map<String, String>> FEEDBACK = Collections.synchronizedList(new ArrayList<>());

    private FloatServices() {
    }

    static void register() {
        String host = AccountServices.HOST;
        AccountServices.on(host, "POST", "/api/v1/users/changepwd", r -> {
            AccountServices.User user = AccountServices.TOKENS.get(String.valueOf(r.param("token")));
            String missing = r.missing("oldPassword", "password");
            if (user == null) {
                return AccountServices.expired();
            }
            if (missing != null) {
                return AccountServices.fail("缺少参数：" + missing);
            }
            if (!r.param("oldPassword").equals(user.password)) {
                return AccountServices.fail("原密码错误");
            }
            user.password = r.param("password");
            return AccountServices.ok(AccountServices.json("message", "密码修改成功"));
        });
        AccountServices.on(host, "POST", "/api/v1/users/changepwdbyphone", r -> {
            AccountServices.User user = AccountServices.TOKENS.get(String.valueOf(r.param("token")));
            String missing = r.missing("smsCode", "password");
            if (user == null) {
                return AccountServices.expired();
            }
            if (missing != null) {
                return AccountServices.fail("缺少参数：" + missing);
            }
            if (!SmsServices.checkSmsCode(user.phone, r.param("smsCode"))) {
                return AccountServices.fail("验证码错误");
            }
            user.password = r.param("password");
            return AccountServices.ok(AccountServices.json("message", "密码修改成功"));
        });
        AccountServices.on(host, "POST", "/api/v1/feedback", r -> {
            if (!AccountServices.TOKENS.containsKey(String.valueOf(r.param("token")))) {
                return AccountServices.expired();
            }
            if (r.missing("playerQuestion") != null || r.missing("playerQq") != null && r.missing("playerPhone") != null) {
                return AccountServices.fail("请填写联系方式和问题");
            }
            FEEDBACK.add(new TreeMap<>(r.params));
            return AccountServices.ok(AccountServices.json("message", "提交成功，客服会尽快联系您"));
        });
        Services.route(host, "/resources/html/News.html", r -> Services.Reply.text(200,
                "<html><body><h3>游戏资讯</h3><p>新版本上线，登录即可领取礼包。</p></body></html>"));
    }
}
