package cn.mividor.gyyxsdk.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls to the services; callers run them off the main thread. Never returns null:
 * an error status keeps its body, and a failed connection gives status -1 and no body.
 */
public class NetHelper {

	private NetHelper() {
	}

	/**
	 * GET sends the query in the URL, POST sends it as a form body.
	 */
	public static RestResult gyyxRequest(String method, String url, String query) {
		if ("GET".equals(method)) {
			// The query must already be encoded, as encodeQueryString gives it. The '?' is added
			// even to an empty query.
			return request("GET", url + "?" + query, null);
		}
		return request(method, url, query);
	}

	public static RestResult gyyxPutRequest(String url, String body) {
		return request("PUT", url, body);
	}

	private static RestResult request(String method, String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			// Each timeout is 15 seconds. On a stalled service the timeout throws, and the caller
			// gets status -1.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			// For 4xx and 5xx responses getInputStream throws, so their body is read from the
			// error stream.
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			// With no error body, the content is "" rather than null.
			String content = in == null ? "" : new String(Util.readInputStreamToByte(in), "UTF-8");
			return new RestResult(status, content);
		} catch (Exception e) {
			LOGGER.info(e);
			return new RestResult(-1, null);
		} finally {
			// Runs on every path, failures included.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
