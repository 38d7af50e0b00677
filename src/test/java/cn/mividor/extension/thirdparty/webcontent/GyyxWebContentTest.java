/*
 * Checks the web content screen. loadWebContentView starts it with an intent, and the test builds
 * the activity from that intent. Its WebView must load the given URL, and the back, forward,
 * refresh and close buttons must call the matching WebView methods or finish the screen.
 */
package cn.mividor.extension.thirdparty.webcontent;

import static cn.mividor.platform.UnifyRun.initGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.mividor.extension.util.RHelper;
import cn.mividor.platform.GyyxSDKUnify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GyyxWebContentTest {

    @Test
    public void opensTheUrlAndItsButtonsAct() {
        Activity game = initGame();
        GyyxSDKUnify.getInstance().loadWebContentView("https://game.example/notice");
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Robolectric records started activities instead of launching them, so the consumed intent
        // is replayed through buildActivity.
        Activity page = Robolectric.buildActivity(GyyxWebContent.class, intent).setup().get();
        WebView webView = (WebView) page.findViewById(RHelper.getIdResIDByName(page, "wv_content"));
        ShadowWebView web = shadowOf(webView);
        assertEquals("https://game.example/notice", web.getLastLoadedUrl());

        // Two history entries are pushed so going back and going forward each have a page to
        // reach.
        web.pushEntryToHistory("https://game.example/notice");
        web.pushEntryToHistory("https://game.example/notice/2");

        page.findViewById(RHelper.getIdResIDByName(page, "btn_back")).performClick();
        page.findViewById(RHelper.getIdResIDByName(page, "btn_next")).performClick();
        page.findViewById(RHelper.getIdResIDByName(page, "btn_refresh")).performClick();
        // The shadow counts each call, so each count must be exactly one after one click per
        // button.
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());
        assertEquals(1, web.getReloadInvocations());
        page.findViewById(RHelper.getIdResIDByName(page, "btn_close")).performClick();
        assertTrue(page.isFinishing());
    }
}
