/*
 * Handles the phone-input step of binding a phone. It validates the number, lets the base
 * presenter decide on a picture check, and sends the SMS with a type fixed at construction. When
 * the following screen ends with VIEW_FINISH_BINDING_PHONE_FLAG, which the password-step presenter
 * sets on binding success or on skip, this presenter reports success.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneBindingInputPhoneView;

/**********
 * 类  名：GyPhoneBindingInputPhonePresenter
 * 所属包：cn.mividor.gyyxsdk.presenter.account
 * 作  用 ：匿名用户绑定手机或关联已有账号-输入手机界面
 */
public class GyPhoneBindingInputPhonePresenter extends GyBaseSmsCodePresenter {
    IPhoneBindingInputPhoneView mPhoneBindingInputPhoneView;
    /**
     * This class's own AccountModel, which hides the inherited field of the same name inside this
     * class.
     */
    AccountModel mAccountModel;

    /**
     * SMS type for visitor binding; the constructor replaces it once for "account" users, and it
     * is not re-read afterwards.
     */
    String sendSmsType = "GYSDKVisitorToMember";

    public GyPhoneBindingInputPhonePresenter(IPhoneBindingInputPhoneView phoneBindingPhoneView, Context context) {
        super(phoneBindingPhoneView, context);
        mPhoneBindingInputPhoneView = phoneBindingPhoneView;
        mAccountModel = new AccountModel(mContext);

        if ("account".equals(mAccountModel.loadLoginType())) {
            sendSmsType = "GYSDKAuthMobilePhone";
        }
    }

    /**************************
     * method：personSendSmsCode
     * function：点击发送短信事件
     **************************
     */
    public void personSendSmsCode(final String phone) {
        // Empty and malformed numbers are rejected with separate toasts before any request; only a
        // number passing CheckParameterUtil.checkPhoneNum reaches the picture check.
        if (TextUtils.isEmpty(phone)) {
            mPhoneBindingInputPhoneView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_phone_toast_txt"));
        } else if (!CheckParameterUtil.checkPhoneNum(phone)) {
            mPhoneBindingInputPhoneView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_phone_format_error_toast_txt"));
        } else {
            super.personPictureVerfityCodeType(phone, new SwitchTypeListener() {
                @Override
                public void isSwitchType(String type) {
                    if ("true".equals(type)) {
                        mPhoneBindingInputPhoneView.showPictureVerificationView();
                    } else {
                        personSendSmsCode(phone, sendSmsType, null, null);
                    }
                }
            });
        }
    }

    /**************************
     * method：programActivityResult
     * function：接受从下一步界面返回的数据
     **************************
     */
    public void programActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; requestCode and data are unused, and any other result
        // does nothing.
        if (resultCode == GyConstants.VIEW_FINISH_BINDING_PHONE_FLAG) {
            programCallBackSuccess();
        }
    }

    /**************************
     * method：personSendSmsNumber
     * function：发送短信
     **************************
     */
    public void personSendSmsNumber(String editTextTxt, String cookie, String code) {
        super.personSendSmsCode(editTextTxt, sendSmsType, cookie, code);
    }
}
