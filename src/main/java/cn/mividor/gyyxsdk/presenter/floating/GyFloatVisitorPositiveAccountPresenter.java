/*
 * Upgrades the current visitor session to a permanent account with a username and password.
 * personVisitorsPositiveAccount checks the input locally and sends it with the stored token
 * through AccountModel. On success it overwrites the stored login type, token and account mask,
 * then runs the inherited real-name check in the "pay" context. That check may open the identity
 * check screen. programAccountOrPhonePositive separately shows or hides a text on the view, based
 * on the login type already stored.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IFloatVisitorsPositiveAccountView;

public class GyFloatVisitorPositiveAccountPresenter extends
		BasePresenter {

	/**
	 * The same view is also handed to the base class; every toast and identity-check request in
	 * this presenter goes to it.
	 */
	IFloatVisitorsPositiveAccountView  positiveAccountView;
	AccountModel mAccountModel;
	
	public GyFloatVisitorPositiveAccountPresenter(IFloatVisitorsPositiveAccountView  positiveAccountView,Context mContext) {
		super(positiveAccountView,mContext);
		this.positiveAccountView = positiveAccountView;
		mAccountModel = new AccountModel(mContext);
	}

	/**
	 * A stored type of "account" hides the text and "phone" shows it; any other value, such as
	 * "visitor", leaves the view as it is.
	 */
	public void programAccountOrPhonePositive(){
		String accountType = mAccountModel.loadLoginType();
		LogUtil.i("accountType : "+accountType);
		if(accountType.equals("account")){
			positiveAccountView.showTextGone();
		}else if(accountType.equals("phone")){
			positiveAccountView.showTextVisibility();
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure: empty account, then empty password, then
	 * password format, each shown as its own string-resource toast.
	 */
	public void personVisitorsPositiveAccount(final String account,final String password) {
		if (TextUtils.isEmpty(account)) {
			positiveAccountView.showToastMsg(RHelper.getStringResNameByName(mContext,"gy_visitors_positive_account_null"));
			return;
		}
		if (TextUtils.isEmpty(password)) {
			positiveAccountView.showToastMsg(RHelper.getStringResNameByName(mContext,"gy_visitors_positive_password_null"));
			return;
		}
		if (!CheckParameterUtil.checkPassword(password)) {
			positiveAccountView.showToastMsg(RHelper.getStringResNameByName(mContext,"gy_format_error_password_toast_txt"));
			return;
		}
		// The stored token ties the request to the visitor session that is being converted.
		String token = mAccountModel.loadAccountToken();
		mAccountModel.loadVisitorsPositiveAccount(account, password,token, new GyyxModelListener() {
			
			@Override
			public void onSuccess(String json) {
				// Shows the server's message field, then stores the new login type, token and
				// account mask before the real-name step, so later reads of AccountModel see the
				// converted account.
				positiveAccountView.showToastMsg(JsonUtil.getStringByJson(json, "message"));
				//保存登录类型
				mAccountModel.saveLoginType(JsonUtil.getIDTypeByJson(json));
				
				//重置登录状态和账号信息
				mAccountModel.saveAccountToken(JsonUtil.getTokenByJson(json));
				mAccountModel.saveAccountMask(JsonUtil.getAccountMaskByJson(json));
				
				visitorPositiveSuccess();
			}

			// A failed request shows nothing and leaves the stored login type, token and mask
			// unchanged.
			@Override
			public void onFail(int code, String json) {
			}
		});
		
	}
	
	private void  visitorPositiveSuccess(){
		// Only the two noRegularWorker results open the identity check screen, passing type, code
		// and requestType through unchanged; the other three callbacks do nothing.
		programRealNameCheck("pay", new GyIdentityCheckListener() {
			
			@Override
			public void regularWorkerNoForceRealName(String type,
					String code, String requestType) {
				
			}
			
			@Override
			public void regularWorkerForceRealName(String type,
					String code, String requestType) {
			}
			
			@Override
			public void showrechargeActivity() {
			}
			
			@Override
			public void noRegularWorkerNoForceRealName(String type,
					String code, String requestType) {
				//显示识别Dialog
				positiveAccountView.showIdentityCheckActivity(type, code, requestType);
			}
			
			@Override
			public void noRegularWorkerForceRealName(String type,
					String code, String requestType) {
				//显示强制识别Dialog
				positiveAccountView.showIdentityCheckActivity(type, code, requestType);
			}
		});
	}
	
}
