/*
 * Runs the share flow of GyyxSDKUnify end to end under Robolectric. Before each test a game is
 * initialised and an enter-game log is posted. share fills a ShareBean, checks that the
 * ShareDialog shows every row, taps one, and pumps until the Recorder hears complete, error or
 * cancel. Each channel's outcome is read from static fields on the WeChat and Weibo SDK classes,
 * and from the parameters PlatformServices recorded for the click and success log paths.
 * ShareContent.shareCode carries the log code from a click log to the later success log.
 */
package cn.mividor.platform;

import static cn.mividor.platform.UnifyRun.initGame;
import static cn.mividor.platform.UnifyRun.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import cn.mividor.extension.thirdparty.share.ShareBean;
import cn.mividor.extension.thirdparty.share.ShareContent;
import cn.mividor.extension.thirdparty.share.ShareContent.ShareType;
import cn.mividor.extension.thirdparty.share.ShareDialog;
import cn.mividor.platform.UnifyRun.Recorder;

import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.PlatformServices;

@RunWith(RobolectricTestRunner.class)
public class GyyxSDKUnifyShareTest {
    private static final String CLICK_LOG = "/api/v1/sdk/statics/share";
    private static final String URL = "http://game.example/share";
    private Activity activity;

    @Before
    public void enterGame() {
        activity = initGame();
        Map<String, String> role = new HashMap<String, String>();
        role.put("userId", "u1");
        role.put("roleId", "r1");
        role.put("serverId", "s1");
        role.put("roleLevel", "3");
        GyyxSDKUnify.getInstance().postEnterGameLog(role, activity);
    }

    /**
     * True only when that path has a record and its field equals value, so a path that was never
     * called gives false rather than failing.
     */
    private static boolean received(String path, String field, String value) {
        Map<String, String> params = PlatformServices.RECEIVED.get(path);
        return params != null && value.equals(params.get(field));
    }

    /** Shares as a game does: the dialog shows the three channels and cancel, the player taps one row. */
    private Recorder share(ShareType type, String text, String row) {
        ShareBean bean = new ShareBean();
        bean.setShareType(type);
        bean.setShareText(text);
        bean.setShareUrl(URL);
        Recorder listener = new Recorder();
        GyyxSDKUnify.getInstance().share(activity, bean, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        // The three channels and the row about to be tapped must all be visible, so the cancel row
        // is checked as well when it is the one tapped.
        for (String id : new String[]{"rl_adapter_weibo", "rl_adapter_wechat", "rl_adapter_wechattimeline", row}) {
            assertTrue(dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).isShown());
        }
        dialog.findViewById(activity.getResources().getIdentifier(row, "id", activity.getPackageName())).performClick();
        // Waits for whichever result comes first. The dialog must be dismissed after the tap in
        // every case, including cancel.
        pump(() -> listener.completes > 0 || listener.errored || listener.cancelled);
        assertFalse(dialog.isShowing());
        return listener;
    }

    /** A text share and a web share reach WeChat's chat or moments; the click log's log_code is kept for the next log. */
    private void sharesToWeChat(String channel, String row, int scene) {
        // The nanoTime suffix makes the text unique, so a click log from an earlier share or test
        // cannot satisfy received().
        String text = channel + System.nanoTime();
        // Captured so the pump below can wait until the click log's reply has replaced the code.
        String before = ShareContent.shareCode;
        assertEquals(channel, share(ShareType.TEXT, text, row).completed.getString("share_type_string"));
        // The scene is what separates a chat share from a moments share, since both go through the
        // same WeChat API object.
        assertEquals(scene, WXAPIFactory.shared.scene);
        assertEquals(text, ((WXTextObject) WXAPIFactory.shared.message.mediaObject).text);
        pump(() -> received(CLICK_LOG, "share_content", text) && received(CLICK_LOG, "share_channl", channel)
                && !ShareContent.shareCode.equals(before));
        // The code after the text share's click log; the web share's own click log may replace it
        // before its success log is sent.
        String kept = ShareContent.shareCode;

        assertEquals(channel, share(ShareType.WEB, text, row).completed.getString("share_type_string"));
        assertEquals(scene, WXAPIFactory.shared.scene);
        assertEquals(URL, ((WXWebpageObject) WXAPIFactory.shared.message.mediaObject).webpageUrl);
        // The success log takes the code kept at that moment: this click's, if its answer came first.
        pump(() -> received("/api/v1/sdk/statics/share/success", "logCode", kept)
                || received("/api/v1/sdk/statics/share/success", "logCode", ShareContent.shareCode));
    }

    @Test
    public void wechatSharesToTheChatAndRefusesAnEmptyShare() {
        sharesToWeChat("WECHAT", "rl_adapter_wechat", SendMessageToWX.Req.WXSceneSession);
        // An empty text is refused through onError, not sent to WeChat.
        assertTrue(share(ShareType.TEXT, "", "rl_adapter_wechat").errored);
    }

    @Test
    public void wechatMomentsSharesToTheTimeline() {
        sharesToWeChat("WECHAT_TIMELINE", "rl_adapter_wechattimeline", SendMessageToWX.Req.WXSceneTimeline);
    }

    @Test
    public void weiboPostsTextAndLink() {
        String text = "weibo" + System.nanoTime();
        assertEquals("WEIBO", share(ShareType.TEXT, text, "rl_adapter_weibo").completed.getString("share_type_string"));
        // WbShareHandler.posted holds the last message. A text share fills textObject, and a web
        // share puts URL into mediaObject.actionUrl.
        assertEquals(text, WbShareHandler.posted.textObject.text);
        assertEquals("WEIBO", share(ShareType.WEB, text, "rl_adapter_weibo").completed.getString("share_type_string"));
        assertEquals(URL, WbShareHandler.posted.mediaObject.actionUrl);
        pump(() -> received(CLICK_LOG, "share_content", text) && received(CLICK_LOG, "share_channl", "WEIBO"));
    }

    @Test
    public void cancelReportsCancel() {
        // The cancel row ends with onCancel and no completion.
        assertTrue(share(ShareType.TEXT, "cancel", "rl_adapter_cancel").cancelled);
    }
}
