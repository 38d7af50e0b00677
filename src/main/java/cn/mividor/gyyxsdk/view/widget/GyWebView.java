/*
 * Hosts an inner WebView, found by id inside a named layout inflated into this view, and loads a
 * page into it while a wait dialog is shown. Callers set the address with setWebUrl and then call
 * loadWebUrl, which opens the dialog, starts loading and configures the inner view. The inner
 * WebChromeClient closes that dialog when progress reaches 100. Links clicked in the page open in
 * the same inner view, and the back key steps back through its history before falling through to
 * the default handling.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;

/** 加载页面内容的webview **/
public class GyWebView extends WebView {

	private WebView layout = null;
	private String webUrl;
	private Dialog dialog;
	private WebView wbContent;

	public GyWebView(Context context) {
		super(context);
		init(context);
	}

	public GyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		if (layout == null) {
			layout = (WebView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(RHelper.getLayoutResIDByName(context, "flypig_widget_webview"), this);
		}
		wbContent = (WebView) layout.findViewById(RHelper.getIdResIDByName(context, "wb_webview_content"));
	}

	public void loadWebUrl(Context context) {
		dialog = UIThreadUtil.showWaitDialog(context);
		WebSettings mWebSetting = wbContent.getSettings();
		// webUrl must already have been set through setWebUrl before this call.
		wbContent.loadUrl(webUrl);
		// 设置缩放及页面适配
		mWebSetting.setSupportZoom(true);
		mWebSetting.setBuiltInZoomControls(true);
		mWebSetting.setJavaScriptEnabled(true);
		mWebSetting.setUseWideViewPort(true);
		mWebSetting.setLoadWithOverviewMode(true);
		// 设置缓存模式
		mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebSetting.setBuiltInZoomControls(false);
		wbContent.requestFocus();
		wbContent.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this widget
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		wbContent.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through the inner view's history; when there is none, the key goes to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wbContent.canGoBack()) {
			wbContent.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				// Closes the dialog opened by loadWebUrl; this client is installed only there,
				// after the dialog exists.
				dialog.dismiss();
			}
			super.onProgressChanged(view, newProgress);
		}
	}

}
