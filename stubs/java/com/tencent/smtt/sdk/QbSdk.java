/*
 * Stand-in for the X5 (TBS) web engine's QbSdk. The real SDK downloads a browser core from its
 * maker at run time; here the system WebView is the engine, so it can always load and init
 * reports it ready.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean success);
    }

    public static boolean canLoadX5(Context context) {
        // Always true here. The X5 SDK answers whether its core can be loaded.
        return true;
    }

    public static void reset(Context context) {
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void setDownloadWithoutWifi(boolean allowed) {
    }

    /** No core is ever downloaded, so the listener is never called. */
    public static void setTbsListener(TbsListener listener) {
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(true);
            }
        });
    }
}
