/*
 * Stand-in for the SDK account service's SMS, captcha, binding, real-name and third-party endpoints
 * (https account.sdk.example), on the users and tokens of AccountServices. SMS codes it "sends" are
 * printed and kept per phone (smsCode reads them as a user reads the phone); the picture captcha is
 * a PNG of digits whose id comes in a cookie, asked for only while the setting captchaNeeded is on.
 * QQ users are known by their openid, WeChat users by the device that logs in.
 */
package stubs.server;

import static stubs.server.AccountServices.HOST;
import static stubs.server.AccountServices.fail;
import static stubs.server.AccountServices.json;
import static stubs.server.AccountServices.mask;
import static stubs.server.AccountServices.ok;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public final class SmsServices {

    /** The stand-in's setting: whether an SMS needs the picture captcha first. Tests set it. */
    public static volatile boolean captchaNeeded;
    /** The app ids the SDK's third-party logins are configured with. */
    public static final String QQ_APP_ID = "1105000001";
    public static final String WECHAT_APP_ID = "wx0000000000example";

    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    private static final Map<String, AccountServices.User> THIRD_USERS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    private static volatile String lastCaptcha;
    /** Segments a-g of each digit, as bits. */
    private static final int[] DIGITS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    private SmsServices() {
    }

    /** The last code sent to this phone, as the player reads it there; null when none was sent. */
    public static String smsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    /** The digits of the last captcha picture served, as the player reads them on the screen. */
    public static String captchaShown() {
        return lastCaptcha;
    }

    /** True when the code is the one last sent to the phone; a code serves once. */
    static boolean checkSmsCode(String phone, String code) {
        return code != null && phone != null && SMS_CODES.remove(phone, code);
    }

    static void register() {
        AccountServices.on(HOST, "POST", "/api/v1/sms/captchaIsNeed", r -> r.missing("phone") != null
                ? fail("缺少参数：phone") : ok(json("isOpen", String.valueOf(captchaNeeded))));
        Services.route(HOST, "/api/v1/capacha", r -> captcha());
        AccountServices.on(HOST, "POST", "/api/v1/sms/sendByCaptcha", SmsServices::sendSms);
        AccountServices.on(HOST, "POST", "/api/v1/users/phone", r -> {
            String missing = r.missing("phone", "smsCode");
            if (missing != null) {
                return fail("缺少参数：" + missing);
            }
            if (!checkSmsCode(r.param("phone"), r.param("smsCode"))) {
                return fail("验证码错误");
            }
            AccountServices.User user = AccountServices.PHONES.get(r.param("phone"));
            if (user == null) {
                user = AccountServices.addUser("phone", null, null, r.param("phone"));
            }
            return ok(AccountServices.loginJson(user, AccountServices.newToken(user)));
        });
        AccountServices.on(HOST, "PUT", "/api/v1/users", r -> {
            String missing = r.missing("phone", "smsCode", "password");
            if (missing != null) {
                return fail("缺少参数：" + missing);
            }
            AccountServices.User user = byAccountOrPhone(r.param("phone"));
            if (user == null || !checkSmsCode(user.phone, r.param("smsCode"))) {
                return fail("验证码错误");
            }
            user.password = r.param("password");
            return ok(json("message", "密码修改成功"));
        });
        AccountServices.on(HOST, "PUT", "/api/v1/users/", r -> bindPhone(r, false));
        AccountServices.on(HOST, "POST", "/api/v1/users/member", r -> bindPhone(r, true));
        AccountServices.on(HOST, "POST", "/api/v1/users/Certification", r -> {
            String missing = r.missing("token", "trueName", "cerNumber");
            if (missing != null) {
                return fail("缺少参数：" + missing);
            }
            AccountServices.User user = AccountServices.TOKENS.get(r.param("token"));
            if (user == null) {
                return AccountServices.expired();
            }
            user.certified = true;
            return ok(json("isSuccess", "true", "message", "实名认证成功"));
        });
        AccountServices.on(HOST, "GET", "/api/v1/thirdconfig", r -> {
            String type = String.valueOf(r.param("thirdLoginType"));
            String appId = "QQ".equals(type) ? QQ_APP_ID : "WECHAT".equals(type) ? WECHAT_APP_ID : null;
            return appId == null ? fail("未配置的登录方式：" + type) : ok(json("appid", appId));
        });
        AccountServices.on(HOST, "POST", "/api/v1/thirdlogin", SmsServices::thirdLogin);
    }

    private static AccountServices.User byAccountOrPhone(String name) {
        AccountServices.User user = AccountServices.ACCOUNTS.get(name);
        return user != null ? user : AccountServices.PHONES.get(name);
    }

    private static Services.Reply sendSms(Services.Request r) {
        String missing = r.missing("sourceType");
        if (missing != null) {
            return fail("缺少参数：" + missing);
        }
        if (captchaNeeded) {
            String id = String.valueOf(r.param("capachaId"));
            String shown = CAPTCHAS.remove(id);
            if (shown == null || !shown.equalsIgnoreCase(String.valueOf(r.param("capachaCode")))) {
                return fail("图片验证码错误");
            }
        }
        String type = r.param("sourceType");
        String phone = r.param("phone");
        if ("GYSDKFindPassWord".equals(type)) {
            AccountServices.User user = byAccountOrPhone(String.valueOf(r.param("account")));
            if (user == null || user.phone == null) {
                return fail(user == null ? "账号不存在" : "该账号未绑定手机");
            }
            phone = user.phone;
        } else if ("GYSDKChangePassWord".equals(type)) {
            AccountServices.User user = AccountServices.TOKENS.get(String.valueOf(r.param("token")));
            if (user == null) {
                return AccountServices.expired();
            }
            phone = user.phone;
        }
        if (phone == null || phone.isEmpty()) {
            return fail("缺少参数：phone");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS_CODES.put(phone, code);
        System.out.println("[sms] to " + phone + ": 您的验证码是 " + code);
        return ok(json("data", mask(phone, 3, 4), "message", "发送成功"));
    }

    /** Binds a phone to the token's user: a visitor also sets its password; the user then logs in by phone. */
    private static Services.Reply bindPhone(Services.Request r, boolean withPassword) {
        String missing = withPassword ? r.missing("token", "phone", "smsCode", "password") : r.missing("token", "phone", "smsCode");
        if (missing != null) {
            return fail("缺少参数：" + missing);
        }
        AccountServices.User user = AccountServices.TOKENS.get(r.param("token"));
        if (user == null) {
            return AccountServices.expired();
        }
        String phone = r.param("phone");
        AccountServices.User owner = AccountServices.PHONES.get(phone);
        if (owner != null && owner != user) {
            return fail("该手机号已绑定其他账号");
        }
        if (!checkSmsCode(phone, r.param("smsCode"))) {
            return fail("验证码错误");
        }
        AccountServices.VISITORS.values().remove(user);
        if (user.phone != null) {
            AccountServices.PHONES.remove(user.phone);
        }
        user.phone = phone;
        user.type = "phone";
        if (withPassword) {
            user.password = r.param("password");
        }
        AccountServices.PHONES.put(phone, user);
        return ok(json("IDType", user.type, "token", AccountServices.newToken(user), "account", mask(user.account, 2, 2),
                "phone", mask(phone, 3, 4), "message", "绑定成功"));
    }

    private static Services.Reply thirdLogin(Services.Request r) throws Exception {
        String missing = r.missing("thirdLoginType", "loginTypeValue");
        if (missing != null) {
            return fail("缺少参数：" + missing);
        }
        String type = r.param("thirdLoginType");
        String key;
        if ("QQ".equals(type)) {
            JSONObject qq = new JSONObject(r.param("loginTypeValue"));
            if (qq.optString("access_token").isEmpty()) {
                return fail("QQ授权无效");
            }
            key = "qq " + qq.getString("openid");
        } else if ("WECHAT".equals(type)) {
            key = "wechat " + r.param("deviceId");
        } else {
            return fail("未配置的登录方式：" + type);
        }
        AccountServices.User user = THIRD_USERS.computeIfAbsent(key, k -> {
            AccountServices.User created = new AccountServices.User();
            created.type = type.toLowerCase();
            created.account = (created.type.equals("qq") ? "QQ用户" : "微信用户") + Math.floorMod(k.hashCode(), 10000);
            return created;
        });
        return ok(json("IDType", user.type, "token", AccountServices.newToken(user), "account", mask(user.account, 2, 2),
                "expireTime", String.valueOf(System.currentTimeMillis() / 1000 + 7776000)));
    }

    /** A fresh captcha: a PNG of four digits drawn as segments; its id comes in the cookie capachaId. */
    private static Services.Reply captcha() throws Exception {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        String id = UUID.randomUUID().toString();
        CAPTCHAS.put(id, code);
        lastCaptcha = code;
        BufferedImage image = new BufferedImage(100, 30, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 100, 30);
        g.setColor(new java.awt.Color(0x1677FF));
        for (int i = 0; i < 4; i++) {
            int bits = DIGITS[code.charAt(i) - '0'];
            int x = 12 + i * 22;
            int[][] segments = {{x, 4, 12, 2}, {x + 12, 4, 2, 11}, {x + 12, 15, 2, 11}, {x, 24, 12, 2},
                    {x - 2, 15, 2, 11}, {x - 2, 4, 2, 11}, {x, 14, 12, 2}};
            for (int s = 0; s < 7; s++) {
                if ((bits & 1 << s) != 0) {
                    g.fillRect(segments[s][0], segments[s][1], segments[s][2], segments[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Services.Reply reply = new Services.Reply(200, "image/png", png.toByteArray());
        reply.headers.put("Set-Cookie", "capachaId=" + id + "; Path=/");
        return reply;
    }
}
