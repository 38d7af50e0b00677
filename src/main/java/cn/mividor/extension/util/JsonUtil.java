/*
 * Reads single string fields out of JSON text; getStringByJson does the work, and the order
 * helpers read the "data" field first and then a key inside its text.
 */
package cn.mividor.extension.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static String getStringByJson(String json,String key){
        String res = "";
        try {
            JSONObject obj = new JSONObject(json) ;
            // A missing key or unparsable text is caught and leaves the result as "".
            res = obj.getString(key) ;
        }catch (JSONException e){}
        return res ;
    }

    public static String getIDTypeByJson(String json){
        return getStringByJson(json,"IDType");
    }
    public static String getUserIDByJson(String json){
        return getStringByJson(json,"userId");
    }
    public static String getTokenByJson(String json){
        return getStringByJson(json,"token");
    }
    public static String getPhoneMaskByJson(String json){
        return getStringByJson(json,"phone");
    }
    public static String getAccountMaskByJson(String json){
        return getStringByJson(json,"account");
    }
    public static String getOrderNo(String json){
        // Two levels: {"data":{"gyyxOrderNo":"A1"}} gives "A1"; if "data" is missing, "" fails to
        // parse and the result is "".
        String data = getStringByJson(json,"data");
        return getStringByJson(data,"gyyxOrderNo");
    }
    public static String getCallBackUrl(String json){
        String data = getStringByJson(json,"data");
        return getStringByJson(data,"callBackUrl");
    }
    public static String getExtendParam(String json){
        String data = getStringByJson(json,"data");
        return getStringByJson(data,"extendParam");
    }
}
