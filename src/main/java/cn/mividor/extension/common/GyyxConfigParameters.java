/*
 * A read-only view over the game's JSON config. Each getter reads one key with optString, which
 * returns "" for a missing key, so callers get empty strings rather than exceptions. toString
 * gives the whole JSON text.
 */
package cn.mividor.extension.common;

import org.json.JSONObject;

/**
 * 游戏配置（res/raw/config）
 */
public class GyyxConfigParameters {
	private final JSONObject config;

	public GyyxConfigParameters(JSONObject config) {
		this.config = config;
	}

	public String getClientId() {
		return config.optString("clientId");
	}

	public String getClientKey() {
		return config.optString("clientKey");
	}

	public String getPlatformIdMd5() {
		return config.optString("platformIdMd5");
	}

	public String getExtendId() {
		return config.optString("extendId");
	}

	public String getAuthCode() {
		return config.optString("authCode");
	}

	public String getAppId() {
		return config.optString("appId");
	}

	/**
	 * JSON对象文本，如{"logout":true,"usercenter":false}
	 */
	public String getMethodList() {
		// Returned as raw text; callers parse the object themselves.
		return config.optString("methodList");
	}

	public String getOriention() {
		return config.optString("oriention");
	}

	@Override
	public String toString() {
		return config.toString();
	}
}
