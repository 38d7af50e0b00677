/*
 * Fills GyConstants in one pass from the telephony, Wi-Fi, connectivity and activity services,
 * display metrics, package info, Build and secure settings. Call it with a context before reading
 * those fields. Only the IMEI read and the version lookup have fallbacks.
 */
package cn.mividor.mobile.shell.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.mividor.extension.util.VersionUtil;

public class ProjectUtils {

    /** Fills the device values of GyConstants. */
    public static void initDeviceInfo(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDeviceId can also return null, which is stored as is.
            GyConstants.imei = telephony.getDeviceId();
        } catch (SecurityException e) {
            // Android 10 and later give the IMEI to system apps only
            GyConstants.imei = "";
        }
        GyConstants.operators = telephony.getNetworkOperatorName();
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        GyConstants.macAddress = wifi.getConnectionInfo().getMacAddress();
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The type name of the active network, such as "WIFI" or "MOBILE", or "none" when there is
        // no active network.
        GyConstants.netWork = network == null ? "none" : network.getTypeName();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For a 1080 by 2340 display this gives "1080*2340".
        GyConstants.resolution = metrics.widthPixels + "*" + metrics.heightPixels;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // Total RAM in bytes as a decimal string.
        GyConstants.phoneRam = String.valueOf(memory.totalMem);
        try {
            GyConstants.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // A failed lookup leaves "" rather than null.
            GyConstants.appVersion = "";
        }
        GyConstants.sdkVersion = VersionUtil.getVersion();
        GyConstants.manufacturer = Build.MANUFACTURER;
        GyConstants.osType = "android";
        GyConstants.deviceModel = Build.MODEL;
        GyConstants.deviceVersion = Build.VERSION.RELEASE;
        GyConstants.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
