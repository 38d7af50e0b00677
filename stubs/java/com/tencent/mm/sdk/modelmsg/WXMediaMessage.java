/* Stand-in for the WeChat SDK's share message (WeChat is another program; not served). */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** The content of a message; WeChat takes it only when it holds something to show. */
    public interface IMediaObject {
        boolean checkArgs();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
