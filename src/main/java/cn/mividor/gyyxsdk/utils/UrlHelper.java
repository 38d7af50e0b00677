package cn.mividor.gyyxsdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Turns request parameters into the text that is signed and the text that is sent. A null value
 * counts as empty in both.
 */
public class UrlHelper {

	private UrlHelper() {
	}

	/**
	 * The parameters sorted by name as name=value joined with '&', not encoded.
	 */
	public static String signString(HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts names in case-sensitive order, so "B" comes before "a": {b=2, a=1} gives
		// "a=1&b=2". A null name throws.
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
		}
		return sb.toString();
	}

	/**
	 * The parameters as a UTF-8 URL-encoded query or form body.
	 */
	public static String encodeQueryString(HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			// The order follows the HashMap, not the sorted sign string. URLEncoder turns a space
			// into "+".
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
