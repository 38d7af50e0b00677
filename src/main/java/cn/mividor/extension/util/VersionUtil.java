/*
 * Reports the SDK version string and exposes the legacy-endpoint flag that UrlEnum reads.
 * getInstance keeps the latest context in a static field so showDeBugMsg can show a toast when
 * Utils.isDebug is set.
 */
package cn.mividor.extension.util;

import android.content.Context;

public class VersionUtil {
	final  String versionExplain = "{1.14.8:init自动调用生命指纹}";
	private static Context mContext;

	private static VersionUtil instance = null;

	protected static final String versionLast = "1.14.8";
	private static boolean isOldSDK=false;
	public static boolean isOldSDK(){
		return isOldSDK;
	}

	/**
	 * Every call replaces the stored context, even when the singleton already exists.
	 */
	public static VersionUtil getInstance(Context context) {
		mContext=context;
		if(instance == null){
			instance = new VersionUtil();
		}
		return instance;
	}
	public static String getVersion() {
		return versionLast;
	}
	public void showVersion() {
		showDeBugMsg("飞猪SDK版本号："+versionLast);
	}
	public void showDeBugMsg(String msg){
		if(Utils.isDebug){
			Utils.showToast(mContext, msg);
		}
	}

}
