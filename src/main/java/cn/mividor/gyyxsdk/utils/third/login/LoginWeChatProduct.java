/*
 * Runs WeChat login: find a WeChat appid, send an auth request through the WeChat SDK, then trade
 * the returned code for an account token from the server. The appid comes from the cache, or is
 * fetched from the server, checked to be non-empty and cached. The auth result comes back through
 * a wrapper listener stored in ListenerManager. The wrapper hides the wait dialog and forwards
 * errors, cancels and exceptions. On success the token data is saved in the account model and the
 * token is passed to the listener in a Bundle.
 */
package cn.mividor.gyyxsdk.utils.third.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.GyyxError;
import cn.mividor.gyyxsdk.GyyxListener;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 此类 实现 微信 登录 extends LoginBaseProduct
 */
public class LoginWeChatProduct extends LoginBaseProduct {

	/**
	 * Created on the first wechatLogin call and reused by later calls on this instance.
	 */
	private IWXAPI mWeixinAPI;
	/**
	 * The last auth code received, also saved as the WeChat login value.
	 */
	String wxLoginCode;
	Dialog dialog;

	public LoginWeChatProduct(Context context, GyyxListener listener) {
		super(context, listener);
	}

	@Override
	public void login() {
		LogUtil.e("调用了微信登录。。。");

		String wxAppid = mThirdLoginModel.loadWeChatAppId();
		if (!TextUtils.isEmpty(wxAppid)) {
			wechatLogin(wxAppid);
		} else {
			loadThirdParams(new GyyxModelListener() {
				@Override
				public void onSuccess(String res) {
					String appId = JsonUtil.getStringByJson(res, "appid");
					// An empty appid in an otherwise successful response is reported as an error
					// and not cached, so the next login asks the server again.
					if (TextUtils.isEmpty(appId)) {
						listener.onError(new GyyxError("获取微信appid失败！请检查服务端配置",
								res));
						return;
					}
					mThirdLoginModel.saveWechatAppId(appId);
					wechatLogin(appId);
				}

				@Override
				public void onFail(int code, String res) {
					LogUtil.e("登录失败 code=" + code + ".string = " + res);
					listener.onError(new GyyxError("获取微信appid失败！请检查服务端配置",
							res));
				}
			}, ThirdLoginEnum.WECHAT);
		}
	}

	private void wechatLogin(String appId) {
		if (mWeixinAPI == null) {
			mWeixinAPI = WXAPIFactory.createWXAPI(mContext, appId, true);
		}
		// If WeChat is not installed, only a toast is shown: no wait dialog appears and the
		// listener gets no callback.
		if (!mWeixinAPI.isWXAppInstalled()) {
			UIThreadUtil.showToast(mContext, "没有安装微信！");
		} else {
			LogUtil.e("发起微信之前 showDialog");
			UIThreadUtil.showWaitDialog(mContext);
			// The wrapper is stored before sendReq. Its onComplete leaves hiding the dialog to
			// wechatLoginSuccess.
			ListenerManager.setWeChatLoginListener(new GyyxListener() {
				@Override
				public void onException(Exception e) {
					UIThreadUtil.hideDialog(mContext);
					listener.onException(e);
				}

				@Override
				public void onError(GyyxError e) {
					UIThreadUtil.hideDialog(mContext);
					listener.onError(e);
				}

				@Override
				public void onComplete(Bundle values) {
					wechatLoginSuccess(values);
				}

				@Override
				public void onCancel() {
					UIThreadUtil.hideDialog(mContext);
					listener.onCancel();
				}
			});

			mWeixinAPI.registerApp(appId);
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "gyyx";
			mWeixinAPI.sendReq(req);
		}
	}

	private void loadWeChatLoginToken() {
		mThirdLoginModel.loadThirdLoginToken(ThirdLoginEnum.WECHAT,
				mThirdLoginModel.getWxLoginType(),
				mThirdLoginModel.getWxLoginValue(), new GyyxModelListener() {
					@Override
					public void onSuccess(String res) {
						weChatLoginTokenSuccess(res);
					}

					@Override
					public void onFail(int code, String res) {
						LogUtil.e("微信获取token失败 code=" + code + "..res = " + res);
						listener.onError(new GyyxError("通过服务器获取微信token失败！", res));
					}
				});
	}

	/**
	 * Reads the auth code from the Bundle key "WxLoginCode" and saves it as login type "code",
	 * with the code as the value, for loadWeChatLoginToken to send. A Bundle without that key
	 * gives null.
	 */
	private void wechatLoginSuccess(Bundle values) {
		LogUtil.e("weixin 回调 onComplate");
		UIThreadUtil.hideDialog(mContext);
		wxLoginCode = values.getString("WxLoginCode");
		LogUtil.e("微信结果吗 = " + wxLoginCode);
		mThirdLoginModel.saveWXLoginType("code");
		mThirdLoginModel.saveWXLoginValue(wxLoginCode);
		loadWeChatLoginToken();
	}

	/**
	 * Stores the token, login type, account mask and expiry in the account model before passing
	 * the token on under the "token" key, the same as the QQ path.
	 */
	private void weChatLoginTokenSuccess(String res) {
		LogUtil.e("获取微信登录token成功");
		Bundle bundle = new Bundle();
		mAccountModel.saveAccountToken(JsonUtil.getTokenByJson(res));
		mAccountModel.saveLoginType(JsonUtil.getIDTypeByJson(res));
		mAccountModel.saveAccountMask(JsonUtil.getStringByJson(res, "account"));
		mAccountModel.saveExpireTime(JsonUtil
				.getStringByJson(res, "expireTime"));

		bundle.putString("token", JsonUtil.getTokenByJson(res));
		listener.onComplete(bundle);
	}

}
