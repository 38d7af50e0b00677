/* Stand-in for the WeChat SDK's picture content of a share (not served). */
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(byte[] imageData) {
        this.imageData = imageData;
    }

    @Override
    public boolean checkArgs() {
        // The WeChat SDK also accepts an imagePath and refuses oversized images.
        return imageData != null && imageData.length > 0;
    }
}
