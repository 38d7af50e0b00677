/*
 * Holds a random identifier in the "shell_device" preferences. The first read makes and stores
 * one, and later reads return it until cleanDeviceIdentify removes it. The next read after that
 * makes a new one.
 */
package cn.mividor.mobile.shell.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's guest identity, kept until cleaned.
 */
public class DeviceIdentifyUtil {

    private static final String KEY = "device_identify";
    private final SharedPreferences preferences;

    public DeviceIdentifyUtil(Context context) {
        preferences = context.getSharedPreferences("shell_device", Context.MODE_PRIVATE);
    }

    public String getDeviceIdentify() {
        String identify = preferences.getString(KEY, null);
        if (identify == null) {
            // A UUID's 36 characters minus its 4 dashes leave 32 hex digits.
            identify = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY, identify).apply();
        }
        return identify;
    }

    public void cleanDeviceIdentify() {
        preferences.edit().remove(KEY).apply();
    }
}
