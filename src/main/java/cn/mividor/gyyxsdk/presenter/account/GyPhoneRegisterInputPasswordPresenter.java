/*
 * Backs the password step of phone registration. personPhoneRegister validates the SMS code and
 * password, and SMS sending uses type "GYSDKPhoneRegister" through the base presenter, with an
 * optional picture check first. personSendSmsNumber is the send that carries the picture cookie
 * and code.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneRegisterInputPasswordView;

/**********
 * 类  名：GyPhoneRegisterInputPasswordPresenter
 * 所属包：cn.mividor.gyyxsdk.presenter.account
 * 作  用 ：手机注册界面
 */
public class GyPhoneRegisterInputPasswordPresenter extends GyBaseSmsCodePresenter {
    IPhoneRegisterInputPasswordView mPhoneRegisterInputPasswordView;

    public GyPhoneRegisterInputPasswordPresenter(IPhoneRegisterInputPasswordView phoneRegisterInputPasswordView, Context context) {
        super(phoneRegisterInputPasswordView, context);
        mPhoneRegisterInputPasswordView = phoneRegisterInputPasswordView;
    }

    /**************************
     * method：personPhoneRegister
     * function：点击注册事件
     **************************
     */
    public void personPhoneRegister(String phoneNum, String smsCode, String password) {

        // The checks stop at the first failure and show one toast: empty SMS code, then empty
        // password, then a password failing CheckParameterUtil.checkPassword; phoneNum is not
        // checked here.
        if (TextUtils.isEmpty(smsCode)) {
            mPhoneRegisterInputPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_phone_check_code_toast_txt"));
        } else if (TextUtils.isEmpty(password)) {
            mPhoneRegisterInputPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_password_toast_txt"));
        } else if (!CheckParameterUtil.checkPassword(password)) {
            mPhoneRegisterInputPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
        }
    }


    /**************************
     * method：personSendSmsCode
     * function：点击发送短信事件
     **************************
     */
    public void personSendSmsCode(final String phoneOrAccount) {
        // A type of "true" shows the picture screen; anything else sends at once through the
        // inherited four-argument overload with a null cookie and code.
        super.personPictureVerfityCodeType(phoneOrAccount, new SwitchTypeListener() {
            @Override
            public void isSwitchType(String type) {
                if ("true".equals(type)) {
                    mPhoneRegisterInputPasswordView.showPictureVerificationView();
                } else {
                    personSendSmsCode(phoneOrAccount, "GYSDKPhoneRegister", null, null);
                }
            }
        });
    }

    /**************************
     * method：personSendSmsNumber
     * function：短信发送
     **************************
     */
    public void personSendSmsNumber(String mPhoneOrAccount, String cookie, String code) {
        super.personSendSmsCode(mPhoneOrAccount, "GYSDKPhoneRegister", cookie, code);
    }
}
