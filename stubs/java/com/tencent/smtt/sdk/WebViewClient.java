/*
 * Stand-in for the X5 (TBS) web engine's WebViewClient; WebView adapts the system client's
 * callbacks onto it.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
