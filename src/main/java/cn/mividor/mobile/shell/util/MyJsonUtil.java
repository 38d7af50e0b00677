package cn.mividor.mobile.shell.util;

import org.json.JSONObject;

public class MyJsonUtil {

    /** The key's value as text; "" when the json is missing or invalid or has no such key. */
    public static String getDataByJsonKey(String json, String key) {
        try {
            // Numbers and booleans come back as text: 5 gives "5".
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }
}
