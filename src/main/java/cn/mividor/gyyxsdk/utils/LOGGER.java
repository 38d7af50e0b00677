package cn.mividor.gyyxsdk.utils;

import android.util.Log;

/**
 * Logs caught exceptions that the SDK goes on past.
 */
public class LOGGER {

	private LOGGER() {
	}

	public static void info(Throwable e) {
		// Logged at info level, with the exception's text as the message and its stack trace
		// attached.
		Log.i(LogUtil.TAG, String.valueOf(e), e);
	}
}
