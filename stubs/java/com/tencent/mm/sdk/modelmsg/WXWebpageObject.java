/* Stand-in for the WeChat SDK's link content of a share (not served). */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    @Override
    public boolean checkArgs() {
        // The WeChat SDK also refuses a URL over its length limit.
        return webpageUrl != null && webpageUrl.length() > 0;
    }
}
