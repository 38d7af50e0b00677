package cn.mividor.gyyxsdk.utils;

import java.security.MessageDigest;

/**
 * Request signing: the lower-case hex MD5 of the text followed by the app key.
 */
public class MD5 {

	private MD5() {
	}

	public static String sign(String text, String key, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((text + key).getBytes(charset));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Two lower-case hex digits per byte, 32 characters in all.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// An unknown charset surfaces as an unchecked exception.
			throw new IllegalStateException(e);
		}
	}
}
