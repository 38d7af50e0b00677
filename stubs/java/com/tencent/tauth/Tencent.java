/*
 * Stand-in for the QQ login SDK (QQ is another program; not served). login answers the listener on
 * the main thread as QQ does when the player agrees: ret 0, an openid kept per app id, a fresh
 * access_token and expires_in; after a test's own call to cancelNextLogin() the next login is
 * cancelled instead. Since it answers directly, there is no activity result to hand on.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private static volatile boolean cancelNext;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** For tests only: the player cancels the next login. */
    public static void cancelNextLogin() {
        cancelNext = true;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", UUID.nameUUIDFromBytes(("qq" + appId).getBytes()).toString().replace("-", ""));
            response.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            response.put("expires_in", "7776000");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        final boolean cancel = cancelNext;
        cancelNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    listener.onCancel();
                    return;
                }
                listener.onComplete(response);
            }
        });
    }

    /**
     * Both setters are ignored here. The QQ SDK keeps the openid and token for its session.
     */
    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
