/*
 * Each getInstance makes a new helper for the activity. Showing posts the wait dialog through
 * UIThreadUtil.runRunable, while hiding calls UIThreadUtil.hideDialog on the caller's thread.
 */
package cn.mividor.extension.util;

import android.app.Activity;

/**
 * 进度条：使用UIThreadUtil的等待对话框
 */
public class ProgressbarHelper {
	private final Activity activity;

	private ProgressbarHelper(Activity activity) {
		this.activity = activity;
	}

	public static ProgressbarHelper getInstance(Activity activity) {
		return new ProgressbarHelper(activity);
	}

	public void showProgressbar() {
		UIThreadUtil.runRunable(activity, new Runnable() {
			@Override
			public void run() {
				UIThreadUtil.showWaitDialog(activity);
			}
		});
	}

	public void hideProgressbar() {
		UIThreadUtil.hideDialog(activity);
	}
}
