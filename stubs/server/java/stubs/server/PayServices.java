/*
 * Stand-in for the SDK's billing service (https pay.sdk.example): it creates the orders that the
 * Alipay and WeChat Pay stand-ins are then asked to pay (a game order number is taken once). An
 * order only records what was asked: paying is the billing stand-ins' part, and they answer unpaid.
 * Also the account service's (account.sdk.example) upgrade of a visitor before a recharge.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class PayServices {

    static final String HOST = "pay.sdk.example";
    /** Each order created, by the game's order number: the parameters it was created with. */
    public static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();

    private PayServices() {
    }

    static void register() {
        AccountServices.on(HOST, "POST", "/api/v1/apipay/create", r -> order(r, no -> AccountServices.json(
                "gyyxOrderNo", no, "callBackUrl", "https://" + HOST + "/api/v1/apipay/notify")));
        AccountServices.on(HOST, "POST", "/api/v1/wxpay/create", r -> order(r, PayServices::wxPayRequest));
        AccountServices.on(AccountServices.HOST, "POST", "/api/v1/users/member/account", r -> {
            String missing = r.missing("token", "account", "password");
            if (missing != null) {
                return AccountServices.fail("缺少参数：" + missing);
            }
            AccountServices.User user = AccountServices.TOKENS.get(r.param("token"));
            if (user == null || !"visitor".equals(user.type)) {
                return AccountServices.expired();
            }
            if (AccountServices.ACCOUNTS.putIfAbsent(r.param("account"), user) != null) {
                return AccountServices.fail("账号已存在");
            }
            AccountServices.VISITORS.values().remove(user);
            user.type = "account";
            user.account = r.param("account");
            user.password = r.param("password");
            String token = AccountServices.newToken(user);
            return AccountServices.ok(AccountServices.json("message", "转正成功", "IDType", user.type, "token", token,
                    "account", AccountServices.mask(user.account, 2, 2)));
        });
    }

    /** Records a new order and answers its "data", or answers why not. */
    private static Services.Reply order(Services.Request r, Function<String, String> data) {
        String missing = r.missing("gameOrderNo", "token", "goodsName", "goodsCount", "serverFlag", "rmb", "notifyUrl", "payType");
        if (missing != null) {
            return AccountServices.fail("缺少参数：" + missing);
        }
        if (!AccountServices.TOKENS.containsKey(r.param("token"))) {
            return AccountServices.expired();
        }
        String orderNo = "GY" + System.nanoTime();
        Map<String, String> order = new TreeMap<>(r.params);
        order.put("gyyxOrderNo", orderNo);
        if (ORDERS.putIfAbsent(r.param("gameOrderNo"), order) != null) {
            return AccountServices.fail("订单号已存在：" + r.param("gameOrderNo"));
        }
        return AccountServices.ok("{\"data\":" + data.apply(orderNo) + "}");
    }

    /** What WeChat's pay request needs, signed as WeChat Pay signs (MD5 of the sorted fields and the key). */
    private static String wxPayRequest(String orderNo) {
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", "wx" + AccountServices.APP_ID);
        fields.put("partnerid", "1900000109");
        fields.put("prepayid", "wx" + orderNo);
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        List<String> pairs = new ArrayList<>();
        fields.forEach((k, v) -> {
            text.append(k).append('=').append(v).append('&');
            pairs.add(k);
            pairs.add(v);
        });
        pairs.add("sign");
        pairs.add(AccountServices.md5(text + "key=" + AccountServices.APP_KEY).toUpperCase());
        return AccountServices.json(pairs.toArray(new String[0]));
    }
}
