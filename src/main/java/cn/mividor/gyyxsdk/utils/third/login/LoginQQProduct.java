/*
 * Runs QQ login in three stages: find a QQ appid, open the Tencent login UI with it, then exchange
 * the returned openid and access token for an account token from the server. The appid comes from
 * the cache, or is fetched from the server and cached. A wait dialog is shown while the Tencent UI
 * is up, and each Tencent callback hides it. Outcomes reach the listener given at construction:
 * onComplete with a Bundle holding the token, or onError, onCancel or onException.
 */
package cn.mividor.gyyxsdk.utils.third.login;

import android.app.Activity;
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

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 此类 实现qq 登录 extends LoginBaseProduct
 */
public class LoginQQProduct extends LoginBaseProduct {

	public LoginQQProduct(Context context, GyyxListener listener) {
		super(context, listener);
	}

	@Override
	public void login() {
		LogUtil.e("调用了QQ登录。。。");
		String qqAppid = mThirdLoginModel.loadQQAppId();
		if (!TextUtils.isEmpty(qqAppid)) {
			qqLogin(qqAppid);
		} else {
			loadThirdParams(new GyyxModelListener() {
				@Override
				public void onSuccess(final String res) {
					LogUtil.e("qq配置参数 = " + res);
					mThirdLoginModel.saveQQAppId(JsonUtil.getStringByJson(res,
							"appid"));
					qqLogin(JsonUtil.getStringByJson(res, "appid"));
				}

				@Override
				public void onFail(int code, String res) {
					LogUtil.e("onFail  qq配置参数 = " + res);
					listener.onError(new GyyxError("获取QQ appid失败！请检查服务端配置",
							res));
				}
			}, ThirdLoginEnum.QQ);
		}
	}

	/**
	 * The context is cast to Activity, so a context that is not an Activity throws
	 * ClassCastException at the login call. The UI listener is stored in ListenerManager before
	 * login starts.
	 */
	private void qqLogin(String qqAppid) {
		final Tencent mTencent = Tencent.createInstance(qqAppid, mContext);
		UIThreadUtil.showWaitDialog(mContext);
		IUiListener qqListener = new IUiListener() {
			@Override
			public void onError(UiError error) {
				UIThreadUtil.hideDialog(mContext);
				LogUtil.e("qqListener回调onError");
				listener.onError(new GyyxError(error.errorMessage,
						error.errorDetail));
			}

			@Override
			public void onComplete(Object response) {
				// The wait dialog is hidden inside qqLoginSuccess, not here.
				qqLoginSuccess(mTencent, response);
			}

			@Override
			public void onCancel() {
				UIThreadUtil.hideDialog(mContext);
				LogUtil.e("qqListener回调onCancel");
				listener.onCancel();
			}
		};
		ListenerManager.setQqLoginListener(qqListener);
		LogUtil.e("调用mTencent login");
		mTencent.login((Activity) mContext, "all", qqListener);
	}

	/**
	 * Sends the login type and value saved by qqLoginSuccess to the server. On success it stores
	 * the token, expiry, login type and account mask in the account model, then hands the same
	 * token to the listener in a Bundle under "token".
	 */
	private void loadQQLoginToken() {
		mThirdLoginModel.loadThirdLoginToken(ThirdLoginEnum.QQ,
				mThirdLoginModel.getQQLoginType(),
				mThirdLoginModel.getQQLoginValue(), new GyyxModelListener() {
					@Override
					public void onSuccess(String res) {
						LogUtil.e("获取微信登录token成功");

						mAccountModel.saveAccountToken(JsonUtil
								.getTokenByJson(res));
						mAccountModel.saveExpireTime(JsonUtil
								.getStringByJson(res, "expireTime"));
						mAccountModel.saveLoginType(JsonUtil
								.getIDTypeByJson(res));
						mAccountModel.saveAccountMask(JsonUtil
								.getStringByJson(res, "account"));

						Bundle bundle = new Bundle();
						bundle.putString("token", JsonUtil.getTokenByJson(res));

						listener.onComplete(bundle);
					}

					@Override
					public void onFail(int code, String res) {
						LogUtil.e("微信获取token失败 code=" + code + "..res = " + res);
						listener.onError(new GyyxError("通过服务器获取微信token失败！", res));
					}
				});
	}

	/**
	 * Expects the response to be a JSONObject. A response of any other type, or one missing a read
	 * key, throws and is routed to onException.
	 */
	private void qqLoginSuccess(Tencent mTencent, Object response) {
		UIThreadUtil.hideDialog(mContext);
		LogUtil.e("qqListener回调成功");
		try {
			JSONObject jo = (JSONObject) response;
			int ret = jo.getInt("ret");
			// A nonzero ret is reported to the caller as an error.
			if (ret == 0) {
				String openID = jo.getString("openid");
				String accessToken = jo.getString("access_token");
				String expires = jo.getString("expires_in");
				// The openid and token are applied to the Tencent instance, then saved as login
				// type "code". The value is JSON such as
				// {"access_token":"abc","expires_in":"3600","openid":"xyz"}, which
				// loadQQLoginToken reads back.
				mTencent.setOpenId(openID);
				mTencent.setAccessToken(accessToken, expires);
				JSONObject qqValueJson = new JSONObject();
				qqValueJson.put("access_token", accessToken);
				qqValueJson.put("expires_in", expires);
				qqValueJson.put("openid", openID);
				mThirdLoginModel.saveQQLoginType("code");
				mThirdLoginModel.saveQQLoginValue(qqValueJson.toString());
				loadQQLoginToken();
			} else {
				listener.onError(new GyyxError("QQ登录失败！", jo.toString()));
			}
		} catch (Exception e) {
			listener.onException(e);
		}

	}

}
