/*
 * Covers the SDK's phone, password-recovery, binding, identity-check and QQ/WeChat login flows on
 * a Robolectric device. Each test seeds users through AccountServices and reads the SMS codes
 * SmsServices records per phone number. It steps through the screens with SdkPlay's tap, type and
 * wait helpers, checking the toast for each rejected input before giving a valid one. Static
 * switches on the server classes are reset in finally blocks so later tests see the defaults.
 */
package cn.mividor.gyyxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.ThirdLoginModel;
import cn.mividor.gyyxsdk.utils.manager.GameParamManager;
import cn.mividor.gyyxsdk.view.activity.GyAccountLoginActivity;
import cn.mividor.gyyxsdk.view.activity.GyFindPasswordInputPhoneActivity;
import cn.mividor.gyyxsdk.view.activity.GyFindPasswordNewPasswordActivity;
import cn.mividor.gyyxsdk.view.activity.GyIdentityCheckActivity;
import cn.mividor.gyyxsdk.view.activity.GyPhoneBindingInputPasswordActivity;
import cn.mividor.gyyxsdk.view.activity.GyPhoneBindingInputPhoneActivity;
import cn.mividor.gyyxsdk.view.activity.GyPhoneSmsLoginActivity;
import cn.mividor.gyyxsdk.view.activity.GyPictureVerificationActivity;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountServices;
import stubs.server.SmsServices;

@RunWith(RobolectricTestRunner.class)
public class PhoneAndThirdLoginTest extends SdkPlay {

    private AccountModel account;

    @Before
    public void setUp() {
        // A fresh AccountModel over game per test reads what the flows store, such as the login
        // type.
        account = new AccountModel(game);
    }

    @Test
    public void phoneLoginChecksItsFieldsAndTheSmsCode() {
        openPhoneLogin();
        // With no phone entered, asking for a code is refused with a toast.
        send("et_phone_sms_code");
        assertToast("gy_remind_phone_toast_txt");
        // Eleven digits alone do not pass the phone format check.
        type("et_account", "12345678901");
        send("et_phone_sms_code");
        assertToast("gy_phone_format_error_toast_txt");
        String number = newPhone();
        type("et_account", number);
        // Logging in before any code is entered is refused.
        tap("btn_phone_sms_login");
        assertToast("gy_remind_phone_check_code_toast_txt");

        send("et_phone_sms_code");
        String code = smsCode(number);
        assertToast("gy_remind_send_sms_code_success_toast_txt");
        Button send = (Button) inside("et_phone_sms_code", "gy_btn_check_code");
        // After a successful send, the code button shows a digit-only countdown and is not
        // clickable.
        assertTrue(phone.runUntil(() -> send.getText().toString().matches("\\d+"), 3000));
        assertFalse(send.isClickable());

        // The wrong code is picked to differ from the real one: 111111 when the real code is
        // 000000, otherwise 000000.
        type("et_phone_sms_code", code.equals("000000") ? "111111" : "000000");
        tap("btn_phone_sms_login");
        // The server rejects the wrong code, so its toast is awaited; the right code then
        // completes with login type phone.
        waitToast("验证码错误");
        type("et_phone_sms_code", code);
        tap("btn_phone_sms_login");
        completed();
        assertEquals("phone", account.loadLoginType());
    }

    @Test
    public void pictureCaptchaComesBeforeTheSms() {
        // With captchaNeeded set, sending a code first opens the picture verification screen. The
        // finally clears the flag for other tests.
        SmsServices.captchaNeeded = true;
        try {
            openPhoneLogin();
            String number = newPhone();
            type("et_account", number);
            send("et_phone_sms_code");
            assertTrue(phone.waitFor(GyPictureVerificationActivity.class, 10000));
            // The picture loads asynchronously, so the image view is polled until it has a
            // drawable.
            assertTrue(phone.runUntil(() -> ((ImageView) view("iv_verfity_picture")).getDrawable() != null, 10000));
            tap("btn_picture_code_commit");
            assertToast("gy_remind_verfity_code_null_toast_txt");
            // The correct picture code returns to the SMS login screen, where the SMS code is
            // entered as usual.
            type("et_verfity_code", SmsServices.captchaShown());
            tap("btn_picture_code_commit");
            assertTrue(phone.waitFor(GyPhoneSmsLoginActivity.class, 5000));
            type("et_phone_sms_code", smsCode(number));
            tap("btn_phone_sms_login");
            completed();
        } finally {
            SmsServices.captchaNeeded = false;
        }
    }

    @Test
    public void findPasswordSetsANewPasswordByCode() {
        String name = "fp" + System.nanoTime() % 1000000000;
        String number = newPhone();
        AccountServices.addUser("phone", name, "secret123", number);
        openAccountLogin();
        // The right-hand part of the password field opens the new-password screen of password
        // recovery.
        inside("et_password", "gy_rl_edittext_right").performClick();
        assertTrue(phone.waitFor(GyFindPasswordNewPasswordActivity.class, 5000));
        send("et_check_code");
        assertToast("gy_remind_account_or_phone_toast_txt");
        type("et_account", name);
        send("et_check_code");
        type("et_check_code", smsCode(number));
        type("et_new_password", "newpass1");
        tap("btn_update_password");
        // After the update the flow returns to account login, where the new password must work.
        assertTrue(phone.waitFor(GyAccountLoginActivity.class, 10000));
        assertToast("gy_remind_update_password_success_toast_txt");

        type("et_account", name);
        type("et_password", "newpass1");
        tap("btn_account_login");
        completed();
    }

    @Test
    public void findPasswordFromTheFirstScreenKeepsTheAccount() {
        String name = "fa" + System.nanoTime() % 1000000000;
        String number = newPhone();
        AccountServices.User user = AccountServices.addUser("phone", name, "secret123", number);
        // Recovery started from its first screen asks for the account before the code, and its
        // btn_account_login moves on. Success returns all the way to game with the server's
        // password updated.
        game.startActivity(new Intent(game, GyFindPasswordInputPhoneActivity.class));
        assertTrue(phone.waitFor(GyFindPasswordInputPhoneActivity.class, 5000));
        type("et_account", name);
        tap("btn_account_login");
        assertTrue(phone.waitFor(GyFindPasswordNewPasswordActivity.class, 10000));
        type("et_check_code", smsCode(number));
        type("et_new_password", "newpass1");
        tap("btn_update_password");
        assertToast("gy_remind_update_password_success_toast_txt");
        assertTrue(phone.runUntil(() -> phone.top() == game, 5000));
        assertEquals("newpass1", user.password);
    }

    @Test
    public void accountBindsAPhoneByCode() {
        String name = "bd" + System.nanoTime() % 1000000000;
        AccountServices.User user = AccountServices.addUser("account", name, "secret123", null);
        openAccountLogin();
        type("et_account", name);
        type("et_password", "secret123");
        tap("btn_account_login");
        String number = sendBindingCode();
        // The warning masks the middle four digits, so 13812345678 shows as 138****5678.
        assertEquals("验证码已发送至" + number.substring(0, 3) + "****" + number.substring(7) + "，请注意查收",
                ((TextView) view("tv_sms_code_warning_txt")).getText().toString());
        // Binding without a code is refused before the real code is typed.
        tap("btn_phone_register");
        assertToast("gy_remind_phone_check_code_toast_txt");
        type("et_check_code_account", smsCode(number));
        tap("btn_phone_register");
        completed();
        assertEquals(number, user.phone);
        assertEquals("phone", account.loadLoginType());
    }

    @Test
    public void visitorBindsAPhoneWithAPasswordThenMeetsTheIdentityCheck() {
        AccountServices.User visitor = AccountServices.addUser("visitor", null, null, null);
        // A stored visitor token with the not-first-login flag makes sdk.login go straight to
        // phone binding.
        account.saveAccountToken(AccountServices.newToken(visitor));
        account.saveIsNoFirstLogin();
        sdk.login(listener, game);
        String number = sendBindingCode();
        type("et_check_code", smsCode(number));
        tap("btn_phone_register");
        // The visitor was added without a password, so this screen requires one and checks its
        // format like account login.
        assertToast("gy_remind_password_toast_txt");
        type("et_password", "a<b>");
        tap("btn_phone_register");
        assertToast("gy_format_error_password_toast_txt");
        type("et_password", "secret123");
        tap("btn_phone_register");
        assertTrue(phone.waitFor(GyIdentityCheckActivity.class, 10000));
        assertEquals(number, visitor.phone);
        assertEquals("secret123", visitor.password);

        // Backing out of the identity check returns to the password screen, and backing out of
        // that completes the login.
        tap("iv_back_for_left");
        assertTrue(phone.waitFor(GyPhoneBindingInputPasswordActivity.class, 5000));
        phone.back();
        completed();
    }

    @Test
    public void realNameCheckOpensAfterLoginAndCertifies() {
        // realNameSwitch "2" makes login open the identity check; the finally sets it back to "0".
        AccountServices.realNameSwitch = "2";
        try {
            AccountServices.User user = AccountServices.addUser("account", "rn" + System.nanoTime() % 1000000000, "secret123", null);
            account.saveAccountToken(AccountServices.newToken(user));
            sdk.login(listener, game);
            assertTrue(phone.waitFor(GyIdentityCheckActivity.class, 10000));
            // The login is reported complete before the identity check is done.
            assertTrue(results.remove(0).startsWith("complete "));
            tap("btn_identity_check");
            // Checks run in this order: empty name, empty ID number, name format (latin letters
            // refused), then ID format (17 characters refused, 18 ending in X accepted).
            assertToast("gy_identity_check_user_name_null_toast_txt");
            type("et_name", "zhang");
            tap("btn_identity_check");
            assertToast("gy_identity_check_id_card_number_null_toast_txt");
            type("et_id_card_number", "11010119900101123");
            tap("btn_identity_check");
            assertToast("gy_identity_check_user_name_format_error_toast_txt");
            type("et_name", "张三");
            tap("btn_identity_check");
            assertToast("gy_identity_check_id_card_number_format_error_toast_txt");
            type("et_id_card_number", "11010119900101123X");
            tap("btn_identity_check");
            waitToast("实名认证成功");
            assertTrue(phone.runUntil(() -> phone.top() == game, 5000));
            assertTrue(user.certified);
        } finally {
            AccountServices.realNameSwitch = "0";
        }
    }

    @Test
    public void qqAndWeChatLoginWithTheServersAppIds() {
        login();
        tap("iv_other_login");
        // A wrong key makes the QQ app id request fail with an error result, and the correct key
        // is restored before logging in again.
        GameParamManager.init(AccountServices.APP_ID, "another-key", "test");
        tap("iv_login_qq");
        assertEquals("error 获取QQ appid失败！请检查服务端配置", result());
        GameParamManager.init(AccountServices.APP_ID, AccountServices.APP_KEY, "test");
        login();
        tap("iv_other_login");
        // The next QQ login is cancelled, which shows a toast. The app id fetched from the server
        // is kept in ThirdLoginModel, and the next tap completes.
        Tencent.cancelNextLogin();
        tap("iv_login_qq");
        waitToast("取消了QQ登录");
        assertEquals(SmsServices.QQ_APP_ID, new ThirdLoginModel(game).loadQQAppId());
        tap("iv_login_qq");
        assertNotNull(completed());
        assertEquals("qq", account.loadLoginType());

        // Results are cleared after logout so the WeChat part reads only its own results.
        sdk.logout(listener, game);
        results.clear();
        login();
        tap("iv_other_login");
        WXAPIFactory.cancelNextLogin();
        tap("iv_login_wechat");
        waitToast("取消了微信登录");
        assertEquals(SmsServices.WECHAT_APP_ID, new ThirdLoginModel(game).loadWeChatAppId());
        tap("iv_login_wechat");
        completed();
        // A completed WeChat login leaves a non-empty stored login value and login type wechat.
        assertFalse(new ThirdLoginModel(game).getWxLoginValue().isEmpty());
        assertEquals("wechat", account.loadLoginType());
    }

    private void openPhoneLogin() {
        login();
        // Opens the phone SMS login screen from the login screen and waits up to 5 s for it.
        tap("iv_phone_login");
        assertTrue(phone.waitFor(GyPhoneSmsLoginActivity.class, 5000));
    }

    /** On the first binding screen: sends a code to a fresh phone and goes on; returns the phone. */
    private String sendBindingCode() {
        assertTrue(phone.waitFor(GyPhoneBindingInputPhoneActivity.class, 10000));
        String number = newPhone();
        type("et_account", number);
        tap("btn_phone_binding");
        assertTrue(phone.waitFor(GyPhoneBindingInputPasswordActivity.class, 10000));
        return number;
    }

    private static String newPhone() {
        // nanoTime modulo 10^8 is zero-padded to eight digits after 138, so a remainder of 12345
        // gives 13800012345.
        return "138" + String.format("%08d", System.nanoTime() % 100000000);
    }

    /** Waits for the SMS the stand-in sends to this phone and reads its code. */
    private String smsCode(String number) {
        // Polls up to 10 s until a code exists for the number, then reads it again.
        assertTrue(phone.runUntil(() -> SmsServices.smsCode(number) != null, 10000));
        return SmsServices.smsCode(number);
    }

    private View inside(String id, String child) {
        // The code button and the right-hand icon sit inside compound fields, so the child is
        // found by resource name within the field's own view.
        return view(id).findViewById(id(child, "id"));
    }

    private void send(String id) {
        inside(id, "gy_btn_check_code").performClick();
        // Lets the device run 60 ms so the click's request and toast can start.
        phone.run(60);
    }
}
