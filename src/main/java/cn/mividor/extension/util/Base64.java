package cn.mividor.extension.util;

public class Base64 {

	/**
	 * 将明文字节流encode成base64码
	 * 
	 * @param 明文字节流
	 * @return 返回base64码
	 */
	public static String encodeUrl(byte[] bytes) {
		String result = android.util.Base64.encodeToString(bytes,
				android.util.Base64.NO_WRAP);
		// Swaps '/' for '-' and '+' for '$'. decode() does not reverse these swaps, so map them
		// back before decoding.
		result = result.replace("/", "-");
		result = result.replace("+", "$");
		return result;
	}
	
	/**
	 * 将明文字节流encode成base64码
	 * 
	 * @param 明文字节流
	 * @return 返回base64码
	 */
	public static String encode(byte[] bytes) {
		// NO_WRAP keeps the output on a single line with no line breaks.
		String result = android.util.Base64.encodeToString(bytes,
				android.util.Base64.NO_WRAP);
		return result;
	}

	/**
	 * decode base64码
	 * 
	 * @param base64码
	 * @return 返回解码后的明文字节流
	 */
	public static byte[] decode(String string) {
		return android.util.Base64.decode(string,
				android.util.Base64.NO_WRAP);
	}
}
