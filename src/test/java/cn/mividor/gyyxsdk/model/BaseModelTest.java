/*
 * Feeds hand-made HTTP results to BaseModel.parseRestResult and checks which listener callback and
 * which toast follow. A 200 with data succeeds with no toast. A 400 passes the body on and toasts
 * its subMsg only for some messageType and code pairs. Other statuses fail with -1 and a network
 * toast. A last test sends real requests through AccountModel to show that the app key signs them.
 */
package cn.mividor.gyyxsdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.mividor.gyyxsdk.utils.RestResult;
import cn.mividor.gyyxsdk.utils.manager.GameParamManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.AccountServices;
import stubs.server.Services;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private String result;

    private final GyyxModelListener listener = new GyyxModelListener() {
        @Override
        public void onSuccess(String data) {
            result = "success " + data;
        }

        @Override
        public void onFail(int code, String data) {
            result = code + " " + data;
        }
    };

    /** Hands the answer to BaseModel as a request's result; returns what the listener got. */
    private String parse(int status, String body) {
        // Clearing result and the toasts first keeps a previous call's outcome from being read as
        // this one's.
        result = null;
        ShadowToast.reset();
        new BaseModel(activity).parseRestResult(new RestResult(status, body), listener, false, true);
        // Callbacks and toasts may be posted to the main thread; idling runs them before result is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private String string(String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    @Test
    public void answersReachTheListenerByStatus() {
        assertEquals("success {\"a\":\"1\"}", parse(200, "{\"a\":\"1\"}"));
        assertNull(ShadowToast.getTextOfLatestToast());

        String refused = "{\"messageType\":\"Paramter Error\",\"subMsg\":\"账号或密码错误\"}";
        // A Paramter Error shows its subMsg as a toast. A Request Error shows it with code 37 but
        // not with code 5. All three reach onFail with 400 and the body.
        assertEquals("400 " + refused, parse(400, refused));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        String expired = "{\"messageType\":\"Request Error\",\"subMsg\":\"登录已失效\",\"code\":\"37\"}";
        assertEquals("400 " + expired, parse(400, expired));
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        String other = "{\"messageType\":\"Request Error\",\"subMsg\":\"x\",\"code\":\"5\"}";
        assertEquals("400 " + other, parse(400, other));
        assertNull(ShadowToast.getTextOfLatestToast());

        // A server error reports -1 with the body. A status of -1 with no body reads "-1 null" and
        // shows the no-network text.
        assertEquals("-1 oops", parse(500, "oops"));
        assertEquals(string("gy_net_server_error"), ShadowToast.getTextOfLatestToast());
        assertEquals("-1 null", parse(-1, null));
        assertEquals(string("gy_net_no_net"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageInsteadOfDataIsNoNetwork() {
        // A 200 whose body is an HTML page is treated as no network, not as data.
        assertEquals("-1 <!DOCTYPE html><html></html>", parse(200, "<!DOCTYPE html><html></html>"));
        assertEquals(string("gy_net_no_net"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestsAreSignedWithTheAppKey() {
        Services.start();
        // With a wrong key the request is refused with 400, and the server's message becomes the
        // toast. Re-initialising with the right key lets the same anonymous login return a
        // visitor.
        GameParamManager.init(AccountServices.APP_ID, "another-key", "test");
        assertTrue(anonymousLogin().startsWith("400 "));
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
        GameParamManager.init(AccountServices.APP_ID, AccountServices.APP_KEY, "test");
        assertTrue(anonymousLogin().contains("\"IDType\":\"visitor\""));
    }

    private String anonymousLogin() {
        result = null;
        new AccountModel(activity).anonymousLogin(listener);
        long end = System.currentTimeMillis() + 10000;
        // Advances the main looper 20 ms at a time for up to 10 seconds. String.valueOf turns a
        // missing answer into "null", so the caller's string checks fail rather than throw.
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return String.valueOf(result);
    }
}
