/*
 * Stand-in for the WeChat SDK's pay response (WeChat Pay is a billing service; not served). It
 * travels in the intent extras that the WeChat stand-in (IWXAPI.sendReq) starts
 * wxapi.WXPayEntryActivity with: errCode, errStr.
 */
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    /**
     * The WeChat SDK's PayResp also carries prepayId. This one has no such field.
     */
    public PayResp(Bundle bundle) {
        errCode = bundle.getInt("errCode");
        errStr = bundle.getString("errStr");
    }
}
