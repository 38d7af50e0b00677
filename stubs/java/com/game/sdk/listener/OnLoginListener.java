/* Stand-in for the HuoSDK channel SDK (sign-in and billing channel, not served): only the members the app calls. */
package com.game.sdk.listener;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;

public interface OnLoginListener {
    void loginSuccess(LogincallBack logincallBack);

    void loginError(LoginErrorMsg loginErrorMsg);
}
