/*
 * Serializable carrier for one share request: text, URL, media paths, image bytes, content type,
 * channel and log code. ShareDialog sets the channel, and later sets the log code from a
 * background thread. Both of those setters are package-private, so only this package fills them.
 * The bean always reports the SHARE function.
 */
package cn.mividor.extension.thirdparty.share;

import cn.mividor.extension.thirdparty.GyyxFunctionEnum;
import cn.mividor.extension.thirdparty.IGyyxBaseBean;
import cn.mividor.extension.thirdparty.share.ShareContent.ShareChannl;
import cn.mividor.extension.thirdparty.share.ShareContent.ShareType;

import java.io.Serializable;

public class ShareBean implements Serializable,IGyyxBaseBean
{
	private static final long serialVersionUID = 1L;

	private String          shareText;
	/**
	 * The byte arrays are stored and returned as the same array, without copying.
	 */
	private byte[]          shareDrawable;
	private String          shareUrl;
	private String          shareVideo;
	private String          shareVoice;
	/**
	 * Must be set before a channel is picked, because ShareDialog reads its name for the share
	 * log.
	 */
	private ShareType       shareType;
	private byte[]          shareMediaDrawable;
	private ShareChannl     shareChannl;
	private String          logCode;
	public String getShareText() {
		return shareText;
	}
	public void setShareText(String shareText) {
		this.shareText = shareText;
	}
	
	public byte[] getShareDrawable() {
		return shareDrawable;
	}
	public void setShareDrawable(byte[] shareDrawable) {
		this.shareDrawable = shareDrawable;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getShareVideo() {
		return shareVideo;
	}
	public void setShareVideo(String shareVideo) {
		this.shareVideo = shareVideo;
	}
	public String getShareVoice() {
		return shareVoice;
	}
	public void setShareVoice(String shareVoice) {
		this.shareVoice = shareVoice;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
		}
	ShareChannl getShareChannl() {
		return shareChannl;
	}
	void setShareChannl(ShareChannl shareChannl) {
		this.shareChannl = shareChannl;
	}
	public ShareType getShareType() {
		return shareType;
	}
	public void setShareType(ShareType shareType) {
		this.shareType = shareType;
	}
	
	public byte[] getShareMediaDrawable() {
		return shareMediaDrawable;
	}
	public void setShareMediaDrawable(byte[] shareMediaDrawable) {
		this.shareMediaDrawable = shareMediaDrawable;
	}
	
	void setLogCode(String logCode) {
		this.logCode = logCode;
	}
	String getLogCode() {
		// While no log code has been stored, for example because the log request has not returned
		// or did not succeed, the process-wide ShareContent.shareCode is used instead; it starts
		// as "0".
		return logCode==null?ShareContent.shareCode:logCode;
	}
	@Override
	public GyyxFunctionEnum getFunction() {
		return GyyxFunctionEnum.SHARE;
	}

}
