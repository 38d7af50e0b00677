/*
 * Base class for the QQ and WeChat logins. The constructor stores the context and the result
 * listener, and builds an account model and a third-login model from that context. Subclasses use
 * these to read cached app ids, fetch channel parameters and save tokens, and each starts its own
 * flow in login().
 */
package cn.mividor.gyyxsdk.utils.third.login;

import android.content.Context;

import cn.mividor.gyyxsdk.GyyxListener;
import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.model.ThirdLoginModel;

/**
 * qq 微信 登录 后 父类 主要实现了 设置参数
 */
public abstract class LoginBaseProduct {

	protected Context mContext;
	protected GyyxListener listener;
	protected AccountModel mAccountModel;
	protected ThirdLoginModel mThirdLoginModel;

	@SuppressWarnings("unused")
	private LoginBaseProduct() {

	}

	public LoginBaseProduct(Context context, GyyxListener listener) {
		mContext = context;
		this.listener = listener;
		mAccountModel = new AccountModel(mContext);
		mThirdLoginModel = new ThirdLoginModel(mContext);
	}

	/**
	 * The result goes only to the given model listener, not to the SDK listener field, so callers
	 * decide how a failed parameter fetch is reported.
	 */
	protected void loadThirdParams(GyyxModelListener listener,
			ThirdLoginEnum loginEnum) {
		mThirdLoginModel.loadThirdChannelParams(listener, loginEnum);
	}

	/**
	 * 抽象的 登录 父类 写在这里  
	 */
	public abstract void login();

}
