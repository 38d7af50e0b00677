/*
 * Gathers app and device facts for crash reports: version name and code from the app's own package
 * info, internal storage in whole megabytes, brand with model, Wi-Fi MAC and IMEI. Lookups that
 * can throw fall back instead: the package info to an empty PackageInfo, the MAC and IMEI to "".
 */
package cn.mividor.extension.util.crasheporter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

public class DeviceInfo {

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			// An empty PackageInfo has no version name and version code 0, so getAppVersion then
			// gives null and getAppVersionCode gives "0".
			return new PackageInfo();
		}
	}

	public static String getAppVersion(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static String getAppVersionCode(Context context) {
		return String.valueOf(getPackageInfo(context).versionCode);
	}

	/**
	 * 内部存储可用空间(M)
	 */
	public static long getAvailableInternalMemorySize(Context context) {
		// Integer division truncates, so 1,572,864 available bytes / 1024 / 1024 gives 1.
		return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() / 1024 / 1024;
	}

	/**
	 * 内部存储总空间(M)
	 */
	public static long getTotalInternalMemorySize() {
		return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes() / 1024 / 1024;
	}

	public static String getDeviceBrand(Context context) {
		return Build.BRAND + " " + Build.MODEL;
	}

	public static String getMacAddr(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 无权限或系统不再提供时返回""
	 */
	public static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}
}
