/*
 * Builds error Bundles for callbacks to the game, each holding a "code" and an "err_message"
 * entry.
 */
package cn.mividor.extension.util;

import android.os.Bundle;
import android.text.TextUtils;

public class ListenerInfoUtil {


	// SDK回调游戏的数据集合
	public static Bundle getErrorBundle(String errMessage){
		Bundle bundleData = new Bundle();
		 // The code is always "0" here; a null or empty message becomes the fixed unknown-error
		 // text.
		 bundleData.putString("code", "0");
		 if (TextUtils.isEmpty(errMessage)) {
			 bundleData.putString("err_message", "未知错误！");
			}else {
			 bundleData.putString("err_message", errMessage);
			}
		 return bundleData;
	}
	// SDK回调游戏的数据集合
	public static Bundle getErrorBundle(String code,String errMessage){
		Bundle bundleData = new Bundle();
		 // A null or empty code falls back to "0", as in the one-argument form.
		 if (TextUtils.isEmpty(code)) {
			 bundleData.putString("code", "0");
			}else {
			 bundleData.putString("code", code);
			}
		 if (TextUtils.isEmpty(errMessage)) {
			 bundleData.putString("err_message", "未知错误！");
			}else {
			 bundleData.putString("err_message", errMessage);
			}
		 return bundleData;
	}
}
