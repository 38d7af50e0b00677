package cn.mividor.mobile.shell.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import cn.mividor.mobile.shell.widget.X5WebView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewClientTest {

    private Activity activity;
    private X5WebView bridge;
    private WebView view;
    private ShadowWebView shadow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bridge = new X5WebView(activity);
        // X5WebView holds the real WebView as child 0, and only that child's shadow sees the
        // client and the loads.
        view = (WebView) bridge.getChildAt(0);
        shadow = shadowOf(view);
    }

    /**
     * True means the bridge client consumed the URL; false lets the WebView load it itself.
     */
    private boolean navigate(String url) {
        return shadow.getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    private void pageSends(String queue) throws Exception {
        // The queue is URL-encoded after _fetchQueue/ as the page script sends it, and the assert
        // fails any message the client did not consume.
        assertTrue(navigate("yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8")));
    }

    /** The message that the last javascript: URL handed to the page. */
    private JSONObject toPage() throws Exception {
        String url = shadow.getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        assertTrue(url, url.startsWith(prefix) && url.endsWith("');"));
        // Drops the prefix and the three closing characters "');". It then turns %25 back into %,
        // \' into ' and \\ into \. For example, it\'s 100%25 \\ done! becomes it's 100% \ done!.
        String json = url.substring(prefix.length(), url.length() - 3).replace("%25", "%");
        return new JSONObject(json.replace("\\'", "'").replace("\\\\", "\\"));
    }

    @Test
    public void answersCarryTheCallbackIds() throws Exception {
        final List<String> pageAnswers = new ArrayList<>();
        bridge.callHandler("paySuccess", "order-1", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                pageAnswers.add(data);
            }
        });
        // A call made before the page has finished loading is queued; onPageFinished flushes it as
        // one javascript: URL.
        assertNull("held until the page has loaded", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(view, "https://game.example/");
        JSONObject call = toPage();
        assertEquals("paySuccess", call.getString("handlerName"));
        assertEquals("order-1", call.getString("data"));
        assertTrue(call.getString("callbackId").startsWith("JAVA_CB_"));

        pageSends("[{\"responseId\":\"" + call.getString("callbackId") + "\",\"responseData\":\"ok\"}]");
        // A second answer with the same responseId does not reach the callback again, so the list
        // holds only "ok": the callback is dropped after its first use.
        pageSends("[{\"responseId\":\"" + call.getString("callbackId") + "\",\"responseData\":\"again\"}]");
        assertEquals("[ok]", pageAnswers.toString());

        bridge.callHandler("openjzReg", "", null);
        // With a null callback the message carries no callbackId, so the page cannot answer it.
        assertFalse(toPage().has("callbackId"));

        bridge.registerHandler("echo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(data + "!");
            }
        });
        // The Java literal \\\\ is \\ in the JSON, which is one backslash after parsing. The reply
        // checks that the quote, percent sign and backslash survive the escaping in both
        // directions.
        pageSends("[{\"handlerName\":\"echo\",\"data\":\"it's 100% \\\\ done\",\"callbackId\":\"cb_7_1\"}]");
        JSONObject answer = toPage();
        assertEquals("cb_7_1", answer.getString("responseId"));
        assertEquals("it's 100% \\ done!", answer.getString("responseData"));

        // This signal makes the client ask the page for its queue rather than carry any data.
        assertTrue(navigate("yy://__QUEUE_MESSAGE__/"));
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadow.getLastLoadedUrl());
    }

    @Test
    public void missingHandlerGoesToTheDefaultHandler() throws Exception {
        shadow.getWebViewClient().onPageFinished(view, "https://game.example/");
        // The first load after the page finishes; it is kept so the later asserts can show that no
        // answer was loaded after it.
        String script = shadow.getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:") && script.contains("_handleMessageFromNative"));

        pageSends("[{\"handlerName\":\"nobody\",\"data\":\"x\",\"callbackId\":\"cb_1\"}]");
        // Without a default handler, an unknown handler name produces no reply even though a
        // callbackId was given.
        assertEquals("no handler, no answer", script, shadow.getLastLoadedUrl());

        bridge.setDefaultHandler(new DefaultHandler());
        pageSends("[{\"handlerName\":\"nobody\",\"data\":\"x\"}]");
        assertEquals("no callback id, no answer", script, shadow.getLastLoadedUrl());
        pageSends("[{\"handlerName\":\"nobody\",\"data\":\"x\",\"callbackId\":\"cb_2\"}]");
        assertEquals("cb_2", toPage().getString("responseId"));
        assertEquals("DefaultHandler response data", toPage().getString("responseData"));
    }

    @Test
    public void linksForOtherAppsOpenThoseApps() {
        // Gives the client the activity it starts outside intents from.
        BridgeWebViewClient.setContent(activity);
        assertTrue(navigate("tel:10086"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("tel:10086"), intent.getData());
        // A web link stays in the WebView instead of opening another app.
        assertFalse(navigate("https://game.example/next"));
    }
}
