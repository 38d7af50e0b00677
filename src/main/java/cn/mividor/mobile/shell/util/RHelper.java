/*
 * Maps a resource name to its integer id for the layout, id or drawable type, each looked up with
 * Resources.getIdentifier in the context's own package. getIdentifier returns 0 when no resource
 * of that name and type exists.
 */
package cn.mividor.mobile.shell.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's package.
 */
public class RHelper {

    public static int getLayoutResIDByName(Context context, String name) {
        return getResID(context, name, "layout");
    }

    public static int getIdResIDByName(Context context, String name) {
        return getResID(context, name, "id");
    }

    public static int getDrawableResIDByName(Context context, String name) {
        return getResID(context, name, "drawable");
    }

    private static int getResID(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
