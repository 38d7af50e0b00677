package cn.mividor.gyyxsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import cn.mividor.gyyxsdk.utils.manager.GyConstants;

/**
 * Screen size and orientation of the game's window.
 */
public class ScreenUtil {

	private ScreenUtil() {
	}

	/**
	 * The game window's orientation, as setRequestedOrientation takes it.
	 */
	public static int getScreenOrientation(Activity activity) {
		// Any orientation other than landscape, such as square or undefined, counts as portrait.
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	/**
	 * Records the game window's size in GyConstants, where the floating bar reads it.
	 */
	public static void initWindowScreen(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// Width and height follow the current rotation, so call this again after rotating to keep
		// GyConstants current.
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
