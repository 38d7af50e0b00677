/*
 * Builds a Weibo multi message from a ShareBean, with text when present plus either an image or a
 * webpage card chosen by share type, and sends it through the handler made in init. The result
 * arrives through WbShareCallback, which maps success, cancel and failure to the listener's
 * onComplete, onCancel and onError. init installs the Weibo SDK with the app key, redirect URL and
 * scope before creating the handler.
 */
package cn.mividor.extension.thirdparty.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.mividor.extension.thirdparty.share.ShareContent.ShareChannl;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * 微博分享：分享文字加上按分享类型取的图片或链接，结果由微博在主线程回调
 */
public class Share4WeiBo extends GyyxShareBaseProduct
{
	// Set in init(), which the base constructor calls: no initializer here, or it would be reset.
	private WbShareHandler shareHandler;

	public Share4WeiBo(Context context) {
		super(context);
	}

	@Override
	void init() {
		WbSdk.install(mContext, new AuthInfo(mContext, ShareContent.WEIBO_APP_KEY, ShareContent.WEIBO_REDIRECT_URL,
				ShareContent.WEIBO_SCOPE));
		// The cast requires the constructor's context to be an Activity; any other Context throws
		// ClassCastException during construction.
		shareHandler = new WbShareHandler((Activity) mContext);
	}

	@Override
	public void share(ShareBean shareBean) {
		WeiboMultiMessage message = new WeiboMultiMessage();
		// Null text leaves textObject unset, so the message carries only the image or card.
		if (shareBean.getShareText() != null) {
			message.textObject = new TextObject();
			message.textObject.text = shareBean.getShareText();
		}
		switch (shareBean.getShareType()) {
			case PIC:
				message.imageObject = new ImageObject();
				message.imageObject.imageData = shareBean.getShareDrawable();
				break;
			case WEB:
				message.mediaObject = getWebpageObject(shareBean, shareBean.getShareUrl());
				break;
			case VIDEO:
				message.mediaObject = getWebpageObject(shareBean, shareBean.getShareVideo());
				break;
			case MUSIC:
				message.mediaObject = getWebpageObject(shareBean, shareBean.getShareVoice());
				break;
			// Other share types add nothing beyond the text.
			default:
				break;
		}
		shareHandler.shareMessage(message, new WbShareCallback() {
			@Override
			public void onWbShareSuccess() {
				getListener().onComplete(getSuccessBundle(ShareChannl.WEIBO));
			}

			@Override
			public void onWbShareCancel() {
				getListener().onCancel();
			}

			@Override
			public void onWbShareFail() {
				Bundle bundle = new Bundle();
				bundle.putString("err_message", "微博分享失败");
				getListener().onError(bundle);
			}
		});
	}

	/**
	 * 链接卡片：视频和音乐也以链接分享
	 */
	private WebpageObject getWebpageObject(ShareBean shareBean, String url) {
		// The card's link is the given URL, its title the share text and its thumbnail the bean's
		// media bytes.
		WebpageObject webpage = new WebpageObject();
		webpage.actionUrl = url;
		webpage.title = shareBean.getShareText();
		webpage.thumbData = shareBean.getShareMediaDrawable();
		return webpage;
	}
}
