/*
 * Shows a non-cancelable dialog holding the given image for SHOW_MILLIS, then dismisses it and
 * calls the listener's OnSuccess. The timer starts in the constructor, not in show(), and the
 * style, layout and image view are found by resource name at runtime.
 */
package cn.mividor.extension.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import cn.mividor.extension.util.RHelper;

/**
 * 闪屏：显示闪屏图片，结束后回调OnSuccess
 */
public class GySplashScreenDialog extends Dialog {
	private static final long SHOW_MILLIS = 1500;

	public interface InitListener {
		void OnSuccess();
	}

	public GySplashScreenDialog(Context context, final InitListener listener, int drawableResId) {
		super(context, RHelper.getStyleResIDByName(context, "gydialog"));
		setContentView(RHelper.getLayoutResIDByName(context, "layout_splash"));
		((ImageView) findViewById(RHelper.getIdResIDByName(context, "img_gysplash"))).setImageResource(drawableResId);
		// The back key cannot close it, so OnSuccess is reached only through the timer.
		setCancelable(false);
		// new Handler() binds to the constructing thread's Looper, so construction must happen on
		// a thread that has one, normally the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
				listener.OnSuccess();
			}
		}, SHOW_MILLIS);
	}
}
