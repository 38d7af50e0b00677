/*
 * Stand-in for the WeChat SDK's login request and response (not served). The response travels in
 * the intent extras that the WeChat stand-in (IWXAPI.sendReq) starts wxapi.WXEntryActivity with:
 * errCode, errStr, code.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;

        public Resp(Bundle bundle) {
            errCode = bundle.getInt("errCode");
            errStr = bundle.getString("errStr");
            code = bundle.getString("code");
        }
    }
}
