package cn.mividor.gyyxsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.Toast;

import cn.mividor.gyyxsdk.GyyxListener;

import java.util.ArrayList;

/**
 * Static helpers for UI-thread work and dialogs; the wait dialog is shared through one static
 * field.
 */
public class UIThreadUtil {

	/**
	 * The single shared wait dialog; null means none is in use (none was shown, or hideDialog has
	 * taken it to dismiss) and the next show builds one.
	 */
	static Dialog reDialog = null;

	private UIThreadUtil() {

	}

	/**
	 * Returns true only if a running service's class name equals serviceName exactly.
	 */
	public static boolean isServiceWorked(Context context, String serviceName) {
		ActivityManager myManager = ((ActivityManager) context
				.getSystemService("activity"));
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(Integer.MAX_VALUE);
		for (int i = 0; i < runningService.size(); i++) {
			if (!runningService.get(i).service
					.getClassName().equals(serviceName))
				continue;
			return true;

		}

		return false;

	}

	/**
	 * The context must be an Activity, or the cast throws ClassCastException; the toast is posted
	 * to that activity's UI thread.
	 */
	public static void showToast(final Context context, final String msg) {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {

				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

			}

		});
	}

	/**
	 * The context must be an Activity; the runnable is queued on its UI thread.
	 */
	public static void runRunable(Context context, Runnable runnable) {
		((Activity) context).runOnUiThread(runnable);
	}

	/**
	 * 显示等待加载对话框
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized Dialog showWaitDialog(Context context) {

		// The dialog is reused while reDialog is non-null and belongs to this activity; one left
		// by another activity, which may have finished, is replaced.
		if (reDialog == null || reDialog.getOwnerActivity() != context) {

			reDialog = new Dialog(context, RHelper.getStyleResIDByName(context,
					"draw_dialog"));
			reDialog.setOwnerActivity((Activity) context);

			reDialog.setContentView(RHelper.getLayoutResIDByName(context,
					"flypig_dialog_loading"));
			// Not cancelable, so only hideDialog can remove the dialog.
			reDialog.setCancelable(false);

			WindowManager.LayoutParams winlp = reDialog.getWindow()
					.getAttributes();

			// Both sides are a third of the device width, so the dialog is square; a width of 1080
			// gives 360 by 360.
			winlp.height = ScreenUtil.getDeviceWidth(context) / 3;

			winlp.width = ScreenUtil.getDeviceWidth(context) / 3;

			reDialog.getWindow().setAttributes(winlp);
		}
		reDialog.show();
		return reDialog;
	}

	/**
	 * The dismissal is posted to the UI thread; reDialog is cleared at once (under the same lock as
	 * showWaitDialog, as replies call this from their own threads), so a show that comes before the
	 * posted dismissal builds a new dialog instead of reusing the one being dismissed.
	 */
	public static synchronized void hideDialog(Context context) {
		if (reDialog != null) {
			final Dialog dialog = reDialog;
			reDialog = null;
			runRunable(context, new Runnable() {

				@Override
				public void run() {
					LogUtil.e("dialog不为空 dissmiss");
					dialog.dismiss();

				}
			});

		}

	}

	/**
	 * Confirm calls listener.onComplete(null) and cancel calls listener.onCancel(); listener must
	 * not be null.
	 */
	public static void showExitDialog(final Context context,
			final GyyxListener listener) {

		AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
		normalDialog.setIcon(RHelper.getDrawableResIDByName(context,
				"flypig_account_select_logo"));
		normalDialog.setTitle("退出弹框");
		normalDialog.setMessage("是否退出游戏?");
		normalDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onComplete(null);
					}
				});
		normalDialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				});
		// 显示
		normalDialog.show();

	}
}
