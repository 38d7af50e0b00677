/*
 * Reads identifiers and hardware facts for requests. IMEI and Wi-Fi MAC are read inside try/catch,
 * and a null becomes "". The class also gives the operator name, screen resolution through Util,
 * total internal storage in bytes, and the model.
 */
package cn.mividor.gyyxsdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

/**
 * Device facts sent with every request. A fact the system withholds reads as "".
 */
public class DeviceInfo {

	private DeviceInfo() {
	}

	public static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMacAddr(Context context) {
		try {
			String mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getResolutionByContext(Context context) {
		return Util.getResolution(context);
	}

	public static String getOperators(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A null TelephonyManager gives ""; whatever getNetworkOperatorName returns is passed on
		// as is.
		return tm == null ? "" : tm.getNetworkOperatorName();
	}

	public static long getTotalInternalMemorySize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// The long getters keep the product in 64 bits: 30,000,000 blocks of 4096 bytes give
		// 122,880,000,000, far past the int range.
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}
}
