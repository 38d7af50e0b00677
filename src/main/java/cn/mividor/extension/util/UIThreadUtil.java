/*
 * Android UI helpers: a running-service check, toasts and runnables posted to an Activity's UI
 * thread, and one shared loading dialog. showWaitDialog creates or reuses the static reDialog, and
 * hideDialog dismisses and clears it, so the two work as a pair. The dialog's size is taken from
 * the display width.
 */
package cn.mividor.extension.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;

public class UIThreadUtil {
	/**
	 * Shared by all callers; null means no dialog has been built yet or the last one was hidden.
	 */
	static Dialog reDialog = null;
	
	/**
	 * Compares each running service's class name exactly with serviceName, so serviceName must be
	 * the fully qualified class name. Returns true on the first match and false when none matches.
	 */
	public static boolean isServiceWorked(Context mContext,
			String serviceName) {
		ActivityManager myManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(Integer.MAX_VALUE);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName()
					.equals(serviceName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * context must be an Activity, or the cast throws ClassCastException. The toast is posted to
	 * that Activity's UI thread, so this may be called from any thread.
	 */
	public static void showToast(final Context context,final String msg) {
		((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public static void runRunable(final Context context,final Runnable runnable){
		((Activity)context).runOnUiThread(runnable);
	}
	/**
	 * 显示等待对话框
	 * @param context
	 * @return
	 */
	public static Dialog showWaitDialog(Context context)   
    {  
		LogUtil.e("showWaitDialog");
		// Rebuilds when no dialog exists yet or the cached one belongs to another Activity, so
		// each Activity gets its own dialog instead of reusing one bound to a different context.
		if(reDialog == null || ((ContextWrapper) reDialog.getContext()).getBaseContext() != context){
			LogUtil.e("showWaitDialog new");
			reDialog=new Dialog(context, RHelper.getStyleResIDByName(context, "adapter_draw_dialog")); 
	        reDialog.setContentView(RHelper.getLayoutResIDByName(context, "adapter_dialog_loading"));
	        reDialog.setCancelable(false);
			WindowManager.LayoutParams winlp =reDialog.getWindow()
					.getAttributes();
			// Makes a square window one third of the display width on each side; for example, a
			// 1080 px wide display gives 360 x 360.
			winlp.height = getDeviceWidth(context)/3;  
			winlp.width = getDeviceWidth(context)/3;  
			reDialog.getWindow().setAttributes(winlp); 
		}
		LogUtil.e("showWaitDialog show");
	   // Unlike hideDialog, show runs on the calling thread, so call this from the UI thread.
	   reDialog.show();
       return reDialog;  
    }  
	/**
	 * 隐藏对话框
	 * @param context
	 */
    public static void hideDialog(Context context){
    		// Dismissal is posted to the UI thread. Clearing reDialog makes the next
    		// showWaitDialog build a new dialog.
    		runRunable(context, new Runnable() {
				
				@Override
				public void run() {
					LogUtil.e("dialog不为空 dissmiss");
					if(reDialog !=null){
						reDialog.dismiss();
						reDialog = null;
					}
				}
			});
    }
	
    private static int getDeviceWidth(Context mContext) {
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return display.getWidth();
	}

	private static int getDeviceHeight(Context mContext) {
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return display.getHeight();
	}
}
