/* Stand-in for the Weibo SDK's link card of a post (not served). */
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String actionUrl;
    public String title;
    public byte[] thumbData;
}
