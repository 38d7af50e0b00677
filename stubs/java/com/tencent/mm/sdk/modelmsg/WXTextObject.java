/* Stand-in for the WeChat SDK's text content of a share (not served). */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }

    @Override
    public boolean checkArgs() {
        // The WeChat SDK also refuses text over its length limit.
        return text != null && text.length() > 0;
    }
}
