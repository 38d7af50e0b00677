package cn.mividor.gyyxsdk.utils;

import java.util.regex.Pattern;

/**
 * Format checks of what a player types; each returns true when the text is acceptable.
 */
public class CheckParameterUtil {

	private CheckParameterUtil() {
	}

	public static boolean checkPassword(String password) {
		return Util.isVerify(Util.VerificationType.PASSWORD, password);
	}

	public static boolean checkPhoneNum(String phone) {
		return Util.isVerify(Util.VerificationType.PHONE, phone);
	}

	public static boolean isAccountQualified(String account) {
		return Util.isVerify(Util.VerificationType.ACCOUNT, account);
	}

	/**
	 * A real name: 2 to 15 Chinese characters or middle dots.
	 */
	public static boolean isUserName(String name) {
		// Length counts characters: "张三" passes, while one character or Latin letters fail. A null
		// name throws.
		return name.matches("^[\\u4e00-\\u9fa5·]{2,15}$");
	}

	/**
	 * An ID card number: 15 digits, or 17 digits and a digit or X.
	 */
	public static boolean isIdNumber(String idNumber) {
		// The last character may be X or x.
		return idNumber.matches("^(\\d{15}|\\d{17}[\\dXx])$");
	}

	public static boolean checkQQNum(String qq) {
		// 5 to 11 digits with no leading zero: "10000" passes, "01234" fails.
		return qq.matches("^[1-9][0-9]{4,10}$");
	}

	/**
	 * True when the text holds none of the characters that markup or scripts use.
	 */
	public static boolean isHasSpecialCharacter(String text) {
		return !Pattern.compile("[<>&\"'\\\\/]").matcher(text).find();
	}
}
