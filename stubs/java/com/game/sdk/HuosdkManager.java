/*
 * Stand-in for the HuoSDK channel SDK (sign-in and billing channel, not served): only the members the
 * app calls. Its screens are another vendor's; here init succeeds, login signs in at once with the member
 * id kept for this install and a fresh token, switching account logs out (type 1), role info is accepted,
 * and payment answers unpaid unless a test called setPaid(true). Answers arrive on the main thread.
 */
package com.game.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

import java.util.UUID;

public class HuosdkManager {
    private static final HuosdkManager INSTANCE = new HuosdkManager();
    private static boolean paid;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;
    private boolean floatViewShown;

    public static HuosdkManager getInstance() {
        return INSTANCE;
    }

    /** Only a test's own call makes the next payments succeed. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void addLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public void initSdk(Context context, final OnInitSdkListener listener) {
        this.context = context.getApplicationContext();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.initSuccess("init success", "1");
            }
        });
    }

    /**
     * The isShowQuikLogin flag is ignored here; no login screen opens.
     */
    public void showLogin(boolean isShowQuikLogin) {
        SharedPreferences prefs = context.getSharedPreferences("huosdk_standin", Context.MODE_PRIVATE);
        String memId = prefs.getString("mem_id", null);
        if (memId == null) {
            memId = String.valueOf(100000 + (UUID.randomUUID().getLeastSignificantBits() & 0xffffff));
            prefs.edit().putString("mem_id", memId).commit();
        }
        final LogincallBack callBack = new LogincallBack();
        callBack.mem_id = memId;
        callBack.user_token = UUID.randomUUID().toString().replace("-", "");
        main.post(new Runnable() {
            @Override
            public void run() {
                loginListener.loginSuccess(callBack);
            }
        });
    }

    public void switchAccount() {
        floatViewShown = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                logoutListener.logoutSuccess(1, "1", "logout success");
            }
        });
    }

    public void showPay(final CustomPayParam payParam, final OnPaymentListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    PaymentCallbackInfo info = new PaymentCallbackInfo();
                    info.money = payParam.getProduct_price();
                    listener.paymentSuccess(info);
                } else {
                    PaymentErrorMsg error = new PaymentErrorMsg();
                    error.code = -1;
                    listener.paymentError(error);
                }
            }
        });
    }

    /**
     * The role info is dropped, and submitFail is never called.
     */
    public void setRoleInfo(RoleInfo roleInfo, final SubmitRoleInfoCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.submitSuccess();
            }
        });
    }

    public void showFloatView() {
        floatViewShown = true;
    }

    public void removeFloatView() {
        floatViewShown = false;
    }

    public void recycle() {
        floatViewShown = false;
    }
}
