/*
 * Plays the SDK's main flows on a Robolectric device through SdkPlay's helpers. It covers init,
 * orientation of SDK screens, the wait dialog, quick, account and stored-token login,
 * registration, logout, exit and the enter-game log. Accounts added to AccountServices get a
 * System.nanoTime suffix so tests don't collide. Listener results are read through completed() or
 * straight from the results list, whose entries read like "complete null" and "cancel".
 */
package cn.mividor.gyyxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;
import cn.mividor.gyyxsdk.utils.UrlEnum;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.activity.GyAccountRegisterActivity;
import cn.mividor.gyyxsdk.view.activity.GyAgreeContentActivity;
import cn.mividor.gyyxsdk.view.activity.GyPhoneBindingInputPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.AccountServices;

@RunWith(RobolectricTestRunner.class)
public class GyyxMobileTest extends SdkPlay {

    @Test
    public void initToastsAndMakesTheFloatingBar() throws Exception {
        // Runs the device for 100 ms so init can show its toast and set up the floating bar.
        phone.run(100);
        assertEquals("初始化成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(GyConstants.getScreenWidth() > 0 && GyConstants.getScreenHeight() > 0);
        // floatingBar is read by reflection through the field helper.
        assertNotNull(field(sdk, "floatingBar"));
    }

    @Test
    public void sdkScreensTakeTheGamesOrientation() {
        login();
        // After login, the SDK screen on top must request portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, phone.top().getRequestedOrientation());
    }

    @Test
    public void theWaitDialogOfAClosedScreenIsNotShownOnTheNext() {
        ActivityController<Activity> closed = Robolectric.buildActivity(Activity.class).setup();
        // A wait dialog is shown for an activity that is then destroyed. The next call for game
        // must build a dialog whose context wraps game rather than reuse the old one, and
        // hideDialog clears it for later tests.
        UIThreadUtil.showWaitDialog(closed.get());
        closed.pause().stop().destroy();
        Dialog shown = UIThreadUtil.showWaitDialog(game);
        // The dialog's context is a wrapper around the activity, so its base context is the one
        // compared.
        assertSame(game, ((ContextWrapper) shown.getContext()).getBaseContext());
        UIThreadUtil.hideDialog(game);
    }

    @Test
    public void quickLoginCompletesFirstThenGoesToPhoneBinding() {
        login();
        tap("iv_quick_login");
        // The first quick login completes and stores the same token in AccountModel.
        String token = completed();
        assertFalse(token.isEmpty());
        assertEquals(token, new AccountModel(game).loadAccountToken());

        sdk.logout(listener, game);
        login();
        tap("iv_quick_login");
        // After logout, a second quick login goes to phone binding instead, and tv_no_binding
        // skips it and completes.
        assertTrue(phone.waitFor(GyPhoneBindingInputPhoneActivity.class, 10000));
        tap("tv_no_binding");
        assertFalse(completed().isEmpty());
    }

    @Test
    public void accountLoginChecksItsFieldsAndThePassword() {
        String account = "acc" + System.nanoTime() % 1000000000;
        AccountServices.addUser("account", account, "secret123", null);
        openAccountLogin();
        // Checks run in this order: empty account, empty password, bad password format (a<b>),
        // then a wrong password only the server rejects. That last toast is awaited rather than
        // asserted.
        tap("btn_account_login");
        assertToast("gy_remind_account_or_phone_toast_txt");
        type("et_account", account);
        tap("btn_account_login");
        assertToast("gy_remind_password_toast_txt");
        type("et_password", "a<b>");
        tap("btn_account_login");
        assertToast("gy_format_error_password_toast_txt");
        type("et_password", "wrong123");
        tap("btn_account_login");
        waitToast("账号或密码错误");

        type("et_password", "secret123");
        tap("btn_account_login");
        assertTrue(phone.waitFor(GyPhoneBindingInputPhoneActivity.class, 10000));
        assertToast("gy_remind_login_success_toast_txt");
        // Leaving the binding screen by its back arrow still completes the login.
        tap("iv_back_for_left");
        assertFalse(completed().isEmpty());
    }

    @Test
    public void registerNeedsTheAgreementAndANewAccount() {
        String taken = "reg" + System.nanoTime() % 1000000000;
        AccountServices.addUser("account", taken, "secret123", null);
        openAccountLogin();
        tap("tv_register");
        assertTrue(phone.waitFor(GyAccountRegisterActivity.class, 5000));
        tap("tv_agree_content");
        assertTrue(phone.waitFor(GyAgreeContentActivity.class, 5000));
        WebView page = (WebView) view("wv_agree_content");
        assertEquals(UrlEnum.SDK_REGISTER_AGREE_CONTENT.getUrl(), Shadows.shadowOf(page).getLastLoadedUrl());
        phone.back();
        assertTrue(phone.waitFor(GyAccountRegisterActivity.class, 5000));

        // The agreement box starts checked. The first tap clears it, so registering is refused,
        // and the second tap checks it again.
        tap("iv_agree_content");
        type("et_account", taken);
        type("et_password", "secret123");
        tap("btn_account_register");
        assertToast("gy_remind_agree_content_toast_txt");
        tap("iv_agree_content");
        tap("btn_account_register");
        // The taken account passes the local checks and is refused by the server, while the same
        // name with an n in front registers.
        waitToast("账号已存在");

        type("et_account", "n" + taken);
        tap("btn_account_register");
        assertTrue(phone.waitFor(GyPhoneBindingInputPhoneActivity.class, 10000));
        assertToast("gy_remind_account_register_success_toast_txt");
        tap("tv_no_binding");
        assertFalse(completed().isEmpty());
    }

    @Test
    public void loginAgainUsesTheStoredToken() {
        String account = "tok" + System.nanoTime() % 1000000000;
        AccountServices.addUser("account", account, "secret123", null);
        openAccountLogin();
        type("et_account", account);
        type("et_password", "secret123");
        tap("btn_account_login");
        assertTrue(phone.waitFor(GyPhoneBindingInputPhoneActivity.class, 10000));
        tap("tv_no_binding");
        String token = completed();

        sdk.login(listener, game);
        // The second login completes with the token stored by the first and shows the login-again
        // toast.
        assertEquals(token, completed());
        assertToast("gy_remind_login_again_txt");
    }

    @Test
    public void logoutExitAndTheEnterGameLog() {
        login();
        tap("iv_quick_login");
        String token = completed();
        sdk.postUserEnterGameLog("7", "七区", "r1", "勇者", "12");
        // The log is posted asynchronously, so the test waits up to 10 s for AccountServices to
        // record it with this token and role name.
        assertTrue(phone.runUntil(() -> hasLog(token), 10000));

        sdk.logout(listener, game);
        // Logout completes with a null result and clears the stored token to the empty string.
        assertEquals("complete null", results.remove(0));
        assertEquals("", new AccountModel(game).loadAccountToken());

        sdk.exit(game, listener);
        // The exit dialog is the latest dialog, and its negative button reports onCancel, recorded
        // as "cancel".
        phone.run(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        phone.run(100);
        assertEquals("cancel", results.remove(0));
    }

    private boolean hasLog(String token) {
        // Iteration holds the list's monitor, so an entry added under the same lock cannot break
        // the loop.
        synchronized (AccountServices.ENTER_GAME_LOGS) {
            for (Map<String, String> log : AccountServices.ENTER_GAME_LOGS) {
                if (token.equals(log.get("token")) && "勇者".equals(log.get("roleName"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
