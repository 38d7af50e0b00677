package cn.mividor.gyyxsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.mividor.gyyxsdk.utils.manager.GyConstants;

/**
 * Screen size and orientation of the game's window.
 */
public class ScreenUtil {

	private ScreenUtil() {
	}

	public static int getScreenOrientation(Activity activity) {
		return activity.getResources().getConfiguration().orientation;
	}

	/**
	 * Records the game window's size in GyConstants, where the floating bar reads it.
	 */
	public static void initWindowScreen(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		GyConstants.setScreenWidth(metrics.widthPixels);
		GyConstants.setScreenHeight(metrics.heightPixels);
	}

	public static int getDeviceWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int px2dip(Context context, float pxValue) {
		return Util.px2dip(context, pxValue);
	}
}
