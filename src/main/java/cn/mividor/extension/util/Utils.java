/*
 * Shared helpers: two global flags, string and map helpers, toasts posted to the main looper, the
 * app's signing certificate, MD5 signing with two ways of serialising parameters, and an HTTP
 * request that turns every outcome into a RestResult. The signing string is sorted and keeps raw
 * values, while the request body is URL-encoded in the map's own order.
 */
package cn.mividor.extension.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class Utils {
	public static boolean isDebug = false;
	/**
	 * Read by LogUtil.uploadGameCall; while false, all game-call uploads are dropped.
	 */
	public static boolean isUploadGameCallSdkFlag = false;
	public static final String SIGN_TYPE = "MD5";

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	public static void showToast(final Context context, final String msg) {
		// Posting to the main looper lets this be called from any thread, including the report
		// threads.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 取map中的值，没有时返回""
	 */
	public static String getItem(Map map, String key) {
		// For example, a map {a=1} with key "a" gives "1", while a missing key or null map gives
		// "".
		Object value = map == null ? null : map.get(key);
		return value == null ? "" : value.toString();
	}

	/**
	 * 有平台标识的渠道需要上传扩展id
	 */
	public static boolean isNeedExtendId(String platformIdMd5) {
		return !isEmpty(platformIdMd5);
	}

	/**
	 * 应用签名证书
	 */
	public static byte[] getKeystore(Activity activity) {
		try {
			Signature[] signatures = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			// Only the first signature is returned. No signatures, or a package that cannot be
			// found, gives an empty array.
			if (signatures != null && signatures.length > 0) {
				return signatures[0].toByteArray();
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e("getKeystore " + e.getMessage());
		}
		return new byte[0];
	}

	public static String sign(String text, String key, String charset) {
		return MD5.sign(text, key, charset);
	}

	/**
	 * 待签名串：参数按名称排序，name=value以&连接（值不编码）
	 */
	public static String signString(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts keys in String order, which is case-sensitive with uppercase before
		// lowercase. For example, {b=2, a=null} gives "a=&b=2", because a null value is written as
		// "".
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
		}
		return sb.toString();
	}

	public static String encodeQueryString(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			// Follows the map's own iteration order, with no sorting; URLEncoder writes a space as
			// "+".
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * 请求接口，GET时参数拼在地址后，POST时以表单提交；失败时内容为null
	 */
	public static RestResult gyyxApiRequest(String method, String url, String query) {
		HttpURLConnection conn = null;
		try {
			boolean isGet = "GET".equals(method);
			// For GET the "?" is always added, so an empty query leaves a trailing "?".
			conn = (HttpURLConnection) new URL(isGet ? url + "?" + query : url).openConnection();
			conn.setRequestMethod(method);
			// Connect and read each wait at most 10 seconds.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (!isGet) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			// Codes 400 and above read the error stream, which can be null; the body is then
			// empty.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buffer)) > 0; ) {
					body.write(buffer, 0, n);
				}
				in.close();
			}
			return new RestResult(code, body.toString("UTF-8"));
		} catch (Exception e) {
			LogUtil.e("gyyxApiRequest " + url + " " + e);
			// Any exception, such as a bad URL, timeout or I/O error, gives status 0 with null
			// content instead of throwing.
			return new RestResult(0, null);
		} finally {
			if (conn != null) {
				// Runs on every path, success or failure, once a connection was opened.
				conn.disconnect();
			}
		}
	}
}
