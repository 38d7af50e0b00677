package cn.mividor.mobile.shell.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import cn.mividor.mobile.shell.util.LogUtil;
import cn.mividor.mobile.shell.widget.X5WebView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The page talks to native code by navigating to yy:// URLs: "yy://return/_fetchQueue/<queue>"
 * carries the page's messages, any other yy:// URL says that messages wait to be fetched. The
 * bridge script is injected each time a page finishes loading.
 */
public class BridgeWebViewClient extends WebViewClient {

    public static final String YY_SCHEME = "yy://";
    public static final String YY_RETURN_DATA = "yy://return/";

    /**
     * Static, so the activity set last is used by every client.
     */
    private static Activity activity;
    private final X5WebView webView;

    public BridgeWebViewClient(X5WebView webView) {
        this.webView = webView;
    }

    /** The activity that opens links meant for other apps (tel:, payment and chat apps). */
    public static void setContent(Activity content) {
        activity = content;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(YY_RETURN_DATA)) {
            webView.handlerReturnData(url);
            return true;
        }
        if (url.startsWith(YY_SCHEME)) {
            webView.flushMessageQueue();
            return true;
        }
        // URLs that are neither http(s) nor file go to other apps. This returns true even when no
        // app opens one, so the WebView never loads it. With no activity set, the WebView handles
        // it.
        if (activity != null && !URLUtil.isNetworkUrl(url) && !URLUtil.isFileUrl(url)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                LogUtil.e("no app opens " + url);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every load, reloads included.
        webView.loadBridgeScript();
    }
}
