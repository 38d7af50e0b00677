/*
 * Exercises the public calls of the GyyxSDKUnify singleton: init, login, logout, extend listeners,
 * recharge, game logs, config lookups, exit and crash reporting, plus the Aes, JsonUtil, FileUtil
 * and UIThreadUtil helpers it relies on. Each test starts from UnifyRun.initGame or a fresh
 * activity, calls the SDK with a Recorder, and pumps the main looper until the listener or the
 * parameters PlatformServices recorded show the outcome. Because the SDK state outlives a test,
 * tests that reroute a path with Services.route restore the routes with PlatformServices.register
 * in finally. The recharge tests sleep two seconds first to pass the guard between recharges.
 */
package cn.mividor.platform;

import static cn.mividor.platform.UnifyRun.initGame;
import static cn.mividor.platform.UnifyRun.pump;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;

import cn.mividor.extension.common.GySplashScreenDialog;
import cn.mividor.extension.thirdparty.push.GyyxPushAPI;
import cn.mividor.extension.util.Aes;
import cn.mividor.extension.util.FileUtil;
import cn.mividor.extension.util.JsonUtil;
import cn.mividor.extension.util.SharePrefHelper;
import cn.mividor.extension.util.UIThreadUtil;
import cn.mividor.platform.UnifyRun.Recorder;
import cn.mividor.platform.module.GyyxSDKExtract;

import com.game.sdk.HuosdkManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.server.PlatformServices;
import stubs.server.Services;

@RunWith(RobolectricTestRunner.class)
public class GyyxSDKUnifyTest {
    private static final String SESSIONS = "/api/v1/sdk/sessions";
    private static final String LAUNCH_LOG = "/api/v1/sdk/statics/games/launch/log";
    /**
     * The same instance serves every test in the run, so its state carries from one test to the
     * next.
     */
    private final GyyxSDKUnify unify = GyyxSDKUnify.getInstance();

    /**
     * The user and server stay fixed while the roleId varies, so each test's logs can be told
     * apart by role.
     */
    private static Map<String, String> role(String roleId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "u1");
        map.put("roleId", roleId);
        map.put("serverId", "s1");
        map.put("serverName", "一区");
        map.put("roleName", "勇士");
        map.put("roleLevel", "12");
        return map;
    }

    private static boolean received(String path, String field, String value) {
        Map<String, String> params = PlatformServices.RECEIVED.get(path);
        return params != null && value.equals(params.get(field));
    }

    @Test
    public void initShowsSplashThenCompletesLogsFirstStartOnceAndGetsPushId() {
        Services.start();
        // Clears any launch log left by an earlier init, so the isFirstStart wait below can only
        // match this test's log.
        PlatformServices.RECEIVED.remove(LAUNCH_LOG);
        // Set to "0" so the wait can tell when init has replaced it with a real push id.
        GyyxPushAPI.pushID = "0";
        Activity activity = Robolectric.setupActivity(Activity.class);
        Recorder init = new Recorder();
        unify.init(activity, init);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof GySplashScreenDialog && splash.isShowing());
        // init does not complete while the splash is still showing; the completion arrives through
        // the looper.
        assertEquals(0, init.completes);
        pump(() -> init.completes > 0 && !"0".equals(GyyxPushAPI.pushID));
        assertFalse(splash.isShowing());
        pump(() -> received(LAUNCH_LOG, "isFirstStart", "true"));
        pump(() -> PlatformServices.RECEIVED.containsKey("/api/Device/glfp/"));

        Recorder again = new Recorder();
        // A second init on the same activity logs isFirstStart false, so the first-start flag is
        // cleared after one launch log.
        unify.init(activity, again);
        pump(() -> again.completes > 0 && received(LAUNCH_LOG, "isFirstStart", "false"));
    }

    @Test
    public void loginUploadsTokenAndCompletesWithUnifyTokenOrFailsWithMessage() {
        Activity activity = initGame();
        Recorder login = new Recorder();
        unify.login(activity, login);
        pump(() -> login.completes > 0);
        String token = login.completed.getString("token");
        assertTrue(PlatformServices.SESSIONS.containsKey(token));
        // The token handed back must be a session PlatformServices issued, and the userId posted
        // to the sessions path must be that session's user.
        assertEquals(PlatformServices.SESSIONS.get(token), PlatformServices.RECEIVED.get(SESSIONS).get("userId"));

        // A 503 from the sessions path makes the token upload fail, which the SDK reports through
        // onError.
        Services.route("api.mobileunify.example", SESSIONS, r -> Services.Reply.json(503, "{}"));
        try {
            Recorder failed = new Recorder();
            unify.login(activity, failed);
            pump(() -> failed.errored);
            assertEquals("登陆失败，请重试", failed.error.getString("err_message"));
        } finally {
            // Restores the normal routes so later tests in this JVM do not see the 503.
            PlatformServices.register();
        }
    }

    @Test
    public void logoutAndExtendListenersComplete() {
        Activity activity = initGame();
        Recorder logout = new Recorder();
        unify.logout(activity, logout);
        pump(() -> logout.completes > 0);

        Recorder extendLogout = new Recorder();
        Recorder extendLogin = new Recorder();
        unify.setExtendListener("logout", extendLogout);
        unify.setExtendListener("login", extendLogin);
        // switchAccount and showLogin drive the channel's own logout and login, which reach the
        // listeners registered by name above; the new login token must also be a known session.
        HuosdkManager.getInstance().switchAccount();
        HuosdkManager.getInstance().showLogin(true);
        pump(() -> extendLogout.completes > 0 && extendLogin.completes > 0);
        assertTrue(PlatformServices.SESSIONS.containsKey(extendLogin.completed.getString("token")));
    }

    private Recorder recharge(Activity activity, String userId, double price, int count, String order)
            throws InterruptedException {
        Recorder pay = new Recorder();
        Map<String, String> obligate = new HashMap<String, String>();
        obligate.put("gameRoleID", "r1");
        // Cleared so the "getPayID 200" line below can only come from this recharge.
        ShadowLog.clear();
        unify.recharge(activity, userId, "元宝", price, count, order, "http://game.example/notify", obligate, pay);
        // The order reply comes (and the wait dialog is hidden) before the main looper shows the dialog.
        long end = System.currentTimeMillis() + 15000;
        // Waits on real time without idling the looper: it stops on an early error from the
        // parameter checks, or once the order reply is logged.
        while (!pay.errored && ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("getPayID 200"))) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        pump(() -> pay.errored || pay.completes > 0);
        // No dialog may be left showing, whether the recharge failed or paid.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return pay;
    }

    @Test
    public void rechargeChecksItsParametersThenPaysThroughTheChannel() throws Exception {
        Activity activity = initGame();
        // A zero price is rejected before any order is made.
        assertEquals("充值参数有误", recharge(activity, "u1", 0, 1, "o").error.getString("err_message"));
        // 60000 alone is under the cap, so the check uses price × count, which is 120000 here.
        assertEquals("充值金额不能大于10万元", recharge(activity, "u1", 60000, 2, "o").error.getString("err_message"));
        // An empty userId is rejected.
        assertEquals("用户id不能为空", recharge(activity, "", 6, 1, "o").error.getString("err_message"));

        String roleId = "role" + System.nanoTime();
        unify.postEnterGameLog(role(roleId), activity);
        // Waits for the entrance log so role data is in place before the paying recharges.
        pump(() -> received("/api/v1/sdk/statics/games/entrance", "roleId", roleId));

        Thread.sleep(2000); // past the double-tap guard after another test's recharge
        String unpaidOrder = "order" + System.nanoTime();
        // The channel is not set to pay, so the order is made and then reported as failed.
        assertEquals("订单支付失败", recharge(activity, "u1", 0.1, 3, unpaidOrder).error.getString("err_message"));
        assertTrue(received("/api/v1/sdk/orders", "gameOrderNo", unpaidOrder));
        // The total is price × count. 0.1 × 3 is posted as "0.3", not as the double
        // 0.30000000000000004.
        assertTrue(received("/api/v1/sdk/orders", "rmb", "0.3"));

        Thread.sleep(2000);
        // A static switch on HuosdkManager, reset in finally so later tests see an unpaid channel
        // again.
        HuosdkManager.setPaid(true);
        try {
            String paidOrder = "order" + System.nanoTime();
            Recorder paid = recharge(activity, "u1", 30, 2, paidOrder);
            assertEquals(paidOrder, paid.completed.getString("game_order_no"));
            // 30 × 2 is reported as "60.0".
            assertEquals("60.0", paid.completed.getString("rmb_yuan"));
            assertTrue(paid.completed.getString("gyyx_order_no").startsWith("GY"));
        } finally {
            HuosdkManager.setPaid(false);
        }
    }

    @Test
    public void rechargeErrorsWhenTheOrderReplyLacksTheOrderNumber() throws Exception {
        Activity activity = initGame();
        // An order reply without gyyxOrderNo must end the recharge with an error.
        Services.route("api.mobileunify.example", "/api/v1/sdk/orders", r -> Services.Reply.json(200, "{}"));
        try {
            Thread.sleep(2000);
            assertTrue(recharge(activity, "u1", 6, 1, "order" + System.nanoTime()).errored);
        } finally {
            PlatformServices.register();
        }
    }

    @Test
    public void rechargeBeforeAnyRoleDataErrors() throws Exception {
        Activity activity = initGame();
        // As after a fresh start: no enter-game log has given a role level yet.
        Field roleLevel = GyyxSDKExtract.class.getDeclaredField("roleLevel");
        roleLevel.setAccessible(true);
        roleLevel.set(GyyxSDKExtract.getInstance(), null);
        Thread.sleep(2000);
        Recorder pay = recharge(activity, "u1", 6, 1, "order" + System.nanoTime());
        assertTrue(pay.errored);
        // The failure comes without an error bundle.
        assertNull(pay.error);
    }

    @Test
    public void waitDialogOfAFinishedScreenIsNotShownOnTheNext() {
        ActivityController<Activity> finished = Robolectric.buildActivity(Activity.class).setup();
        // The wait dialog belongs to an activity that is then destroyed. The next showWaitDialog
        // must build its dialog on the new activity, not reuse the old one.
        UIThreadUtil.showWaitDialog(finished.get());
        finished.pause().stop().destroy();
        Activity next = Robolectric.setupActivity(Activity.class);
        Dialog wait = UIThreadUtil.showWaitDialog(next);
        assertEquals(next, ((ContextWrapper) wait.getContext()).getBaseContext());
        UIThreadUtil.hideDialog(next);
        // hideDialog takes effect through the looper, so the dialog is polled until it is gone.
        pump(() -> !wait.isShowing());
    }

    @Test
    public void aesEncryptsSoItsDecryptReadsItBack() throws Exception {
        String fingerprint = "0123456789abcdefghij0123456789abcdefghij1234";
        // A 44-character text is encrypted with the built-in key and decrypted back unchanged.
        assertEquals(fingerprint, Aes.decrypt(Aes.encrypt(fingerprint.getBytes("UTF-8"))));
    }

    @Test
    public void aesWithAGivenKeyChainsItsBlocks() throws Exception {
        byte[] sealed = Aes.encrypt("sixteen byte key".getBytes("UTF-8"),
                "one 16-byte text".repeat(2).getBytes("UTF-8"));
        // Two equal 16-byte plaintext blocks must give different ciphertext blocks, which a mode
        // that encrypts each block on its own would not do.
        assertFalse(Arrays.equals(Arrays.copyOfRange(sealed, 0, 16), Arrays.copyOfRange(sealed, 16, 32)));
    }

    @Test
    public void orderReplyGivesItsExtendParam() {
        String reply = "{\"data\":{\"gyyxOrderNo\":\"GY1\",\"callBackUrl\":\"https://pay.example/notify\","
                + "\"extendParam\":\"r1\"}}";
        assertEquals("r1", JsonUtil.getExtendParam(reply));
    }

    @Test
    public void streamIsWrittenToTheFolderAndNameGiven() throws Exception {
        Activity activity = initGame();
        File folder = new File(activity.getCacheDir(), "stream");
        byte[] data = "game package".getBytes("UTF-8");
        // The folder path ends in a slash and the file name is given apart from it; the bytes read
        // back must match exactly.
        FileUtil.getInstanse().writeStreamToSDCard(folder.getPath() + "/", "part", new ByteArrayInputStream(data));
        assertArrayEquals(data, Files.readAllBytes(new File(folder, "part").toPath()));
    }

    @Test
    public void fileMd5KeepsItsLeadingZero() throws Exception {
        File file = File.createTempFile("package", ".apk");
        Files.write(file.toPath(), "package-6".getBytes("UTF-8"));
        // The expected hex digest begins with 0, so the result must keep all 32 digits rather than
        // drop the leading zero.
        assertEquals("0a73d564b5fa3c041eacdb938ee12974", FileUtil.getMd5ByFile(file));
    }

    @Test
    public void roleUpdateLogsReachTheServerAndFingerprintComesFromCache() {
        Activity activity = initGame();
        String roleId = "role" + System.nanoTime();
        unify.postUserLevelUpGameLog(role(roleId), activity, true);
        // The same role logs a creation and then a level-up, and each is told apart by
        // isCreateRole.
        pump(() -> received("/api/v2/sdk/statics/games/role/levelup", "isCreateRole", "true"));
        unify.postUserLevelUpGameLog(role(roleId), activity, false);
        pump(() -> received("/api/v2/sdk/statics/games/role/levelup", "isCreateRole", "false"));
        unify.postUpdatingGameLog(role(roleId), activity);
        pump(() -> received("/api/v1/sdk/statics/games/updating", "roleId", roleId));
        unify.postUpdatedGameLog(role(roleId), activity);
        pump(() -> received("/api/v1/sdk/statics/games/updated", "roleId", roleId));

        // Waits until init has cached a non-empty fingerprint. getGyyxLifeFingerprint then answers
        // without pumping and returns the cached value.
        pump(() -> !SharePrefHelper.getStringFromSp(activity, "gyyxsdk_info", "finger_print").isEmpty());
        Recorder fingerprint = new Recorder();
        unify.getGyyxLifeFingerprint(fingerprint);
        assertEquals(SharePrefHelper.getStringFromSp(activity, "gyyxsdk_info", "finger_print"),
                fingerprint.completed.getString("finger_print"));
    }

    @Test
    public void configAnswersExitCompletesAndCrashesAreReported() {
        Activity activity = initGame();
        assertArrayEquals(new boolean[]{true, false, false, false, false},
                unify.hasMethods(new String[]{"logout", "usercenter", "exit", "share", "pay"}));
        // A null list gives null rather than an empty array.
        assertNull(unify.hasMethods(null));
        assertEquals("2001", unify.getExtendMessage("standin-auth-code", 0));
        assertEquals("5f1c2d3e4a5b6c7d8e9f0a1b2c3d4e5f", unify.getExtendMessage("standin-auth-code", 1));
        // An unknown key gives an empty string, and so does getChannelInfo at index 2.
        assertEquals("", unify.getExtendMessage("wrong", 0));
        assertEquals("2001", unify.getChannelInfo(0));
        assertEquals("", unify.getChannelInfo(2));

        Recorder exit = new Recorder();
        unify.exit(activity, exit);
        // exit completes its listener twice, with no pumping needed.
        assertEquals(2, exit.completes);

        String marker = "crash" + System.nanoTime();
        // An uncaught exception on a new thread must be reported to the exception log, with its
        // message in exceptionInformation.
        new Thread(() -> {
            throw new IllegalStateException(marker);
        }).start();
        pump(() -> {
            Map<String, String> params = PlatformServices.RECEIVED.get("/api/v1/sdk/statics/exception");
            return params != null && params.get("exceptionInformation").contains(marker);
        });
    }
}
