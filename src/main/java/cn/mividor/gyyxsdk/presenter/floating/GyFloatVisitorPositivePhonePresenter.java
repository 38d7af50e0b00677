/*
 * Upgrades a visitor session to a member bound to a phone number, in two steps. First,
 * personSendSmsCode asks the base class whether a picture check is needed. If it is, the view
 * shows the picture check, and personSendSmsNumber then sends the code with that check's cookie
 * and code. If not, the code is sent at once. Every send uses the "GYSDKVisitorToMember" scene.
 * Second, personVisitorsPositivePhone submits phone, code and password with the stored token. On
 * success it stores the new login type, phone mask and token, then runs the real-name check in the
 * "pay" context.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.account.GyBaseSmsCodePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IFloatVisitorsPositivePhoneView;

public class GyFloatVisitorPositivePhonePresenter extends
		GyBaseSmsCodePresenter{

	IFloatVisitorsPositivePhoneView positivePhoneView;
	AccountModel mAccountModel;

	public GyFloatVisitorPositivePhonePresenter(
			IFloatVisitorsPositivePhoneView positivePhoneView, Context mContext) {
		super(positivePhoneView,mContext);
		this.positivePhoneView = positivePhoneView;
		mAccountModel = new AccountModel(mContext);
	}
	/**
	 * Only reads the locally stored mask; no request is made.
	 */
	public String programMaskPhoneNumber(){
		return mAccountModel.loadPhoneMask();
	}
	
	
	public void personSendSmsCode(final String phoneNum){
		// Only emptiness is checked before the send; the phone format is checked only when the
		// form is submitted.
		if(TextUtils.isEmpty(phoneNum)){
			positivePhoneView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_positive_phone_null"));
			return;
		}
		super.personPictureVerfityCodeType(phoneNum, new SwitchTypeListener() {
			
			@Override
			public void isSwitchType(String isSwitch) {
				// Only the exact string "true" brings up the picture check; null or any other
				// value, e.g. "false", sends at once. That send calls the inherited four-argument
				// personSendSmsCode with a null cookie and code, not this one-argument method.
				if("true".equals(isSwitch)){
					//图片验证
					positivePhoneView.showPictureVerificationView();
				}else{
					//直接发送验证码
					personSendSmsCode(phoneNum,"GYSDKVisitorToMember",null,null);
				}
			}
		});
		
	}
	
	/**
	 * Checks stop at the first failure, in this order: empty phone, phone format, empty code,
	 * empty password. The password is checked only for emptiness, not for format as on the account
	 * path.
	 */
	public void personVisitorsPositivePhone(String verCode , String password ,final String phoneNum){
		if(TextUtils.isEmpty(phoneNum)){
			positivePhoneView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_positive_phone_null"));
			return;
		}
		if(!CheckParameterUtil.checkPhoneNum(phoneNum)){
			positivePhoneView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_phone_format_error_toast_txt"));
			return;
		}
		if(TextUtils.isEmpty(verCode)){
			positivePhoneView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_positive_vercode_null"));
			return;
		}
		
		if (TextUtils.isEmpty(password)) {
			positivePhoneView.showToastMsg(RHelper.getStringResNameByName(mContext,"gy_visitors_positive_password_null"));
			return;
		}
		String token = mAccountModel.loadAccountToken();
		mAccountModel.loadVisitorsPositivePhone(verCode, password,phoneNum, token,new GyyxModelListener() {
			
			@Override
			public void onSuccess(String json) {
				// After showing the server message, stores login type, phone mask and token in
				// that order, so the real-name step runs against the new member session.
				positivePhoneView.showToastMsg(JsonUtil.getStringByJson(json, "message"));
				//保存登录类型
				mAccountModel.saveLoginType(JsonUtil.getIDTypeByJson(json));
				
				//重置登录状态和手机号信息
				mAccountModel.savePhoneMask(JsonUtil.getPhoneMaskByJson(json));
				mAccountModel.saveAccountToken(JsonUtil.getTokenByJson(json));

				visitorPositivePhoneSuccess();
			}
			
			// A failed request shows nothing and leaves stored state unchanged.
			@Override
			public void onFail(int code, String json) {
			}
		});
	}
	
	/**
	 * Used after the picture check, passing its cookie and code with the same
	 * "GYSDKVisitorToMember" scene as the direct send.
	 */
	public void personSendSmsNumber(final String phoneNum,String cookie,String code){
		super.personSendSmsCode(phoneNum, "GYSDKVisitorToMember",cookie,code);
	}
	
	private void  visitorPositivePhoneSuccess(){
		// As on the account path, only the two noRegularWorker results open the identity check
		// screen; the other three callbacks do nothing.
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
				positivePhoneView.showIdentityCheckActivity(type, code, requestType);
			}
			
			@Override
			public void noRegularWorkerForceRealName(String type,
					String code, String requestType) {
				//显示强制识别Dialog
				positivePhoneView.showIdentityCheckActivity(type, code, requestType);
			}
		});
	}
}
