/*
 * Displays the SDK news page in an embedded GyWebView, loading the address given by
 * UrlEnum.SDK_FLOAT_NEWS. A toolbar holds the title, and tapping its left image closes the screen
 * through viewFinish.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.os.Bundle;
import android.view.View;

import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.UrlEnum;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatServerCenterView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;
import cn.mividor.gyyxsdk.view.widget.GyWebView;

public class GyFloatInfomationActivity extends GyBaseActivity implements IFloatServerCenterView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_float_infomation"));
        initView();
        initTitle();
    }

    private void initTitle() {
        FloatCustToolbar titleBar = (FloatCustToolbar)findViewById(RHelper.
                getIdResIDByName(this,"float_infomation_toolbar"));
        titleBar.setTitleText(RHelper.getStringResNameByName(this,"gy_float_infomation_tv_txt"));
        titleBar.setOnLeftImageClickListener(new FloatCustToolbar.OnLeftImageClickListener() {
            @Override
            public void onImageClick(View view) {
                viewFinish();
            }
        });
    }

    private void initView() {
        GyWebView mWebView =(GyWebView) findViewById(RHelper.getIdResIDByName(this, "webveiw"));
        // The URL has to be set before loadWebUrl, which loads whatever address the web view holds
        // at that moment.
        mWebView.setWebUrl(UrlEnum.SDK_FLOAT_NEWS.getUrl());
        mWebView.loadWebUrl(this);

    }

}
