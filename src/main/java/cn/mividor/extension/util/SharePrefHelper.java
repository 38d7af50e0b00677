/*
 * Reads and writes strings in named private SharedPreferences files. A missing key reads as "",
 * and writing uses commit, which saves to disk before returning.
 */
package cn.mividor.extension.util;

import android.content.Context;

public class SharePrefHelper {

	public static String getStringFromSp(Context context, String spName, String key) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void writeStrToSp(Context context, String spName, String key, String value) {
		context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
