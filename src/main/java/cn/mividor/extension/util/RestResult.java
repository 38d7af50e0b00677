/*
 * An immutable pair of HTTP status and body; gyyxApiRequest returns status 0 with null content
 * when a request fails.
 */
package cn.mividor.extension.util;

public class RestResult {
	private final int statusCode;
	private final String content;

	public RestResult(int statusCode, String content) {
		this.statusCode = statusCode;
		this.content = content;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getContent() {
		return content;
	}
}
