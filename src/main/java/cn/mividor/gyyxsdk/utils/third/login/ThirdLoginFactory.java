/*
 * Builds the login implementation for a channel by comparing type strings: QQ yields
 * LoginQQProduct and WECHAT yields LoginWeChatProduct.
 */
package cn.mividor.gyyxsdk.utils.third.login;

import android.content.Context;

import cn.mividor.gyyxsdk.GyyxListener;

/**
 * 第三方 登录工厂方法
 */
public class ThirdLoginFactory {

	private ThirdLoginFactory() {

	}

	public static LoginBaseProduct getInstance(ThirdLoginEnum thirdLoginEnum,
			Context context, GyyxListener listener) {
		// Stays null when the argument's type string matches neither channel's, for example after
		// setTypeValue changes it. A null argument throws NullPointerException.
		LoginBaseProduct loginBaseProduct = null;
		if (ThirdLoginEnum.QQ.getTypeValue().equals(thirdLoginEnum.getTypeValue())) {
			loginBaseProduct = new LoginQQProduct(context, listener);
		} else if (ThirdLoginEnum.WECHAT.getTypeValue()
				.equals(thirdLoginEnum.getTypeValue())) {
			loginBaseProduct = new LoginWeChatProduct(context, listener);
		}
		return loginBaseProduct;
	}
}
