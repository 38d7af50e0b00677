/*
 * Has two roles: thin wrappers over android.util.Log with a default tag, and statistics uploads.
 * post copies the caller's parameters, adds the client, platform, SDK version and timestamp
 * fields, signs the URI plus the sorted parameters with the client key, and POSTs the result to
 * the log host on the calling thread. uploadGameCall sends nothing unless
 * Utils.isUploadGameCallSdkFlag is set; when it is, it adds the function name and posts on a new
 * thread. The public upload methods differ only in the parameters and function name they pass. All
 * field names come from ChangeParamUtil.getValue.
 */
package cn.mividor.extension.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.util.crasheporter.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志输出，以及统计日志的上传
 */
public class LogUtil {
	private static final String TAG = "GYYX_SDK";
	/**
	 * 分享点击日志
	 */
	private static final String SHARE_CLICK_URI = "/api/v1/sdk/statics/share";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		android.util.Log.v(tag, msg);
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, msg);
	}

	public static Map<String, String> getDeviceIDInformation(Activity activity) {
		Map<String, String> map = new HashMap<String, String>();
		// Keys come from ChangeParamUtil and values from DeviceInfo.
		map.put(ChangeParamUtil.getValue("imei"), DeviceInfo.getImei(activity));
		map.put(ChangeParamUtil.getValue("mac_address"), DeviceInfo.getMacAddr(activity));
		return map;
	}

	public static Map<String, String> getDeciceInformation(Activity activity) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(ChangeParamUtil.getValue("os_type"), "android");
		map.put(ChangeParamUtil.getValue("os_version"), Build.VERSION.RELEASE);
		map.put(ChangeParamUtil.getValue("device_model"), Build.MODEL);
		return map;
	}

	public static Map<String, String> getGYInformation(Activity activity, GyyxConfigParameters config) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(ChangeParamUtil.getValue("client_id"), config.getClientId());
		// Carries the platform id under the key mapped from "i".
		map.put(ChangeParamUtil.getValue("i"), config.getPlatformIdMd5());
		// The extend id is sent only when the platform id is not empty.
		if (Utils.isNeedExtendId(config.getPlatformIdMd5())) {
			map.put(ChangeParamUtil.getValue("md5_extend_id"), config.getExtendId());
		}
		map.put(ChangeParamUtil.getValue("sdk_version"), VersionUtil.getVersion());
		// Seconds, not milliseconds: for example a clock of 1234567 ms gives "1234".
		map.put(ChangeParamUtil.getValue("timestamp"), String.valueOf(System.currentTimeMillis() / 1000));
		return map;
	}

	/**
	 * 签名字段：sign为对uriPrefix+参数串的签名
	 */
	public static Map<String, String> getSignInformation(String clientKey, String uriPrefix, HashMap<String, String> params) {
		Map<String, String> map = new HashMap<String, String>();
		// Example: uriPrefix "/a?" with params {b=2, a=1} gives the text "/a?a=1&b=2", which is
		// signed as MD5 of that text plus clientKey. sign and sign_type are added only after
		// signing, so they are not part of the signed text.
		map.put(ChangeParamUtil.getValue("sign"), Utils.sign(uriPrefix + Utils.signString(params), clientKey, "UTF-8"));
		map.put(ChangeParamUtil.getValue("sign_type"), Utils.SIGN_TYPE);
		return map;
	}

	public static RestResult sendHttp(String url, HashMap<String, String> params) {
		// The body URL-encodes the values, while the signature was made over the raw values.
		return Utils.gyyxApiRequest("POST", url, Utils.encodeQueryString(params));
	}

	/**
	 * 签名并提交（调用线程中执行）
	 */
	public static RestResult post(GyyxConfigParameters config, String uri, Map<String, String> params) {
		// Works on a copy so the caller's map is not changed. The fixed fields are added before
		// signing so the signature covers them.
		HashMap<String, String> signedParams = new HashMap<String, String>(params);
		// getGYInformation does not use its activity, so null is passed.
		signedParams.putAll(getGYInformation(null, config));
		// The "?" makes the signed prefix the URI followed by "?", e.g.
		// "/api/v1/sdk/statics/share?".
		signedParams.putAll(getSignInformation(config.getClientKey(), uri + "?", signedParams));
		// This makes a network call on the calling thread, so it must not run on Android's main
		// thread; writeShareClick calls it directly.
		return sendHttp(UrlEnum.DomainEnum.UNITYLOGHOST.getHOST() + uri, signedParams);
	}

	private static void uploadGameCall(final GyyxConfigParameters config, String function, final Map<String, String> params) {
		// The flag starts false in Utils, so nothing is sent until it is set.
		if (!Utils.isUploadGameCallSdkFlag) {
			return;
		}
		// Writes into the given map; every public caller passes a newly made one.
		params.put("functionName", function);
		new Thread() {
			@Override
			public void run() {
				RestResult result = post(config, UrlEnum.CHECK_GAME_CALL_INFO.getUri(), params);
				d("uploadGameCall " + result.getStatusCode());
			}
		}.start();
	}

	public static void uploadApplicationInfo(GyyxConfigParameters config, Context context, String phase) {
		uploadGameCall(config, phase, new HashMap<String, String>());
	}

	public static void uploadGameCallOtherInfo(GyyxConfigParameters config, Activity activity, String tag) {
		uploadGameCall(config, tag, new HashMap<String, String>());
	}

	public static void uploadGameCallRechargeInfo(GyyxConfigParameters config, Activity activity, String userId,
			String item, double price, int count, String order, String url, Map obligate) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("item", item);
		// For example, price 6 becomes "6.0" and count 2 becomes "2".
		params.put("price", price + "");
		params.put("itemCount", count + "");
		params.put("gameOrderNo", order);
		params.put("gameNotifyUrl", url);
		// String.valueOf gives "null" for a null map, otherwise the map's toString, such as
		// "{a=1}".
		params.put("obligate", String.valueOf(obligate));
		uploadGameCall(config, "recharge", params);
	}

	public static void uploadGameRoleInfo(GyyxConfigParameters config, Activity activity, String type,
			Map<String, String> roleInfo) {
		// Copied so that adding functionName leaves roleInfo untouched.
		uploadGameCall(config, type, new HashMap<String, String>(roleInfo));
	}

	public static void uploadGameCallCheckHasMethodInfo(GyyxConfigParameters config, Activity activity,
			String method, boolean result) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method);
		params.put("result", result + "");
		uploadGameCall(config, "hasMethods", params);
	}

	/**
	 * Runs synchronously and returns the result, unlike the threaded uploads.
	 */
	public static RestResult writeShareClick(GyyxConfigParameters config, Activity activity, Map<String, String> shareInfo) {
		return post(config, SHARE_CLICK_URI, shareInfo);
	}
}
