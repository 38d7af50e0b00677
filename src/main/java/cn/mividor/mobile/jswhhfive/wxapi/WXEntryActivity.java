/*
 * Receives the WeChat authorization result carried in an intent, forwards it to the shared WeChat
 * login listener, then closes. Success passes the login code in a Bundle under WxLoginCode, a user
 * cancel calls onCancel, and any other error code calls onError with null.
 */
package cn.mividor.mobile.jswhhfive.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信API的回调Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginCallBack(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets the result here instead of through onCreate.
        loginCallBack(intent);
    }

    private void loginCallBack(Intent intent){
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        LogUtil.e("微信登录回调 loginCallBack code = " + resp.errCode+".str="+resp.errStr);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Bundle b=new Bundle();
            b.putString("WxLoginCode", resp.code);
            ListenerManager.getWeChatLoginListener().onComplete(b);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ListenerManager.getWeChatLoginListener().onCancel();
        } else {
            ListenerManager.getWeChatLoginListener().onError(null);
        }
        // Closes in every branch, so the activity does not stay on screen.
        finish();
    }


    /**
     * Left empty because results are read straight from the intent, not dispatched here.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

    }
}
