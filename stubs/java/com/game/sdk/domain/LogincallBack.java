/* Stand-in for the HuoSDK channel SDK (sign-in and billing channel, not served): only the members the app calls. */
package com.game.sdk.domain;

public class LogincallBack {
    public String mem_id;
    public String user_token;
}
