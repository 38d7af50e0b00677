/*
 * Drives the SDK's recharge entry point from a logged-in game. Each test plants a login, calls
 * sdk.recharge with a bundle built by ExampleGameActivity.rechargeInfo, then taps through the
 * screens and reads what the game's listener was told, using the helpers inherited from SdkPlay.
 * Bad bundles must report an error. AccountServices.realNameSwitch decides whether a real-name
 * check or a visitor upgrade comes first. Payment orders land in PayServices.ORDERS keyed by order
 * number. tearDown resets the static switches the tests change, so each test starts from switch
 * "0" with Alipay and WeChat unpaid.
 */
package cn.mividor.gyyxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import cn.mividor.gyyxsdk.example.ExampleGameActivity;
import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.view.activity.GyIdentityCheckActivity;
import cn.mividor.gyyxsdk.view.activity.GyRealNameCheckRechargeActivity;
import cn.mividor.gyyxsdk.view.activity.GyRechargeActivity;
import cn.mividor.gyyxsdk.view.floating.GyFloatVisitorsPositiveAccountActivity;
import cn.mividor.gyyxsdk.view.floating.GyFloatVisitorsPositivePhoneActivity;
import cn.mividor.mobile.jswhhfive.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Map;

import stubs.server.AccountServices;
import stubs.server.PayServices;
import stubs.server.SmsServices;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends SdkPlay {

    /**
     * Static switches outlive a test in the same JVM. Without this reset, a test that turns
     * payment on or changes the real-name switch would change the route of whichever test runs
     * next.
     */
    @After
    public void tearDown() {
        AccountServices.realNameSwitch = "0";
        PayTask.setPaid(false);
        WXAPIFactory.setPaid(false);
    }

    @Test
    public void aMissingOrBadFieldIsReportedAndTheScreenCloses() {
        loginAs("account");
        // A null bundle is refused before any field is read. result() also waits until the SDK's
        // screens have closed and the game is on top again.
        assertEquals("error " + text("gy_back_game_recharge_bundle_null_txt"), recharge(null));
        Bundle info = ExampleGameActivity.rechargeInfo(order());
        // Each case starts from a fresh valid bundle and breaks exactly one field, so the field
        // name in the message points at that one check.
        info.remove("PAY_USER_ID");
        assertEquals("error " + text("gy_back_game_xxxx_null_txt") + "PAY_USER_ID", recharge(info));
        info = ExampleGameActivity.rechargeInfo(order());
        // A price of 1000000.5 and a count of 0 both fail as format errors, not as missing values.
        // The message is the format text followed by the field name.
        info.putDouble("PAY_SINGLE_PRICE", 1000000.5);
        assertEquals("error " + text("gy_back_game_xxxx_no_format_txt") + "PAY_SINGLE_PRICE", recharge(info));
        info = ExampleGameActivity.rechargeInfo(order());
        info.putInt("PAY_NUM", 0);
        assertEquals("error " + text("gy_back_game_xxxx_no_format_txt") + "PAY_NUM", recharge(info));
    }

    @Test
    public void theRealNameSwitchRoutesToIdentityCheckOrVisitorUpgrade() throws Exception {
        // With switch "2", an account login goes first to the real-name recharge check, and the
        // switch value is passed on to the identity check as checkRealNameCode.
        AccountServices.realNameSwitch = "2";
        loginAs("account");
        String order = order();
        sdk.recharge(ExampleGameActivity.rechargeInfo(order), listener, game);
        // started() only reads the intent without opening it, so the test builds and sets up the
        // check activity itself. Its setup starts the identity check that the next started() call
        // reads.
        Robolectric.buildActivity(GyRealNameCheckRechargeActivity.class, started(GyRealNameCheckRechargeActivity.class)).setup();
        Intent next = started(GyIdentityCheckActivity.class);
        assertEquals("pay", next.getStringExtra("requestType"));
        assertEquals("2", next.getStringExtra("checkRealNameCode"));
        // The recharge bundle travels with the identity-check intent, so the same order is still
        // at hand after the check.
        assertEquals(order, next.getBundleExtra("rechargeInfo").getString("PAY_ORDER"));

        // With switch "1", a visitor is sent to the account upgrade screen instead, marked with
        // checkRealNameType visitor.
        AccountServices.realNameSwitch = "1";
        loginAs("visitor");
        sdk.recharge(ExampleGameActivity.rechargeInfo(order()), listener, game);
        assertTrue(phone.waitFor(GyFloatVisitorsPositiveAccountActivity.class, 10000));
        assertEquals("visitor", phone.top().getIntent().getStringExtra("checkRealNameType"));
        // The upgrade screen's back arrow lets the visitor skip the upgrade and still reach the
        // recharge screen.
        tap("iv_floatbar_left_image");
        assertTrue(phone.waitFor(GyRechargeActivity.class, 5000));
    }

    @Test
    public void aFailedRealNameCheckEndsTheRecharge() {
        // Only a token is saved, and it was never issued by AccountServices.newToken, so the check
        // made before recharging cannot succeed and the listener gets an error.
        new AccountModel(game).saveAccountToken("expired");
        sdk.recharge(ExampleGameActivity.rechargeInfo(order()), listener, game);
        assertTrue(result().startsWith("error "));
    }

    @Test
    public void aVisitorBackFromPhoneToAccountUpgradeStillReturnsToTheRecharge() {
        AccountServices.realNameSwitch = "1";
        loginAs("visitor");
        String order = order();
        sdk.recharge(ExampleGameActivity.rechargeInfo(order), listener, game);
        assertTrue(phone.waitFor(GyFloatVisitorsPositiveAccountActivity.class, 10000));
        // Going to the phone upgrade and back to the account upgrade must not lose the recharge
        // bundle: the final screen still carries the original order.
        tap("tv_bind_phone_modify_positive");
        assertTrue(phone.waitFor(GyFloatVisitorsPositivePhoneActivity.class, 5000));
        tap("tv_account_positive");
        assertTrue(phone.waitFor(GyFloatVisitorsPositiveAccountActivity.class, 5000));
        tap("iv_floatbar_left_image");
        assertTrue(phone.waitFor(GyRechargeActivity.class, 5000));
        assertEquals(order, phone.top().getIntent().getBundleExtra("rechargeInfo").getString("PAY_ORDER"));
    }

    @Test
    public void aTenthBoughtThreeTimesIsThreeTenths() {
        loginAs("account");
        String order = order();
        Bundle info = ExampleGameActivity.rechargeInfo(order);
        // In plain double arithmetic 0.1 * 3 is 0.30000000000000004. The shown price and the
        // server's rmb value of "0.3" therefore require the total to be computed or formatted
        // without that error.
        info.putDouble("PAY_SINGLE_PRICE", 0.1);
        info.putInt("PAY_NUM", 3);
        sdk.recharge(info, listener, game);
        assertTrue(phone.waitFor(GyRechargeActivity.class, 10000));
        assertEquals("0.3" + text("gy_recharge_unit_of_value_tv_txt"), ((TextView) view("tv_good_price")).getText().toString());
        tap("iv_recharge_alipay");
        tap("btn_recharge");
        // Alipay is left unpaid by tearDown's reset, so paying reports cancel. Even so, the order
        // has already been created on the server with its amount.
        assertEquals("cancel", result());
        assertEquals("0.3", PayServices.ORDERS.get(order).get("rmb"));
    }

    @Test
    public void aVisitorUpgradesToAnAccountAndTheNewLoginIsSaved() throws Exception {
        // The visitor is made through the real quick-login button, so the saved token and login
        // type are the ones the SDK itself wrote.
        login();
        tap("iv_quick_login");
        completed();
        String visitorToken = new AccountModel(game).loadAccountToken();
        AccountServices.realNameSwitch = "1";
        sdk.recharge(ExampleGameActivity.rechargeInfo(order()), listener, game);
        assertTrue(phone.waitFor(GyFloatVisitorsPositiveAccountActivity.class, 10000));
        // Confirm is pressed with an empty form and then without a password, checking that each
        // field is required in turn before any request goes out.
        tap("btn_float_positive_confirm");
        assertToast("gy_visitors_positive_account_null");
        // The letter prefix plus the nanoTime remainder gives a new account name on each run.
        String account = "up" + System.nanoTime() % 1000000000;
        type("et_visitors_positive_account", account);
        tap("btn_float_positive_confirm");
        assertToast("gy_visitors_positive_password_null");
        type("et_visitors_positive_password", "secret123");
        // performClick is used instead of tap so the phone does not run and open the next
        // activity; started() then reads its intent.
        view("btn_float_positive_confirm").performClick();
        // The identity check opens only when the server knows the saved token as a non-visitor's.
        assertEquals("pay", started(GyIdentityCheckActivity.class).getStringExtra("requestType"));
        AccountModel saved = new AccountModel(game);
        // After the upgrade, the stored login is an account with a new token, and the stored mask
        // starts with the account's first two characters.
        assertEquals("account", saved.loadLoginType());
        assertTrue(!visitorToken.equals(saved.loadAccountToken()));
        assertEquals(account.substring(0, 2), saved.loadAccountMask().substring(0, 2));
    }

    @Test
    public void aVisitorUpgradesByPhoneWithTheCodeSentToIt() throws Exception {
        loginAs("visitor");
        AccountServices.realNameSwitch = "2";
        sdk.recharge(ExampleGameActivity.rechargeInfo(order()), listener, game);
        assertTrue(phone.waitFor(GyFloatVisitorsPositiveAccountActivity.class, 10000));
        tap("tv_bind_phone_modify_positive");
        assertTrue(phone.waitFor(GyFloatVisitorsPositivePhoneActivity.class, 5000));
        tap("btn_positive_phone_confirm");
        assertToast("gy_positive_phone_null");
        // The suffix is 10000000 plus a remainder below 90000000, so it always has eight digits.
        // For example, a remainder of 12345 gives 13910012345, an eleven-digit number starting
        // with 139.
        String number = "139" + (10000000 + System.nanoTime() % 90000000);
        type("et_positive_phone_number", number);
        // The code must be sent before confirm checks for it. SmsServices.smsCode then gives the
        // test the code sent to this number.
        tap("btn_visitors_positive");
        assertToast("gy_remind_send_sms_code_success_toast_txt");
        tap("btn_positive_phone_confirm");
        assertToast("gy_positive_vercode_null");
        type("et_visitors_positive_vercode", SmsServices.smsCode(number));
        type("et_positive_phone_password", "secret123");
        view("btn_positive_phone_confirm").performClick();
        // The identity check receives the switch value "2" set above as its code. The saved login
        // becomes a phone login whose mask starts with the number's first three digits.
        assertEquals("2", started(GyIdentityCheckActivity.class).getStringExtra("checkRealNameCode"));
        AccountModel saved = new AccountModel(game);
        assertEquals("phone", saved.loadLoginType());
        assertEquals(number.substring(0, 3), saved.loadPhoneMask().substring(0, 3));
    }

    @Test
    public void theRechargeScreenShowsTheGoodsAndPaysWithAlipay() {
        loginAs("account");
        String order = order();
        open(order);
        // The name and total come from the example bundle: the total for its 2 goods is 12.0
        // followed by the currency unit text.
        assertEquals("60元宝", ((TextView) view("tv_good_name")).getText().toString());
        assertEquals("12.0" + text("gy_recharge_unit_of_value_tv_txt"), ((TextView) view("tv_good_price")).getText().toString());
        // Paying before choosing Alipay or WeChat only shows a toast.
        tap("btn_recharge");
        assertToast("gy_remind_recharge_type_no_selected_txt");
        tap("iv_recharge_alipay");
        tap("btn_recharge");
        assertEquals("cancel", result());
        // The created order records the total, the count and the chosen pay type.
        Map<String, String> created = PayServices.ORDERS.get(order);
        assertEquals("12.0", created.get("rmb"));
        assertEquals("2", created.get("goodsCount"));
        assertEquals("alipay", created.get("payType"));

        // Reopening with the same order number makes order creation fail, and the listener gets an
        // error naming that order.
        open(order);
        tap("iv_recharge_alipay");
        tap("btn_recharge");
        assertEquals("error 订单号已存在：" + order, result());

        // With Alipay set to paid, a fresh order completes instead of cancelling.
        PayTask.setPaid(true);
        open(order());
        tap("iv_recharge_alipay");
        tap("btn_recharge");
        completed();

        // Leaving the recharge screen by its back arrow reports cancel.
        open(order());
        tap("iv_floatbar_left_image");
        assertEquals("cancel", result());
    }

    @Test
    public void weChatPayIsReportedThroughWXPayEntryActivity() {
        loginAs("account");
        String order = order();
        open(order);
        tap("iv_recharge_weixin");
        tap("btn_recharge");
        // Unpaid WeChat also reports cancel, with wechat recorded as the pay type.
        assertEquals("cancel", result());
        assertEquals("wechat", PayServices.ORDERS.get(order).get("payType"));

        WXAPIFactory.setPaid(true);
        open(order());
        tap("iv_recharge_weixin");
        tap("btn_recharge");
        completed();

        // WXPayEntryActivity turns a WeChat result code into the listener's report, so errCode -1
        // arrives as "error -1".
        game.startActivity(new Intent(game, WXPayEntryActivity.class).putExtra("errCode", -1));
        assertEquals("error -1", result());
    }

    /** Leaves in the SDK's storage what a login of this type leaves: its token and type. */
    private void loginAs(String type) {
        // The account name appends nanoTime to the type, so each call adds a distinct user with
        // password secret123 and no phone.
        AccountServices.User user = AccountServices.addUser(type, type + System.nanoTime(), "secret123", null);
        AccountModel model = new AccountModel(game);
        model.saveAccountToken(AccountServices.newToken(user));
        // The SDK's login screens are skipped; only the stored token and type say who is logged
        // in.
        model.saveLoginType(type);
    }

    private static String order() {
        // nanoTime makes each order number new, so orders in PayServices.ORDERS collide only when
        // a test reuses one on purpose.
        return "order" + System.nanoTime();
    }

    /**
     * Returns the listener's first report, once the SDK's screens have closed again.
     */
    private String recharge(Bundle info) {
        sdk.recharge(info, listener, game);
        return result();
    }

    private void open(String order) {
        sdk.recharge(ExampleGameActivity.rechargeInfo(order), listener, game);
        // Fails unless the recharge screen opens within 10 seconds.
        assertTrue(phone.waitFor(GyRechargeActivity.class, 10000));
    }

    /** Runs the app (without the phone, which would open it) until it starts an activity; checks which. */
    private Intent started(Class<? extends Activity> type) throws InterruptedException {
        ShadowActivity.IntentForResult next = null;
        // Polls for up to 10 seconds. Each round sleeps 20 ms of real time, advances the main
        // looper by 20 ms, and takes the next activity started for result from the application, if
        // there is one.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
        }
        // Only the first activity started is checked, so the call fails if a different screen
        // opened first.
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return next.intent;
    }

    private String text(String name) {
        // Resolves a string resource by name, so expectations follow the SDK's own texts.
        return game.getString(id(name, "string"));
    }
}
