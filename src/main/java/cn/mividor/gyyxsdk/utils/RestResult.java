package cn.mividor.gyyxsdk.utils;

/**
 * A service's answer: the HTTP status (-1 when none came) and the body (null when none came).
 */
public class RestResult {

	/**
	 * Check the status first. At -1 the content is null.
	 */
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
