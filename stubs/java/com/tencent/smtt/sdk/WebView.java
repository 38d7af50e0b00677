/*
 * Stand-in for the X5 (TBS) web engine's WebView: a FrameLayout around the system
 * android.webkit.WebView, with the X5 client and settings types adapted onto it.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView view;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        return new WebSettings(view.getSettings());
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void setWebViewClient(final WebViewClient client) {
        // Only two callbacks reach the client here; X5 forwards its others too.
        view.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                client.onPageFinished(WebView.this, url);
            }
        });
    }

    public void setWebChromeClient(WebChromeClient client) {
        // Ignores the client and installs a plain system one; X5 calls the given client.
        view.setWebChromeClient(new android.webkit.WebChromeClient());
    }

    public void onResume() {
        view.onResume();
    }

    public void onPause() {
        view.onPause();
    }

    public void destroy() {
        view.destroy();
    }
}
