/* Stand-in for the HuoSDK channel SDK (sign-in and billing channel, not served): only the members the app calls. */
package com.game.sdk.listener;

public interface OnLogoutListener {
    void logoutSuccess(int type, String code, String msg);

    void logoutError(int type, String code, String msg);
}
