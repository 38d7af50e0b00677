/*
 * Start command of the SDK example's floating bar (README): runs
 * cn.mividor.gyyxsdk.example.ExampleGameActivity on the phone stand-in with the services stand-in.
 * A visitor opens the bar and its upgrade screen and logs out from it (the game logs in again); an
 * account player opens the account center, binds a phone by SMS code and switches account; a phone
 * player changes the password by SMS code and by the old one, reads the news and writes to the
 * service center. Screens go to
 * target/screens/float-*.
 */
package stubs.host;

import android.view.View;
import android.view.ViewGroup;

import cn.mividor.gyyxsdk.GyyxMobile;
import cn.mividor.gyyxsdk.example.ExampleGameActivity;
import cn.mividor.gyyxsdk.view.activity.GyAccountLoginActivity;
import cn.mividor.gyyxsdk.view.activity.GyLoginModeActivity;
import cn.mividor.gyyxsdk.view.activity.GyPhoneBindingInputPhoneActivity;
import cn.mividor.gyyxsdk.view.floating.GyFloatAccountCenterActivity;
import cn.mividor.gyyxsdk.view.floating.GyFloatAccountModifyPasswordActivity;
import cn.mividor.gyyxsdk.view.floating.GyFloatBindPhoneActivity;
import cn.mividor.gyyxsdk.view.floating.GyFloatInfomationActivity;
import cn.mividor.gyyxsdk.view.floating.GyFloatPhoneModifyPasswordActivity;
import cn.mividor.gyyxsdk.view.floating.GyFloatServerCenterActivity;
import cn.mividor.gyyxsdk.view.floating.GyFloatVisitorsPositiveAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import stubs.server.AccountServices;
import stubs.server.SmsServices;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFloatingBar extends ExamplePlay {

    @Test
    public void visitorLogsOutFromTheBar() throws Exception {
        phone = game("float-visitor");
        phone.waitFor(GyLoginModeActivity.class, 5000);
        phone.run(1000);
        tap("iv_quick_login");
        phone.waitFor(ExampleGameActivity.class, 10000);
        phone.run(1000).shot();
        openBar();
        tapItem("gy_float_left_visitor_positive");
        phone.waitFor(GyFloatVisitorsPositiveAccountActivity.class, 5000);
        phone.run(1000);
        tap("iv_floatbar_left_image");
        phone.waitFor(ExampleGameActivity.class, 5000);
        tapItem("gy_float_left_visitor_cancel");
        phone.waitFor(GyLoginModeActivity.class, 5000);
        phone.run(1000);
    }

    @Test
    public void accountCenterAndSwitchAccount() throws Exception {
        String account = "float" + System.currentTimeMillis() % 100000;
        AccountServices.addUser("account", account, "secret123", null);
        phone = game("float-account");
        login(account);
        phone.waitFor(GyPhoneBindingInputPhoneActivity.class, 10000);
        phone.run(1000);
        tap("tv_no_binding");
        phone.waitFor(ExampleGameActivity.class, 10000);
        phone.run(1000);
        openBar();
        tapItem("gy_float_left_center");
        phone.waitFor(GyFloatAccountCenterActivity.class, 5000);
        phone.run(1000);
        tap("ll_package_center");
        tap("rl_account_mdify_password");
        phone.waitFor(GyFloatBindPhoneActivity.class, 5000);
        String number = "136" + (10000000 + System.currentTimeMillis() % 90000000);
        type("et_bind_phoneNumber", number);
        tap("tb_float_bindphone");
        phone.runUntil(() -> !view("tb_float_bindphone").isEnabled(), 10000);
        type("et_bind_phone_vercode", SmsServices.smsCode(number));
        phone.shot();
        tap("btn_float_bindphone");
        phone.waitFor(GyFloatAccountCenterActivity.class, 10000);
        phone.run(1000);
        tap("btn_switch_account");
        phone.waitFor(GyLoginModeActivity.class, 5000);
        phone.run(1000);
    }

    @Test
    public void phonePlayerPasswordNewsAndServiceCenter() throws Exception {
        String number = "137" + (10000000 + System.currentTimeMillis() % 90000000);
        AccountServices.addUser("phone", null, "secret123", number);
        phone = game("float-phone");
        login(number);
        phone.waitFor(ExampleGameActivity.class, 10000);
        phone.run(1000);
        openBar();
        tapItem("gy_float_left_modify_phone");
        phone.waitFor(GyFloatPhoneModifyPasswordActivity.class, 5000);
        tap("btn_modify_password");
        phone.runUntil(() -> !view("btn_modify_password").isEnabled(), 10000);
        type("et_modify_password_vercode", SmsServices.smsCode(number));
        type("et_new_password", "bysms123");
        phone.shot();
        tap("btn_confirm");
        phone.waitFor(ExampleGameActivity.class, 10000);
        phone.run(1000);
        tapItem("gy_float_left_modify_phone");
        phone.waitFor(GyFloatPhoneModifyPasswordActivity.class, 5000);
        tap("tv_old_password_modify");
        phone.waitFor(GyFloatAccountModifyPasswordActivity.class, 5000);
        type("et_old_password", "bysms123");
        type("et_new_passwrod", "newpass1");
        phone.shot();
        tap("btn_float_modify_confirm");
        phone.waitFor(ExampleGameActivity.class, 10000);
        phone.run(1000);

        tapItem("gy_float_left_infomation");
        phone.waitFor(GyFloatInfomationActivity.class, 5000);
        phone.run(1000);
        tap("iv_floatbar_left_image");
        phone.waitFor(ExampleGameActivity.class, 5000);
        tapItem("gy_float_left_server");
        phone.waitFor(GyFloatServerCenterActivity.class, 5000);
        type("et_server_qq_number", "12345678");
        type("et_server_problem_text", "充值没有到账");
        phone.shot();
        tap("btn_problem_submit");
        phone.waitFor(ExampleGameActivity.class, 10000);
        phone.run(1000);
    }

    private void login(String account) {
        phone.waitFor(GyLoginModeActivity.class, 5000);
        phone.run(1000);
        tap("iv_other_login");
        tap("iv_login_account");
        phone.waitFor(GyAccountLoginActivity.class, 5000);
        type("et_account", account);
        type("et_password", "secret123");
        tap("btn_account_login");
    }

    /** Taps the floating icon: the toolbar of the login type opens beside it. */
    private void openBar() throws Exception {
        ((ViewGroup) field(GyyxMobile.getInstance(), "floatingBar")).getChildAt(0).performClick();
        phone.run(1000).shot();
    }

    private void tapItem(String id) throws Exception {
        View toolbar = (View) field(field(GyyxMobile.getInstance(), "floatingBar"), "rootContainer");
        toolbar.findViewById(toolbar.getResources().getIdentifier(id, "id", toolbar.getContext().getPackageName())).performClick();
        phone.run(800);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
