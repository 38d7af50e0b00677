/*
 * One shared instance with no state of its own: every call opens the "gyyx_sdk" file through the
 * context passed in, so any context of the app reaches the same data.
 */
package cn.mividor.gyyxsdk.utils.data.nativedata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value store on the device (preferences file "gyyx_sdk"). A missing key reads as "".
 */
public class SharedPreferencesHelper {

    private static final SharedPreferencesHelper INSTANCE = new SharedPreferencesHelper();

    private SharedPreferencesHelper() {
    }

    public static SharedPreferencesHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gyyx_sdk", Context.MODE_PRIVATE);
    }

    public void save(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so get sees the new value right
        // away.
        prefs(context).edit().putString(key, value).apply();
    }

    public void clean(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
