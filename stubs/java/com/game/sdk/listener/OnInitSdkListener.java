/* Stand-in for the HuoSDK channel SDK (sign-in and billing channel, not served): only the members the app calls. */
package com.game.sdk.listener;

public interface OnInitSdkListener {
    void initSuccess(String msg, String code);

    void initError(String msg, String code);
}
