/*
 * Exercises the SDK's floating bar and the account screens it opens, for visitor, account and
 * phone logins. Each test plants a user through loginWithToken or the quick-login button, then
 * calls sdk.resume to attach the bar and opens its menu. Menu items are found through the bar's
 * private rootContainer. The tests check which items show, which activity starts, and which toasts
 * and stored values follow. Form screens are driven field by field, so each validation toast
 * appears in order before the successful request.
 */
package cn.mividor.gyyxsdk.view.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.mividor.gyyxsdk.SdkPlay;
import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.utils.UrlEnum;
import cn.mividor.gyyxsdk.view.activity.GyLoginModeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountServices;
import stubs.server.SmsServices;

@RunWith(RobolectricTestRunner.class)
public class GyFloatingBarTest extends SdkPlay {

    private View bar;

    @Before
    public void setUp() throws Exception {
        // Logout reports go to the same listener as logins, so a logout shows up in results.
        sdk.setLogoutListener(listener);
        // The bar is a private field of the SDK instance, read by reflection. Whether it has a
        // parent shows whether it is attached.
        bar = (View) field(sdk, "floatingBar");
    }

    @Test
    public void visitorBarShowsOnResumeOpensTheUpgradeAndLogsOut() throws Exception {
        login();
        tap("iv_quick_login");
        completed();
        // resume attaches the bar and pause detaches it; both are checked before the menu is
        // opened.
        sdk.resume();
        assertTrue(bar.getParent() != null);
        sdk.pause();
        assertFalse(bar.getParent() != null);
        sdk.resume();
        openBar();
        // A visitor sees the upgrade item and not the account center.
        assertTrue(item("gy_float_left_visitor_positive").isShown());
        assertFalse(item("gy_float_left_center").isShown());

        item("gy_float_left_visitor_positive").performClick();
        // performClick without phone.run leaves the started intent unopened, so it is read
        // straight from the application.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult().intent;
        assertEquals(GyFloatVisitorsPositiveAccountActivity.class.getName(), started.getComponent().getClassName());
        // The visitor cancel item logs out. The listener gets a completion without a token, the
        // stored token becomes empty, and the bar is removed within 3 seconds.
        item("gy_float_left_visitor_cancel").performClick();
        assertEquals("complete null", results.remove(0));
        assertEquals("", new AccountModel(game).loadAccountToken());
        assertTrue(phone.runUntil(() -> bar.getParent() == null, 3000));
    }

    @Test
    public void accountCenterFromTheBar() throws Exception {
        String account = loginWithToken("account", null);
        sdk.resume();
        openBar();
        // An account with no phone gets the bind-phone item, not the modify-phone one.
        assertTrue(item("gy_float_left_bind_phone").isShown());
        assertFalse(item("gy_float_left_modify_phone").isShown());
        item("gy_float_left_center").performClick();
        assertTrue(phone.waitFor(GyFloatAccountCenterActivity.class, 5000));
        // The mask keeps the first two and last two characters, so account fl123456789 shows as
        // fl****89.
        assertEquals(account.substring(0, 2) + "****" + account.substring(account.length() - 2), text("tv_user_account"));
        assertTrue(view("rl_account_center").isShown());
        assertFalse(view("rl_phone_center").isShown());
        int toasts = ShadowToast.shownToastCount();
        // Both unopened features only show a toast, so exactly two more toasts are counted.
        tap("ll_package_center");
        tap("ll_wonderful_activities");
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertToast("gy_float_account_center_no_open");

        // For an account without a phone, the change-password entry leads to the bind-phone screen
        // with a change-password title.
        tap("rl_account_mdify_password");
        assertTrue(phone.waitFor(GyFloatBindPhoneActivity.class, 5000));
        assertTrue(view("tv_modify_pasword_title").isShown());
        // An empty number, a 7-digit number and a missing code are refused in turn, each with its
        // own toast.
        tap("btn_float_bindphone");
        assertToast("gy_bind_phone_null");
        type("et_bind_phoneNumber", "1380000");
        tap("btn_float_bindphone");
        assertToast("gy_phone_format_error_toast_txt");
        type("et_bind_phoneNumber", "13800001111");
        tap("btn_float_bindphone");
        assertToast("gy_bind_phone_vercode_null");
        // Building the number from the account's digits gives each run its own phone: fl123456789
        // yields 13823456789.
        String number = "138" + account.substring(3);
        type("et_bind_phoneNumber", number);
        tap("tb_float_bindphone");
        // The send button becomes disabled once the code request succeeds; the code is read only
        // after that.
        assertTrue(phone.runUntil(() -> !view("tb_float_bindphone").isEnabled(), 10000));
        type("et_bind_phone_vercode", SmsServices.smsCode(number));
        tap("btn_float_bindphone");
        assertTrue(phone.waitFor(GyFloatAccountCenterActivity.class, 10000));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(view("rl_phone_center").isShown());
        // The phone mask keeps the first three and last four digits, so 13823456789 shows as
        // 138****6789.
        assertEquals(number.substring(0, 3) + "****" + number.substring(7), text("tv_phone_number"));

        tap("btn_switch_account");
        assertTrue(phone.waitFor(GyLoginModeActivity.class, 5000));
    }

    @Test
    public void phoneLoginChangesItsPasswordByTheOldOne() throws Exception {
        // A phone login with a password shows the modify-phone item and, in the center, the
        // change-password title.
        String number = loginWithToken("phone", "secret123");
        sdk.resume();
        openBar();
        assertTrue(item("gy_float_left_modify_phone").isShown());
        assertFalse(item("gy_float_left_bind_phone").isShown());

        sdk.showUserCenter();
        assertTrue(phone.waitFor(GyFloatAccountCenterActivity.class, 5000));
        assertTrue(view("rl_phone_center").isShown());
        assertEquals(number.substring(0, 3) + "****" + number.substring(7), text("tv_phone_number"));
        assertEquals("修改密码", text("phone_mdify_password"));
        tap("rl_mdify_password");
        assertTrue(phone.waitFor(GyFloatPhoneModifyPasswordActivity.class, 5000));
        assertEquals("修改密码", text("tv_floatbar_txt"));
        // The old-password route checks that the old and new passwords are present, then the new
        // one's format, and only then asks the server, which refuses the wrong old password.
        tap("tv_old_password_modify");
        assertTrue(phone.waitFor(GyFloatAccountModifyPasswordActivity.class, 5000));
        assertTrue(view("tv_bind_phone_modify").isShown());
        tap("btn_float_modify_confirm");
        assertToast("gy_modify_old_password");
        type("et_old_password", "wrong123");
        tap("btn_float_modify_confirm");
        assertToast("gy_modify_new_password");
        type("et_new_passwrod", "a<b>");
        tap("btn_float_modify_confirm");
        assertToast("gy_format_error_password_toast_txt");
        type("et_new_passwrod", "newpass1");
        tap("btn_float_modify_confirm");
        waitToast("原密码错误");
        type("et_old_password", "secret123");
        tap("btn_float_modify_confirm");
        waitToast("密码修改成功");
        assertTrue(phone.waitFor(GyFloatAccountCenterActivity.class, 5000));
    }

    @Test
    public void phoneLoginWithoutPasswordSetsItBySms() throws Exception {
        // Without a password, the same entry shows the set-password title and sets the password by
        // SMS code.
        String number = loginWithToken("phone", null);
        sdk.resume();
        openBar();
        item("gy_float_left_modify_phone").performClick();
        assertTrue(phone.waitFor(GyFloatPhoneModifyPasswordActivity.class, 5000));
        assertEquals("设置密码", text("tv_floatbar_txt"));
        tap("btn_confirm");
        assertToast("gy_vercode_null");
        type("et_modify_password_vercode", "000000");
        tap("btn_confirm");
        assertToast("gy_new_password_null");
        type("et_new_password", "a<b>");
        tap("btn_confirm");
        assertToast("gy_format_error_password_toast_txt");
        tap("btn_modify_password");
        // Waits for the send button to turn disabled, which marks the code request as done, before
        // reading the code.
        assertTrue(phone.runUntil(() -> !view("btn_modify_password").isEnabled(), 10000));
        type("et_modify_password_vercode", SmsServices.smsCode(number));
        type("et_new_password", "newpass1");
        tap("btn_confirm");
        assertTrue(phone.runUntil(() -> phone.top() == game, 10000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // After the password is set, the stored bind-phone type becomes "1".
        assertEquals("1", new AccountModel(game).loadBindPhoneType());
    }

    @Test
    public void newsPageAndServerCenter() throws Exception {
        loginWithToken("account", null);
        sdk.resume();
        openBar();
        item("gy_float_left_infomation").performClick();
        assertTrue(phone.waitFor(GyFloatInfomationActivity.class, 5000));
        // The news screen loads the SDK_FLOAT_NEWS address into its web view.
        assertEquals(UrlEnum.SDK_FLOAT_NEWS.getUrl(), shadowOf((WebView) view("wb_webview_content")).getLastLoadedUrl());
        tap("iv_floatbar_left_image");
        assertTrue(phone.runUntil(() -> phone.top() == game, 5000));

        item("gy_float_left_server").performClick();
        assertTrue(phone.waitFor(GyFloatServerCenterActivity.class, 5000));
        // The server center needs a QQ number or a phone. With the QQ cleared, a bad phone still
        // fails on format, and a valid one moves on to the problem text, which may not hold markup
        // characters.
        tap("btn_problem_submit");
        assertToast("gy_publem_submit_qq_null");
        type("et_server_qq_number", "12");
        tap("btn_problem_submit");
        assertToast("gy_qq_format_error_toast_txt");
        type("et_server_qq_number", "");
        type("et_server_phonenumber", "1380000");
        tap("btn_problem_submit");
        assertToast("gy_phone_format_error_toast_txt");
        type("et_server_phonenumber", "13800001111");
        tap("btn_problem_submit");
        assertToast("gy_publem_submit_info_null");
        type("et_server_problem_text", "<script>");
        tap("btn_problem_submit");
        assertToast("gyyx_server_problem_text");
        type("et_server_problem_text", "充值没有到账");
        tap("btn_problem_submit");
        assertTrue(phone.runUntil(() -> phone.top() == game, 10000));
        assertEquals("提交成功，客服会尽快联系您", ShadowToast.getTextOfLatestToast());
    }

    /** Logs a new user of this type in by its stored token; returns its account, or its phone for a phone user. */
    private String loginWithToken(String type, String password) {
        // Gives a 9-digit number from 100000000 to 199999999. A remainder of 23456789 gives
        // 123456789, so the account is fl123456789 and the phone is 13923456789.
        String name = String.valueOf(System.nanoTime() % 100000000 + 100000000);
        AccountServices.User user = "phone".equals(type)
                ? AccountServices.addUser(type, null, password, "139" + name.substring(1))
                : AccountServices.addUser(type, "fl" + name, password, null);
        // Only the token is stored; sdk.login then signs in with it, and completed() waits for
        // that login to finish.
        new AccountModel(game).saveAccountToken(AccountServices.newToken(user));
        sdk.login(listener, game);
        completed();
        return "phone".equals(type) ? user.phone : user.account;
    }

    /**
     * Clicks the bar's first child to open its menu, then lets the phone run 400 so the menu
     * appears.
     */
    private void openBar() {
        ((ViewGroup) bar).getChildAt(0).performClick();
        phone.run(400);
    }

    private View item(String id) throws Exception {
        // Menu items live inside the bar's private rootContainer, not in any activity, so view()
        // cannot find them.
        return ((View) field(bar, "rootContainer")).findViewById(id(id, "id"));
    }

    private String text(String id) {
        // Reads a TextView on the top screen by id, unlike RechargeTest's text(), which reads a
        // string resource.
        return ((TextView) view(id)).getText().toString();
    }
}
