/*
 * Start command for the shell app (mvn -B test -Dtest=StartShell): starts the services stand-in and
 * the app from its launcher on the phone stand-in, and runs it to the game page: permission asked
 * and granted, X5 ready, main screen, splash, SDK init, login, game URL loaded with the bridge
 * registered. The system web view under Robolectric runs no page, so this plays the page's first
 * part: the page finishes loading and asks the bridge for the SDK version and the functions.
 */
package stubs.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import cn.mividor.www.gyyxclient.ShellMainActivity;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.Services;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartShell {

    @Test
    public void start() throws Exception {
        Services.start();
        Phone phone = Phone.launcher("shell").shot();
        assertTrue("main screen", phone.waitFor(ShellMainActivity.class, 20000));
        ShellMainActivity main = (ShellMainActivity) phone.top();
        WebView view = (WebView) ((android.view.ViewGroup) main.findViewById(
                main.getResources().getIdentifier("we_sdk", "id", main.getPackageName()))).getChildAt(0);
        ShadowWebView web = shadowOf(view);
        assertTrue("game page", phone.runUntil(() -> String.valueOf(web.getLastLoadedUrl()).contains("&eId="), 30000));
        System.out.println("[start] game page " + web.getLastLoadedUrl());
        phone.run(1000);

        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        String[] calls = {"hybird_sdk_version", "hybrid_get_supportFunction"};
        for (int i = 0; i < calls.length; i++) {
            String queue = "[{\"handlerName\":\"" + calls[i] + "\",\"callbackId\":\"cb_" + i + "\"}]";
            web.getWebViewClient().shouldOverrideUrlLoading(view, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
            System.out.println("[start] page asked " + calls[i] + ", bridge answered " + web.getLastLoadedUrl());
        }
        phone.run(500).shot();
    }
}
