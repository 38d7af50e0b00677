/*
 * Activity that WeChat opens with a payment result. onCreate and onNewIntent both hand the intent
 * to payCallBack. It rebuilds a PayResp from the extras, reports to the recharge listener that
 * ListenerManager holds, and finishes the activity. onReq and onResp do nothing.
 */
package cn.mividor.mobile.jswhhfive.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.mividor.gyyxsdk.GyyxError;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付的回调Activity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payCallBack(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        payCallBack(intent);
    }

    private void payCallBack(Intent intent) {
        PayResp resp = new PayResp(intent.getExtras());
        LogUtil.e("微信支付回调 payCallBack code = " + resp.errCode + ".str=" + resp.errStr);
        // ERR_OK completes with an empty Bundle and a user cancel calls onCancel. Any other code
        // becomes an error carrying the code as text and WeChat's message.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ListenerManager.getWxRechargeListener().onComplete(new Bundle());
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ListenerManager.getWxRechargeListener().onCancel();
        } else {
            ListenerManager.getWxRechargeListener().onError(new GyyxError(String.valueOf(resp.errCode), resp.errStr));
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

    }
}
