/*
 * Loads the URL from the "webUrl" intent extra into a WebView with JavaScript on. Four buttons go
 * back, forward, reload or close. After each page finishes, back and forward are enabled only when
 * the history allows, and a progress bar shows while loading. All views are found by resource name
 * at runtime.
 */
package cn.mividor.extension.thirdparty.webcontent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.mividor.extension.util.RHelper;

/**
 * 网页界面：打开intent中webUrl的地址，可后退、前进、刷新、关闭
 */
public class GyyxWebContent extends Activity implements View.OnClickListener {
	private WebView webView;
	private ProgressBar progressBar;
	private View btnBack;
	private View btnNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_web_content"));
		webView = (WebView) findViewById(RHelper.getIdResIDByName(this, "wv_content"));
		progressBar = (ProgressBar) findViewById(RHelper.getIdResIDByName(this, "pb_web_progress"));
		btnBack = findViewById(RHelper.getIdResIDByName(this, "btn_back"));
		btnNext = findViewById(RHelper.getIdResIDByName(this, "btn_next"));
		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		findViewById(RHelper.getIdResIDByName(this, "btn_refresh")).setOnClickListener(this);
		findViewById(RHelper.getIdResIDByName(this, "btn_close")).setOnClickListener(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Set only when a page finishes, so until the first page ends the buttons keep
				// whatever state the layout gives them.
				btnBack.setEnabled(view.canGoBack());
				btnNext.setEnabled(view.canGoForward());
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// For example, 40 shows the bar at 40, and 100 hides it.
				progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		// With no "webUrl" extra, null is passed to loadUrl.
		webView.loadUrl(getIntent().getStringExtra("webUrl"));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Ids are looked up by name on each click rather than stored.
		if (id == RHelper.getIdResIDByName(this, "btn_back")) {
			webView.goBack();
		} else if (id == RHelper.getIdResIDByName(this, "btn_next")) {
			webView.goForward();
		} else if (id == RHelper.getIdResIDByName(this, "btn_refresh")) {
			webView.reload();
		} else {
			// Only four views have this listener, so the remaining case is the close button, which
			// ends the activity.
			finish();
		}
	}
}
