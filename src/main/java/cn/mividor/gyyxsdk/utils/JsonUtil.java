/*
 * Reads one string field of a JSON answer and parses the text again on every call. Top-level
 * getters call getStringByJson with their key. Order and payment getters go through getDataString,
 * which first takes the "data" value as text and then reads the key from it. Any parse failure or
 * missing key ends in "".
 */
package cn.mividor.gyyxsdk.utils;

import org.json.JSONObject;

/**
 * Reads fields of the services' JSON answers. A missing field, or text that is not JSON, gives "".
 */
public class JsonUtil {

	private JsonUtil() {
	}

	public static String getStringByJson(String json, String key) {
		try {
			// getString throws for a missing key, and the constructor throws for text that is not
			// a JSON object; both land in the catch.
			return new JSONObject(json).getString(key);
		} catch (Exception e) {
			return "";
		}
	}

	private static String getDataString(String json, String key) {
		// Example: {"data":{"sign":"ab"}} gives "ab" for "sign". When "data" is absent, the inner
		// call returns "", which fails to parse, so this also returns "".
		return getStringByJson(getStringByJson(json, "data"), key);
	}

	public static String getIDTypeByJson(String json) {
		return getStringByJson(json, "IDType");
	}

	public static String getTokenByJson(String json) {
		return getStringByJson(json, "token");
	}

	public static String getAccountMaskByJson(String json) {
		return getStringByJson(json, "account");
	}

	public static String getPhoneMaskByJson(String json) {
		return getStringByJson(json, "phone");
	}

	public static String getBindPhoneTypeByJson(String json) {
		return getStringByJson(json, "bindPhoneType");
	}

	public static String getIsSuccessByJson(String json) {
		return getStringByJson(json, "isSuccess");
	}

	public static String getRealNameCheckTypeByJson(String json) {
		return getStringByJson(json, "checkRealNameType");
	}

	public static String getRealNameCheckLoginTypeByJson(String json) {
		return getStringByJson(json, "loginType");
	}

	public static String getMessageByJson(String json) {
		return getStringByJson(json, "message");
	}

	public static String getOrderNo(String json) {
		return getDataString(json, "gyyxOrderNo");
	}

	public static String getCallBackUrl(String json) {
		return getDataString(json, "callBackUrl");
	}

	public static String getAppId(String json) {
		return getDataString(json, "appid");
	}

	public static String getPartnerId(String json) {
		return getDataString(json, "partnerid");
	}

	public static String getPrePayId(String json) {
		return getDataString(json, "prepayid");
	}

	public static String getPackage(String json) {
		return getDataString(json, "package");
	}

	public static String getNonceStr(String json) {
		return getDataString(json, "noncestr");
	}

	public static String getTimestamp(String json) {
		return getDataString(json, "timestamp");
	}

	public static String getSign(String json) {
		return getDataString(json, "sign");
	}
}
