/*
 * Backs login by phone and SMS code. personSendSmsCode validates the number, runs the base
 * presenter's picture-check decision and sends an SMS of type "GYSDKPhoneRegister".
 * personPhoneSmsLogin validates the number and code before calling AccountModel.phoneSmsLogin, and
 * a successful login's JSON goes to programParseLoginedResult with false.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneSmsLoginView;

/**********
 * 类  名：GyPhoneSmsLoginPresenter
 * 所属包：cn.mividor.gyyxsdk.presenter.account
 * 作  用 ：手机登录
 */
public class GyPhoneSmsLoginPresenter extends GyBaseSmsCodePresenter {
    IPhoneSmsLoginView mPhoneSmsLoginView;
    /**
     * Own AccountModel built from the constructor's context, hiding the inherited field of the
     * same name within this class.
     */
    AccountModel mAccountModel;

    public GyPhoneSmsLoginPresenter(IPhoneSmsLoginView phoneSmsLoginView, Context context) {
        super(phoneSmsLoginView, context);
        mPhoneSmsLoginView = phoneSmsLoginView;
        mAccountModel = new AccountModel(context);
    }

    /**************************
     * method：personPhoneSmsLogin
     * function：点击登录事件
     **************************
     */
    public void personPhoneSmsLogin(String phoneOrAccount, String smsCode) {
        // Checks run in order and stop at the first failure: empty number, a number failing
        // CheckParameterUtil.checkPhoneNum, then an empty SMS code, each with its own toast.
        if (TextUtils.isEmpty(phoneOrAccount)) {
            mPhoneSmsLoginView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_phone_toast_txt"));
        } else if (!CheckParameterUtil.checkPhoneNum(phoneOrAccount)) {
            mPhoneSmsLoginView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_phone_format_error_toast_txt"));
        } else if (TextUtils.isEmpty(smsCode)) {
            mPhoneSmsLoginView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_phone_check_code_toast_txt"));
        } else {
            // On success the server JSON is parsed with false, the same flag the registration
            // screen passes.
            mAccountModel.phoneSmsLogin(phoneOrAccount, smsCode, new GyyxModelListener() {
                @Override
                public void onSuccess(String json) {
                    programParseLoginedResult(json, false);
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        }
    }


    /**************************
     * method：personSendSmsCode
     * function：点击发送短信事件
     **************************
     */
    public void personSendSmsCode(final String phone) {
        // These are the same number checks as login, so an SMS is requested only for a number that
        // would also pass the login check.
        if (TextUtils.isEmpty(phone)) {
            mPhoneSmsLoginView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_phone_toast_txt"));
        } else if (!CheckParameterUtil.checkPhoneNum(phone)) {
            mPhoneSmsLoginView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_phone_format_error_toast_txt"));
        } else {
            personPictureVerfityCodeType(phone, new SwitchTypeListener() {
                @Override
                public void isSwitchType(String type) {
                    if ("true".equals(type)) {
                        mPhoneSmsLoginView.showPictureVerificationView();
                    } else {
                        // The login SMS uses the registration type "GYSDKPhoneRegister", and
                        // personSendSmsNumber uses the same type so both send paths match.
                        personSendSmsCode(phone, "GYSDKPhoneRegister", null, null);
                    }
                }
            });
        }
    }

    /**************************
     * method：personSendSmsNumber
     * function：短信发送
     **************************
     */
    public void personSendSmsNumber(String phone, String cookie, String code) {
        super.personSendSmsCode(phone, "GYSDKPhoneRegister", cookie, code);
    }
}
