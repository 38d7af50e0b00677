/* Stand-in for the Weibo SDK's text of a post (not served). */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
