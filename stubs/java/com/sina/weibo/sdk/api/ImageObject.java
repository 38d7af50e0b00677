/* Stand-in for the Weibo SDK's picture of a post (not served). */
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
}
