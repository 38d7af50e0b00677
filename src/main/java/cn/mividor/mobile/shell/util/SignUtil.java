package cn.mividor.mobile.shell.util;

import android.net.Uri;

import cn.mividor.extension.common.GyyxSdkBaseAdapter;
import cn.mividor.extension.util.ChangeParamUtil;
import cn.mividor.extension.util.Utils;

import java.util.HashMap;

public class SignUtil {

    /**
     * Signs a page's request URL the way the SDK signs its own requests: a timestamp is added,
     * the sign covers path and parameters with the client key of the SDK's config.
     */
    public static String getSignURL(String data) throws Exception {
        Uri uri = Uri.parse(data);
        HashMap<String, String> map = new HashMap<String, String>();
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        // The timestamp goes into the map before signing, so the sign covers it. sign_type is
        // added afterwards and is not covered.
        map.put(ChangeParamUtil.getValue("timestamp"), String.valueOf(System.currentTimeMillis() / 1000));
        map.put(ChangeParamUtil.getValue("sign"), Utils.sign(uri.getPath() + "?" + Utils.signString(map),
                GyyxSdkBaseAdapter.mConfig.getClientKey(), "UTF-8"));
        map.put(ChangeParamUtil.getValue("sign_type"), Utils.SIGN_TYPE);
        // Everything after the first '?' is rebuilt from the map. A name repeated in the query
        // keeps only the value read for it.
        return data.split("\\?")[0] + "?" + Utils.encodeQueryString(map);
    }
}
