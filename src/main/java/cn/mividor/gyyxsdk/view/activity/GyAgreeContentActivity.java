/*
 * Shows the registration agreement page in a WebView, loaded from the URL held by
 * UrlEnum.SDK_REGISTER_AGREE_CONTENT.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.os.Bundle;
import android.webkit.WebView;

import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.UrlEnum;

public class GyAgreeContentActivity extends GyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_agree_content"));
        WebView mWvAgreeContent = (WebView) this.findViewById(RHelper.getIdResIDByName(this, "wv_agree_content"));
        // The WebView is looked up only after setContentView, because before the layout is set the
        // lookup would return null.
        mWvAgreeContent.loadUrl(UrlEnum.SDK_REGISTER_AGREE_CONTENT.getUrl());
    }
}
