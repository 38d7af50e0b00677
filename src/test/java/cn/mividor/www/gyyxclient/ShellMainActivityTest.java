package cn.mividor.www.gyyxclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.mividor.extension.util.Utils;
import cn.mividor.mobile.shell.util.GyConstants;

import com.game.sdk.HuosdkManager;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.host.Phone;
import stubs.server.PlatformServices;
import stubs.server.Services;

@RunWith(RobolectricTestRunner.class)
public class ShellMainActivityTest {

    private Phone phone;
    private ShellMainActivity main;
    private WebView view;
    private ShadowWebView web;
    /**
     * Counts the messages this test has sent. Each send pre-increments it, so the ids run cb_1,
     * cb_2 and so on, and answer compares a reply against the latest one.
     */
    private int callbackId;

    @Before
    public void playTheGame() {
        Services.start();
        phone = Phone.start("ShellMainActivityTest", new Intent(RuntimeEnvironment.getApplication(), ShellMainActivity.class));
        main = (ShellMainActivity) phone.top();
        // The WebView is the first child of the we_sdk container, not the container itself.
        view = (WebView) ((ViewGroup) find("we_sdk")).getChildAt(0);
        web = shadowOf(view);
        // String.valueOf turns the null URL, seen before anything loads, into "null", so the check
        // keeps waiting instead of throwing. Up to 20 s of real time are allowed.
        assertTrue("game page", phone.runUntil(() -> String.valueOf(web.getLastLoadedUrl()).contains("&eId="), 20000));
        // The shadow WebView only records the URLs it is given and never finishes a page. So the
        // client's onPageFinished is called by hand with the game URL.
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
    }

    private View find(String id) {
        // Looks a view up by its resource name, resolved at run time through getIdentifier, so the
        // test needs no generated id constants.
        return main.findViewById(main.getResources().getIdentifier(id, "id", main.getPackageName()));
    }

    /** The page sends a message; returns what the bridge then hands to the page, or null. */
    private JSONObject send(String handlerName, String data) throws Exception {
        String before = web.getLastLoadedUrl();
        JSONObject message = new JSONObject().put("handlerName", handlerName).put("callbackId", "cb_" + ++callbackId);
        message.put("data", data);
        // The page's queue is a JSON array holding this one message, URL-encoded as UTF-8 after
        // the fetch-queue prefix. The client reads it from the URL passed to
        // shouldOverrideUrlLoading.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "yy://return/_fetchQueue/" + URLEncoder.encode("[" + message + "]", "UTF-8"));
        // A reply arrives as a new javascript: URL loaded into the view. An unchanged last URL
        // therefore means the bridge sent nothing back for this message.
        return before.equals(web.getLastLoadedUrl()) ? null : toPage();
    }

    private JSONObject toPage() throws Exception {
        String url = web.getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        assertTrue(url, url.startsWith(prefix));
        // Cuts off the prefix and the three closing characters "');", then undoes the escaping of
        // percent signs, single quotes and backslashes. For example, a URL ending in
        // {"responseId":"cb_3"}'); yields that JSON object.
        return new JSONObject(url.substring(prefix.length(), url.length() - 3).replace("%25", "%").replace("\\'", "'").replace("\\\\", "\\"));
    }

    private String answer(String handlerName, String data) throws Exception {
        JSONObject answer = send(handlerName, data);
        // A message that got no reply leaves send returning null, which fails the test here before
        // any comparison.
        assertEquals("cb_" + callbackId, answer.getString("responseId"));
        // A reply without responseData gives null rather than an empty string.
        return answer.optString("responseData", null);
    }

    private boolean logged(String text) {
        // Only lines logged under the tag shell are searched, and a match anywhere inside a
        // message counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("shell")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginLoadsTheGamePageWithTheBridge() throws Exception {
        assertEquals(View.VISIBLE, find("we_sdk").getVisibility());
        assertEquals(View.GONE, find("iv_splash").getVisibility());
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:"));
        assertEquals("2001", GyConstants.extendId);
        assertFalse("a file page reads no other file", view.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(view.getSettings().getAllowUniversalAccessFromFileURLs());
        assertEquals("1.0", answer("hybird_sdk_version", null));
    }

    @Test
    public void pageQuestionsGetAnswers() throws Exception {
        JSONObject functions = new JSONObject(answer("hybrid_get_supportFunction", null));
        assertEquals("true", functions.getString("logout"));
        assertEquals("false", functions.getString("userCenter"));
        assertEquals("false", functions.getString("share"));

        JSONObject phoneInfo = new JSONObject(answer("hybrid_get_PhoneInfo", null));
        assertEquals("android", phoneInfo.getString("ryos"));
        assertEquals("1.14.8", phoneInfo.getString("libVersion"));
        assertTrue(phoneInfo.has("androidId") && phoneInfo.has("resolution") && phoneInfo.has("network"));

        // The tourist answer stays the same across two requests. microLogoutSuccess, which the
        // bridge answers with nothing, makes the next request give a different one.
        String tourist = answer("hybrid_login_tourist", null);
        assertEquals(tourist, answer("hybrid_login_tourist", null));
        assertNull("no answer", send("microLogoutSuccess", null));
        assertNotEquals(tourist, answer("hybrid_login_tourist", null));

        // The shell must add a timestamp and a sign parameter to the URL. The expected sign is
        // recomputed from the path, with the query rebuilt from serverId and that timestamp, so
        // scheme and host are outside what is signed while the path is inside it.
        String signed = answer("hybrid_get_sign_url", "https://api.sdk-platform.example/h5/rank?serverId=7");
        android.net.Uri uri = android.net.Uri.parse(signed);
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("serverId", "7");
        params.put("timestamp", uri.getQueryParameter("timestamp"));
        assertEquals(Utils.sign("/h5/rank?" + Utils.signString(params), "standin-client-key-1001", "UTF-8"), uri.getQueryParameter("sign"));

        // A handler name the bridge does not know still gets an answer, from its default handler.
        assertEquals("DefaultHandler response data", answer("hybrid_no_such_call", null));

        // hybrid_addQQ gets no answer. Without QQ on the phone the shell shows a toast saying QQ
        // is not installed, posted to the main looper, hence the 100 ms run.
        send("hybrid_addQQ", "key1");
        phone.run(100);
        assertEquals("您的手机未安装QQ客户端！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutShowsTheSplashAndTappingItLogsInAgain() throws Exception {
        // Kept to prove that tapping the splash loads a new game URL and not the old page again.
        String game = web.getLastLoadedUrl();
        send("hybrid_logout", null);
        // The splash only appears once the phone has run the main looper, and by then the activity
        // has asked for sensor landscape.
        assertTrue(phone.runUntil(() -> find("iv_splash").getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, find("we_sdk").getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());

        find("iv_splash").performClick();
        assertTrue(phone.runUntil(() -> web.getLastLoadedUrl().contains("&eId=") && !web.getLastLoadedUrl().equals(game), 10000));
        assertEquals(View.VISIBLE, find("we_sdk").getVisibility());
    }

    /**
     * PlatformServices.RECEIVED keeps, per path, the parameters of the last report. Matching the
     * roleId ignores a report left on the same path by another test.
     */
    private boolean received(String path, String roleId, String field, String value) {
        java.util.Map<String, String> log = PlatformServices.RECEIVED.get(path);
        return log != null && roleId.equals(log.get("roleId")) && value.equals(log.get(field));
    }

    @Test
    public void roleReportsReachTheServer() throws Exception {
        // nanoTime makes the role id unique to this run.
        String role = "role-" + System.nanoTime();
        // %1$s puts the same level into both level and roleLevel, so one template serves the
        // create, enter and level-up reports with levels 1, 1 and 2.
        String info = "{\"roleId\":\"" + role + "\",\"roleName\":\"hero\",\"level\":\"%1$s\",\"roleLevel\":\"%1$s\",\"serverId\":\"s1\","
                + "\"serverName\":\"one\",\"userId\":\"u1\",\"lvCreateTime\":\"1700000000\",\"lvUpTime\":\"1700000100\"}";
        String levelUp = "/api/v2/sdk/statics/games/role/levelup";
        send("hybrid_createRoleInfo_new", String.format(info, 1));
        // Creating a role reports to the level-up path with isCreateRole true. The later level-up
        // uses the same path with false, so that check passes only once the newer report has
        // replaced this one.
        assertTrue(phone.runUntil(() -> received(levelUp, role, "isCreateRole", "true"), 10000));
        send("hybrid_reportEnterInfo", String.format(info, 1));
        assertTrue(phone.runUntil(() -> received("/api/v1/sdk/statics/games/entrance", role, "roleLevel", "1"), 10000));
        send("hybrid_reportRoleInfo_lvup", String.format(info, 2));
        assertTrue(phone.runUntil(() -> received(levelUp, role, "isCreateRole", "false"), 10000));
        // After the level-up, the stored entry for that path holds the new level 2.
        assertEquals("2", PlatformServices.RECEIVED.get(levelUp).get("roleLevel"));
    }

    @Test
    public void payTellsThePageOnlyWhenPaid() throws Exception {
        // Enters a role first; the pay data below names the same roleId, user and server.
        send("hybrid_reportEnterInfo", "{\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"3\",\"serverId\":\"s1\",\"serverName\":\"one\",\"userId\":\"u1\",\"lvCreateTime\":\"1700000000\"}");
        String order = "game-" + System.nanoTime();
        String pay = "{\"userId\":\"u1\",\"goodName\":\"gems\",\"goodPrice\":\"6.0\",\"goodCount\":\"1\",\"orderNo\":\"%s\",\"gameNotifyUrl\":\"https://game.example/notify\",\"serverId\":\"s1\",\"gameRoleId\":\"r1\",\"gameRoleName\":\"hero\",\"gameRoleGrade\":\"3\",\"commonParam\":\"c\"}";
        String before = web.getLastLoadedUrl();
        // With the paid flag off, the order fails: the shell only logs "recharge onerror" and
        // loads nothing into the page.
        send("hybrid_pay", String.format(pay, order + "-unpaid"));
        assertTrue(phone.runUntil(() -> logged("recharge onerror"), 10000));
        assertEquals(before, web.getLastLoadedUrl());

        phone.run(2100);
        // The paid flag is static state, so it is cleared in finally to keep it from reaching
        // later tests, even when the wait fails.
        HuosdkManager.setPaid(true);
        try {
            send("hybrid_pay", String.format(pay, order));
            assertTrue(phone.runUntil(() -> web.getLastLoadedUrl().contains("paySuccess"), 10000));
        } finally {
            HuosdkManager.setPaid(false);
        }
        // paySuccess is a message the shell starts itself. Its data is the game's order number,
        // and its callbackId starts with JAVA_CB_ instead of the page's cb_ ids.
        JSONObject paySuccess = toPage();
        assertEquals(order, paySuccess.getString("data"));
        assertTrue(paySuccess.getString("callbackId").startsWith("JAVA_CB_"));
    }

    @Test
    public void backAsksBeforeLeavingAndCancelKeepsTheGame() {
        // Only the key-down is sent, and it alone opens the exit dialog titled 退出游戏 (quit game).
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        phone.run(100);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, find("we_sdk").getVisibility());
    }
}
