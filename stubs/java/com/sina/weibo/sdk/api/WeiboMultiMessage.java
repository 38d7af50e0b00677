/* Stand-in for the Weibo SDK's share message (not served): a post's text, picture and link. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
