/*
 * Reports whether a fixed marker package is installed by listing installed applications through
 * PackageManager and comparing package names exactly. The Activity and Context overloads run the
 * same scan, stop at the first match and return false when none is found.
 */
package cn.mividor.extension.util.checkgamecall;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 检查游戏调用SDK工具类
 */
public class CheckGameCallSdkUtil {

	public static boolean hasUploadFlagApk(Activity mContext){
		PackageManager packageManager = mContext.getPackageManager();
		// Flag 0 requests no extra metadata. The list holds only the packages that the platform's
		// package visibility rules let this app see.
		List<ApplicationInfo> applicationInfos = packageManager.getInstalledApplications(0);
		boolean isFlagApkOnParent = false ;
		for(ApplicationInfo info : applicationInfos){
			if("cn.mividor.check.game.call.flag".equals(info.packageName)){
				isFlagApkOnParent = true;
				break;
			}
		}
		return isFlagApkOnParent;
	}
	public static boolean hasUploadFlagApk(Context mContext){
		PackageManager packageManager = mContext.getPackageManager();
		List<ApplicationInfo> applicationInfos = packageManager.getInstalledApplications(0);
		boolean isFlagApkOnParent = false ;
		for(ApplicationInfo info : applicationInfos){
			if("cn.mividor.check.game.call.flag".equals(info.packageName)){
				isFlagApkOnParent = true;
				break;
			}
		}
		return isFlagApkOnParent;
	}
}
