/*
 * Writes error and info messages to the Android log under the fixed tag "shell".
 */
package cn.mividor.mobile.shell.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "shell";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
