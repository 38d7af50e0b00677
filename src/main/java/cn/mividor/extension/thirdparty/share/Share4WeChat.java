/*
 * Turns a ShareBean into a WeChat message and sends it through the client built in init; the
 * channel chooses between a friend chat and the timeline. The listener learns whether WeChat
 * accepted the request, not whether the user finished the share, so this class never reports a
 * cancel. The bean's log code goes into the request's transaction so a later WeChat response can
 * be matched to this share.
 */
package cn.mividor.extension.thirdparty.share;

import android.content.Context;
import android.os.Bundle;

import cn.mividor.extension.thirdparty.share.ShareContent.ShareChannl;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享：WECHAT发给好友，WECHAT_TIMELINE发到朋友圈；微信收下即为成功
 */
public class Share4WeChat extends GyyxShareBaseProduct
{
	// Set in init(), which the base constructor calls: no initializer here, or it would be reset.
	private IWXAPI wxApi;

	public Share4WeChat(Context context) {
		super(context);
	}

	@Override
	void init() {
		// The true argument asks the WeChat SDK to check the app signature. registerApp follows so
		// the app id is known to WeChat before any sendReq.
		wxApi = WXAPIFactory.createWXAPI(mContext, ShareContent.WECHAT_APP_ID, true);
		wxApi.registerApp(ShareContent.WECHAT_APP_ID);
	}

	@Override
	public void share(ShareBean shareBean) {
		WXMediaMessage message = new WXMediaMessage(getMediaObject(shareBean));
		// Title and description both use the share text.
		message.title = shareBean.getShareText();
		message.description = shareBean.getShareText();
		message.thumbData = shareBean.getShareMediaDrawable();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = shareBean.getLogCode();
		req.message = message;
		// Any channel other than WECHAT_TIMELINE, WECHAT included, goes to a chat session.
		req.scene = shareBean.getShareChannl() == ShareChannl.WECHAT_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// A false result means WeChat did not take the request, and it is reported as an error
		// bundle with err_message.
		if (wxApi.sendReq(req)) {
			getListener().onComplete(getSuccessBundle(shareBean.getShareChannl()));
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("err_message", "微信分享失败");
			getListener().onError(bundle);
		}
	}

	/**
	 * 按分享类型取内容，视频和音乐以链接分享
	 */
	private WXMediaMessage.IMediaObject getMediaObject(ShareBean shareBean) {
		// Any type besides the four below falls back to a plain text object.
		switch (shareBean.getShareType()) {
			case PIC:
				return new WXImageObject(shareBean.getShareDrawable());
			case WEB:
				return new WXWebpageObject(shareBean.getShareUrl());
			case VIDEO:
				return new WXWebpageObject(shareBean.getShareVideo());
			case MUSIC:
				return new WXWebpageObject(shareBean.getShareVoice());
			default:
				return new WXTextObject(shareBean.getShareText());
		}
	}
}
