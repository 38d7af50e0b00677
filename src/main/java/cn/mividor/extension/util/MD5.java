/*
 * Produces the MD5 of text followed by key as 32 lowercase hex characters.
 */
package cn.mividor.extension.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * 签名：MD5(text + key)，32位小写十六进制；key为空时即为text的MD5
	 */
	public static String sign(String text, String key, String charset) {
		try {
			// The strings are joined before encoding; an unknown charset name becomes
			// IllegalArgumentException.
			return getDigest((text + key).getBytes(charset));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String getDigest(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The & 0xff mask turns a signed byte into 0 to 255, so -1 prints as "ff", and
				// %02x pads 10 to "0a".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
