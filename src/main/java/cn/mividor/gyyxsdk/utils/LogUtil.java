package cn.mividor.gyyxsdk.utils;

import android.util.Log;

/**
 * The SDK's log, under the tag GYYX_SDK.
 */
public class LogUtil {

	/**
	 * Package-visible so LOGGER logs under this same tag.
	 */
	static final String TAG = "GYYX_SDK";

	private LogUtil() {
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
