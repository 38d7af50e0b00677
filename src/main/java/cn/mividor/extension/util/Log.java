/*
 * A thin logging facade: the one-argument methods add the LOG_SDK_TAG tag and forward to the
 * two-argument ones, which pass the call on to LogUtil.
 */
package cn.mividor.extension.util;

public class Log {

    public final static String LOG_SDK_TAG = "GYYX_UNIFY_SDK";

    /**
     * 日志开关，当前为空实现
     *
     * @param onOff
     */
    public static void setDebugLog(boolean onOff) {
    }

    public static void d(String str) {
        // Unlike the other one-argument methods, this forwards to LogUtil without adding
        // LOG_SDK_TAG.
        LogUtil.d(str);
    }

    public static void i(String str) {
        i(LOG_SDK_TAG, str);
    }

    public static void e(String str) {
        e(LOG_SDK_TAG, str);
    }

    public static void v(String str) {
        v(LOG_SDK_TAG, str);
    }

    public static void w(String str) {
        w(LOG_SDK_TAG, str);
    }

    public static void e(String tag, String msg, Throwable tr) {
        // The only method that bypasses LogUtil, calling android.util.Log directly with the
        // Throwable.
        android.util.Log.e(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtil.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        LogUtil.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }
}
