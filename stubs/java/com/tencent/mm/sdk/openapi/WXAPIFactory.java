/*
 * Stand-in for WeChat (another program; its SDK is not served). The app counts as installed.
 * sendReq answers the way WeChat calls an app back: it starts <package>.wxapi.WXEntryActivity for
 * a login (extras errCode 0 and a fresh code; -2, cancelled, once after a test's own call to
 * cancelNextLogin()) and <package>.wxapi.WXPayEntryActivity for a payment
 * (extras errCode -2, cancelled; 0 only when a test's own call to setPaid(true) set it paid).
 * A share is taken when its message holds content (no call back: the app's wxapi entry takes logins only).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.UUID;

public final class WXAPIFactory {

    private static volatile boolean paid;
    /** The last share WeChat took, as a test reads it. */
    public static volatile SendMessageToWX.Req shared;
    private static volatile boolean cancelNextLogin;

    private WXAPIFactory() {
    }

    /** For tests only. */
    public static void setPaid(boolean paid) {
        WXAPIFactory.paid = paid;
    }

    /** For tests only: the player cancels the next login. */
    public static void cancelNextLogin() {
        cancelNextLogin = true;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                // Always true here, unlike the WeChat SDK, which checks that WeChat is installed.
                return true;
            }

            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent();
                if (req instanceof SendAuth.Req) {
                    intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
                    intent.putExtra("errCode", cancelNextLogin ? -2 : 0);
                    cancelNextLogin = false;
                    intent.putExtra("code", UUID.randomUUID().toString().replace("-", ""));
                } else if (req instanceof PayReq) {
                    intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                    intent.putExtra("errCode", paid ? 0 : -2);
                    intent.putExtra("prepayId", ((PayReq) req).prepayId);
                } else if (req instanceof SendMessageToWX.Req) {
                    // A null message throws here. The WeChat SDK refuses it, and also an oversized
                    // thumbnail or title.
                    if (!((SendMessageToWX.Req) req).message.mediaObject.checkArgs()) {
                        return false;
                    }
                    shared = (SendMessageToWX.Req) req;
                    return true;
                } else {
                    return false;
                }
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        };
    }
}
