/*
 * Stand-in for the Weibo SDK's share entry (Weibo is another program; not served). shareMessage
 * answers on the main thread as the Weibo app does when the player posts: success when the app is
 * registered (WbSdk.install) and the message holds a text, a picture or a link; fail otherwise.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    /** The last message posted, as a test reads it. */
    public static volatile WeiboMultiMessage posted;

    public WbShareHandler(Activity activity) {
    }

    /**
     * Nothing reaches Weibo; a successful message is only kept in posted.
     */
    public void shareMessage(final WeiboMultiMessage message, final WbShareCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (WbSdk.isInstalled() && hasContent(message)) {
                    posted = message;
                    callback.onWbShareSuccess();
                } else {
                    callback.onWbShareFail();
                }
            }
        });
    }

    private static boolean hasContent(WeiboMultiMessage message) {
        return message.textObject != null && !isEmpty(message.textObject.text)
                || message.imageObject != null && message.imageObject.imageData != null
                || message.mediaObject != null && !isEmpty(message.mediaObject.actionUrl);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
