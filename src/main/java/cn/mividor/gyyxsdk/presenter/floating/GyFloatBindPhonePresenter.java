/*
 * Binds a phone number to the logged-in account from the floating ball, using the SMS-code helpers
 * of GyBaseSmsCodePresenter. Sending a code first asks the base class whether a picture
 * verification step is needed. Binding reads the number and code from the view and calls
 * AccountModel with the stored token. On success it records the login type as phone and stores the
 * returned masked number, which the account-center presenter later reads.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.account.GyBaseSmsCodePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.LOGGER;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IFloatBindPhoneView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮球绑定手机号逻辑
 */

public class GyFloatBindPhonePresenter extends GyBaseSmsCodePresenter {
    AccountModel mAccountModel;
    IFloatBindPhoneView bindPhoneView;
    public GyFloatBindPhonePresenter(IFloatBindPhoneView phoneView, Context mContext) {
        super(phoneView ,mContext);
        bindPhoneView = phoneView;
        mAccountModel = new AccountModel(mContext);
    }

    /**
     * 发送短信验证码
     */
    public void personSendSmsCode(final String phoneNumber){
        if(TextUtils.isEmpty(phoneNumber)){
            bindPhoneView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_bind_phone_null"));
        }else if(!CheckParameterUtil.checkPhoneNum(phoneNumber)){
            bindPhoneView.showToastMsg(RHelper.getStringResNameByName(mContext,"gy_phone_format_error_toast_txt"));
        }else{
            // The base class reports its decision as a string; only the exact value "true" opens
            // the picture check, and anything else sends the code right away.
            super.personPictureVerfityCodeType(phoneNumber, new SwitchTypeListener() {
                @Override
                public void isSwitchType(String switchType) {
                    if("true".equals(switchType)){
                        bindPhoneView.showPictureVerificationView();
                    }else{
                        // Calls the inherited four-argument overload, not this method, with no
                        // cookie or code.
                        personSendSmsCode(phoneNumber,"GYSDKAuthMobilePhone",null,null);
                    }
                }
            });

        }
    }

    /**
     * 绑定手机号
     */
    public void personBindPhoneNumber(){
        // The number and code are read from the view, not passed in, so they reflect the fields at
        // the moment of binding.
        if(TextUtils.isEmpty(bindPhoneView.getPhoneNumber())){
            bindPhoneView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_bind_phone_null"));
        }else if(!CheckParameterUtil.checkPhoneNum(bindPhoneView.getPhoneNumber())){
            bindPhoneView.showToastMsg(RHelper.getStringResNameByName(mContext,"gy_phone_format_error_toast_txt"));
        }else if(TextUtils.isEmpty(bindPhoneView.getVerCode())){
            bindPhoneView.showToastMsg(RHelper.getStringResNameByName(mContext,"gy_bind_phone_vercode_null"));
        }else{
            mAccountModel.accountBindingPhone(new GyyxModelListener() {

                @Override
                public void onSuccess(String json) {
                    LogUtil.i("json : "+json);
                    bindPhoneSuccess(json);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {

                }
            }, bindPhoneView.getPhoneNumber(), bindPhoneView.getVerCode(),mAccountModel.loadAccountToken());
        }
    }

    /**
     * 发送短信验证码
     */
    public void personSendSmsNumber(String phoneOrAccountNumber,String cookie,String code){
        // Uses the same SMS scene as the direct path, but forwards a cookie and code to the base
        // call.
        super.personSendSmsCode(phoneOrAccountNumber,"GYSDKAuthMobilePhone",cookie,code);
    }

    /**
     * 绑定手机成功之后的处理逻辑
     * @param json
     */
    private void  bindPhoneSuccess(String json){
        try {
            // An empty body does nothing and the view stays open.
            if(!TextUtils.isEmpty(json)){
                String message = new JSONObject(json).optString("message");
                String phoneMask = new JSONObject(json).optString("phone");
                // Saving "phone" makes later login-type reads, such as the account center's,
                // switch to phone handling.
                mAccountModel.saveLoginType("phone");
                mAccountModel.savePhoneMask(phoneMask);
                bindPhoneView.showToastMsg(message);
                bindPhoneView.viewFinish();
            }
        } catch (JSONException e) {
            LOGGER.info(e);
        }
    }
}
