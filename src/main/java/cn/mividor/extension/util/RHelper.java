/*
 * Looks up resource ids at runtime by name and type in the context's package, so no generated R
 * class is needed. getIdentifier returns 0 when nothing matches, so a wrong name fails only when
 * the 0 id is used.
 */
package cn.mividor.extension.util;

import android.content.Context;

public class RHelper {

	private static int getResID(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutResIDByName(Context context, String name) {
		return getResID(context, name, "layout");
	}

	public static int getIdResIDByName(Context context, String name) {
		return getResID(context, name, "id");
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return getResID(context, name, "drawable");
	}

	public static int getStyleResIDByName(Context context, String name) {
		return getResID(context, name, "style");
	}
}
