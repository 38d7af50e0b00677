/*
 * Opens GyyxWebContent as a web page screen, logging the address and passing it to that screen
 * under the extra key "webUrl".
 */
package cn.mividor.extension.thirdparty.webcontent;

import android.content.Context;
import android.content.Intent;

import cn.mividor.extension.util.LogUtil;

public class GyWeb {

    /**
     * 网页界面
     * @param mContext 调用该方法的Activity上下文
     * @param url  H5页面的路径
     */
    public static void startWebView(Context mContext, String url){
        Intent mIntent = new Intent(mContext, GyyxWebContent.class);
        LogUtil.e("网页地址：" + url);
        mIntent.putExtra("webUrl",url);
        mContext.startActivity(mIntent);
    }
}
