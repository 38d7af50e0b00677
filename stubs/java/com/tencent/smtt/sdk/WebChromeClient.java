/*
 * Stand-in for the X5 (TBS) web engine's WebChromeClient: the system default chrome client is
 * used for it.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {
}
