/* Stand-in for the Weibo SDK's setup (Weibo is another program; not served): registers the app's key. */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class WbSdk {
    private static volatile AuthInfo authInfo;

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /** Whether an app key was registered; Weibo takes shares only from a registered app. */
    public static boolean isInstalled() {
        return authInfo != null && authInfo.getAppKey() != null;
    }
}
