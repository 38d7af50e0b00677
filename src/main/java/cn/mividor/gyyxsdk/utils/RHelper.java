package cn.mividor.gyyxsdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, so the SDK needs no generated R class.
 */
public class RHelper {

	private RHelper() {
	}

	private static int id(Context context, String name, String type) {
		// Returns 0 when the package has no resource with that name and type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * Returns the string's text, not its id.
	 */
	public static String getStringResNameByName(Context context, String name) {
		// An unknown name gives id 0, and getString then throws Resources.NotFoundException.
		return context.getString(id(context, name, "string"));
	}

	public static int getStringResIDByName(Context context, String name) {
		return id(context, name, "string");
	}

	public static int getIdResIDByName(Context context, String name) {
		return id(context, name, "id");
	}

	public static int getLayoutResIDByName(Context context, String name) {
		return id(context, name, "layout");
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return id(context, name, "drawable");
	}

	public static int getStyleResIDByName(Context context, String name) {
		return id(context, name, "style");
	}

	public static int getDimenResIDByName(Context context, String name) {
		return id(context, name, "dimen");
	}
}
