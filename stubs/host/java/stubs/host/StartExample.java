/*
 * Start command of the SDK example (README): runs cn.mividor.gyyxsdk.example.ExampleGameActivity
 * on the phone stand-in with the services stand-in, and plays a player through the login screens.
 * On one phone: quick login, then a second game session whose visitor login asks for phone binding,
 * skipped. On another: account registration with the agreement page, binding skipped, then a new
 * session that logs in by itself with the stored token, and the exit dialog cancelled. On a third:
 * quick login, then the game's recharge button, paid with Alipay and then with WeChat Pay (both
 * answer unpaid), and twice more with the real-name reminder on, which offers the visitor upgrade
 * first: left by its back arrow (then the recharge left too), then done (the account upgrade, the
 * identity check, and the recharge paid with Alipay).
 * Then phone login behind the picture captcha with the real-name check after it; the forgotten
 * password reset by SMS followed by phone binding; QQ and WeChat login. Screens go to
 * target/screens/example-*.
 */
package stubs.host;

import android.view.View;

import cn.mividor.gyyxsdk.example.ExampleGameActivity;
import cn.mividor.gyyxsdk.view.activity.GyAccountLoginActivity;
import cn.mividor.gyyxsdk.view.activity.GyAccountRegisterActivity;
import cn.mividor.gyyxsdk.view.activity.GyAgreeContentActivity;
import cn.mividor.gyyxsdk.view.activity.GyLoginModeActivity;
import cn.mividor.gyyxsdk.view.activity.GyFindPasswordNewPasswordActivity;
import cn.mividor.gyyxsdk.view.activity.GyIdentityCheckActivity;
import cn.mividor.gyyxsdk.view.activity.GyPhoneBindingInputPasswordActivity;
import cn.mividor.gyyxsdk.view.activity.GyPhoneBindingInputPhoneActivity;
import cn.mividor.gyyxsdk.view.activity.GyRechargeActivity;
import cn.mividor.gyyxsdk.view.floating.GyFloatVisitorsPositiveAccountActivity;
import cn.mividor.gyyxsdk.view.activity.GyPictureVerificationActivity;
import cn.mividor.gyyxsdk.view.widget.GyCheckSmsCodeEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;

import stubs.server.AccountServices;
import stubs.server.SmsServices;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends ExamplePlay {

    @Test
    public void quickLogin() {
        phone = game("example-quick-1");
        phone.waitFor(GyLoginModeActivity.class, 5000);
        phone.run(1000);
        tap("iv_quick_login");
        phone.waitFor(ExampleGameActivity.class, 10000);
        phone.run(1500).shot();

        phone = game("example-quick-2");
        phone.waitFor(GyPhoneBindingInputPhoneActivity.class, 10000);
        phone.run(1000);
        tap("tv_no_binding");
        phone.waitFor(ExampleGameActivity.class, 10000);
        phone.run(1500).shot();
    }

    @Test
    public void registerThenTokenLogin() {
        phone = game("example-register");
        phone.waitFor(GyLoginModeActivity.class, 5000);
        phone.run(1000);
        tap("iv_other_login");
        tap("iv_login_account");
        phone.waitFor(GyAccountLoginActivity.class, 5000);
        phone.run(1000);
        tap("tv_register");
        phone.waitFor(GyAccountRegisterActivity.class, 5000);
        phone.run(1000);
        tap("tv_agree_content");
        phone.waitFor(GyAgreeContentActivity.class, 5000);
        phone.run(1000).back();
        phone.waitFor(GyAccountRegisterActivity.class, 5000);
        type("et_account", "player" + System.currentTimeMillis() % 100000);
        type("et_password", "secret123");
        tap("btn_account_register");
        phone.waitFor(GyPhoneBindingInputPhoneActivity.class, 10000);
        phone.run(1000);
        tap("tv_no_binding");
        phone.waitFor(ExampleGameActivity.class, 10000);
        phone.run(1500).shot();

        phone = game("example-token-login");
        phone.run(3000).shot().back().run(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        phone.run(1000).shot();
    }

    @Test
    public void recharge() {
        phone = game("example-recharge");
        phone.waitFor(GyLoginModeActivity.class, 5000);
        phone.run(1000);
        tap("iv_quick_login");
        phone.waitFor(ExampleGameActivity.class, 10000);
        for (String method : new String[]{"iv_recharge_alipay", "iv_recharge_weixin"}) {
            tap(android.R.id.button1);
            phone.waitFor(GyRechargeActivity.class, 10000);
            phone.run(1000);
            tap(method);
            tap("btn_recharge");
            phone.waitFor(ExampleGameActivity.class, 10000);
            phone.run(1000).shot();
        }
        AccountServices.realNameSwitch = "1";
        tap(android.R.id.button1);
        phone.waitFor(GyFloatVisitorsPositiveAccountActivity.class, 10000);
        phone.run(1000);
        tap("iv_floatbar_left_image");
        phone.waitFor(GyRechargeActivity.class, 10000);
        phone.run(1000);
        tap("iv_floatbar_left_image");
        phone.waitFor(ExampleGameActivity.class, 10000);
        phone.run(1000).shot();
        tap(android.R.id.button1);
        phone.waitFor(GyFloatVisitorsPositiveAccountActivity.class, 10000);
        type("et_visitors_positive_account", "up" + System.currentTimeMillis() % 100000);
        type("et_visitors_positive_password", "secret123");
        tap("btn_float_positive_confirm");
        phone.waitFor(GyIdentityCheckActivity.class, 10000);
        phone.run(1000);
        type("et_name", "张三");
        type("et_id_card_number", "11010119900101123X");
        tap("btn_identity_check");
        phone.waitFor(GyRechargeActivity.class, 10000);
        tap("iv_recharge_alipay");
        tap("btn_recharge");
        phone.waitFor(ExampleGameActivity.class, 10000);
        phone.run(1000).shot();
        AccountServices.realNameSwitch = "0";
    }

    @Test
    public void phoneLoginWithCaptchaThenRealName() {
        SmsServices.captchaNeeded = true;
        AccountServices.realNameSwitch = "1";
        try {
            phone = game("example-sms-login");
            phone.waitFor(GyLoginModeActivity.class, 5000);
            tap("iv_phone_login");
            String number = number("139");
            type("et_account", number);
            send("et_phone_sms_code");
            phone.waitFor(GyPictureVerificationActivity.class, 5000);
            phone.run(1500).shot();
            type("et_verfity_code", SmsServices.captchaShown());
            tap("btn_picture_code_commit");
            phone.runUntil(() -> SmsServices.smsCode(number) != null, 10000);
            type("et_phone_sms_code", SmsServices.smsCode(number));
            tap("btn_phone_sms_login");
            phone.waitFor(GyIdentityCheckActivity.class, 10000);
            phone.run(1000);
            type("et_name", "张三");
            type("et_id_card_number", "11010119900101123X");
            tap("btn_identity_check");
            phone.waitFor(ExampleGameActivity.class, 10000);
            phone.run(1500).shot();
        } finally {
            SmsServices.captchaNeeded = false;
            AccountServices.realNameSwitch = "0";
        }
    }

    @Test
    public void forgottenPasswordThenPhoneBinding() {
        String name = "forgot" + System.currentTimeMillis() % 100000;
        String forgotPhone = number("137");
        AccountServices.addUser("account", name, "old123", forgotPhone);
        phone = game("example-find-password");
        phone.waitFor(GyLoginModeActivity.class, 5000);
        tap("iv_other_login");
        tap("iv_login_account");
        phone.waitFor(GyAccountLoginActivity.class, 5000);
        send("et_password");
        phone.waitFor(GyFindPasswordNewPasswordActivity.class, 5000);
        type("et_account", name);
        send("et_check_code");
        phone.runUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10000);
        type("et_check_code", SmsServices.smsCode(forgotPhone));
        type("et_new_password", "new123");
        tap("btn_update_password");
        phone.waitFor(GyAccountLoginActivity.class, 5000);
        type("et_account", name);
        type("et_password", "new123");
        tap("btn_account_login");
        phone.waitFor(GyPhoneBindingInputPhoneActivity.class, 10000);
        String number = number("138");
        type("et_account", number);
        tap("btn_phone_binding");
        phone.waitFor(GyPhoneBindingInputPasswordActivity.class, 10000);
        type("et_check_code_account", SmsServices.smsCode(number));
        tap("btn_phone_register");
        phone.waitFor(ExampleGameActivity.class, 10000);
        phone.run(1500).shot();
    }

    @Test
    public void qqLogin() {
        otherLogin("example-qq", "iv_login_qq");
    }

    @Test
    public void weChatLogin() {
        otherLogin("example-wechat", "iv_login_wechat");
    }

    private void otherLogin(String name, String button) {
        phone = game(name);
        phone.waitFor(GyLoginModeActivity.class, 5000);
        tap("iv_other_login");
        tap(button);
        phone.waitFor(ExampleGameActivity.class, 10000);
        phone.run(1500).shot();
    }

    private static String number(String head) {
        return head + String.format("%08d", System.currentTimeMillis() % 100000000);
    }

    /** Taps the right-hand control of an input widget (the SMS code's send button, "forgot password"). */
    private void send(String id) {
        View widget = view(id);
        String inner = widget instanceof GyCheckSmsCodeEditText ? "gy_btn_check_code" : "gy_rl_edittext_right";
        widget.findViewById(widget.getResources().getIdentifier(inner, "id", phone.top().getPackageName())).performClick();
        phone.run(1500);
    }
}
