/*
 * Backs the phone-input step of phone registration. It checks that a number was typed and the
 * agreement accepted, then sends a "GYSDKPhoneRegister" SMS, possibly after a picture check. When
 * the next screen finishes with VIEW_FINISH_REGISTER_ACCOUNT_SUCCESS_FLAG, the JSON it returns
 * under "loginResultForJson" is logged and passed to programParseLoginedResult with false.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneRegisterInputPhoneView;

/**********
 * 类  名：GyPhoneRegisterInputPhonePresenter
 * 所属包：cn.mividor.gyyxsdk.presenter.account
 * 作  用 ：手机注册界面-输入手机
 */
public class GyPhoneRegisterInputPhonePresenter extends GyBaseSmsCodePresenter {
    IPhoneRegisterInputPhoneView mPhoneRegisterInputPhoneView;

    public GyPhoneRegisterInputPhonePresenter(IPhoneRegisterInputPhoneView phoneRegisterInputPhoneView, Context context) {
        super(phoneRegisterInputPhoneView, context);
        mPhoneRegisterInputPhoneView = phoneRegisterInputPhoneView;
    }

    /**************************
     * method：programActivityResult
     * function：接受从下一步界面返回的数据
     **************************
     */
    public void programActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == GyConstants.VIEW_FINISH_REGISTER_ACCOUNT_SUCCESS_FLAG) {
            // The extra is read twice, once for the log and once for parsing; data must be
            // non-null whenever this result code arrives, or the call throws.
            LogUtil.e("注册回来的数据：" + data.getStringExtra("loginResultForJson"));
            programParseLoginedResult(data.getStringExtra("loginResultForJson"), false);
        }
    }

    /**************************
     * method：personSendSmsCode
     * function：点击发送短信事件
     **************************
     */
    public void personSendSmsCode(final String phone) {
        // Only emptiness is checked for the number; the agreement box reported by the view must
        // then be ticked, and the first failing check shows its toast and stops.
        if (TextUtils.isEmpty(phone)) {
            mPhoneRegisterInputPhoneView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_phone_toast_txt"));
        } else if (!mPhoneRegisterInputPhoneView.getIsAgreeContent()) {
            mPhoneRegisterInputPhoneView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_agree_content_toast_txt"));
        } else {

            super.personPictureVerfityCodeType(phone, new SwitchTypeListener() {
                @Override
                public void isSwitchType(String type) {
                    if ("true".equals(type)) {
                        mPhoneRegisterInputPhoneView.showPictureVerificationView();
                    } else {
                        // Inherited overload; the cookie and picture code are null because no
                        // picture check was done.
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
    public void personSendSmsNumber(String editTextTxt, String cookie, String code) {
        // Same SMS type as the direct path, now with the picture-check cookie and code.
        super.personSendSmsCode(editTextTxt, "GYSDKPhoneRegister", cookie, code);
    }
}
