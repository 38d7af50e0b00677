/*
 * Debounces taps with two static timestamps, returning true when a call comes too soon after an
 * earlier one.
 */
package cn.mividor.extension.util;

public class DateTimeUtil {

    private static long lastClickTime = 0L;

    /**
     * 用户连续点击时间控制
     *
     * @return true表示连续点击
     */
    public static boolean buttonIsDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Updated on every call, so taps that keep coming less than 1500 ms apart all return true.
        lastClickTime = time;
        android.util.Log.e("GYYX_SDK", "time=" + time + ".timed=" + timeD);
        // The lower bound rejects a zero gap, so two calls in the same millisecond return false.
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        return false;
    }

    private static long lastPayClickTime = 0L;
    /**
     * 支付上一个页面点击确定支付按钮，防止多次点击
     *
     * @return true表示连续点击
     */
    public static boolean payIsDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastPayClickTime;
        LogUtil.e("payIsDoubleClick  time=" + time + ".timed=" + timeD);
        if (0 < timeD && timeD < 2000) {
            return true;
        } else {
            // Only accepted clicks move the window: clicks 1500 ms and then 2500 ms after an
            // accepted one return true, then false.
            lastPayClickTime = time;
        }
        return false;
    }


}
