/*
 * Drives the screen where a recovered password is set. It can request the SMS code for the entered
 * phone or account, using the picture-code check inherited from GyBaseSmsCodePresenter. It then
 * submits the phone, SMS code and new password to AccountModel.updatePassword. A successful update
 * sets VIEW_FINISH_UPDATE_PASSWORD_SUCCESS_FLAG as the result and closes the view; this is the
 * same flag that GyFindPasswordInputPhonePresenter.programActivityResult checks before finishing
 * its own view.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFindPasswordNewPasswordView;

/**
 * 找回密码输入新密码的Presenter
 */

public class GyFindPasswordInputNewPasswordPresenter extends GyBaseSmsCodePresenter {
    IFindPasswordNewPasswordView mFindPasswordNewPasswordView;

    public GyFindPasswordInputNewPasswordPresenter(IFindPasswordNewPasswordView findPasswordNewPasswordView, Context mContext) {
        super(findPasswordNewPasswordView, mContext);
        this.mFindPasswordNewPasswordView = findPasswordNewPasswordView;

    }

    /**
     * 修改密码
     * @param phoneNum
     * @param smsNum
     * @param newPaswd
     */
    public void updatePassword(String phoneNum, String smsNum, String newPaswd) {
        // Checks stop at the first failure, in this order: phone, SMS code, empty password,
        // password format.
        if (TextUtils.isEmpty(phoneNum)) {
            mFindPasswordNewPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_account_or_phone_toast_txt"));
        } else if (TextUtils.isEmpty(smsNum)) {
            mFindPasswordNewPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_phone_check_code_toast_txt"));
        } else if (TextUtils.isEmpty(newPaswd)) {
            mFindPasswordNewPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_password_toast_txt"));
        } else if (!CheckParameterUtil.checkPassword(newPaswd)) {
            mFindPasswordNewPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
        } else {
            // mAccountModel here is the instance created in GyBaseSmsCodePresenter.
            mAccountModel.updatePassword(new GyyxModelListener() {
                        @Override
                        public void onSuccess(String jsonData) {
                            mFindPasswordNewPasswordView.showToastMsg(
                                    RHelper.getStringResNameByName(mContext, "gy_remind_update_password_success_toast_txt"));
                            // The result code is set before viewFinish so it is in place when the
                            // screen closes; the intent is null because only the code is checked.
                            mFindPasswordNewPasswordView.setFinishResultCodeAndIntent(GyConstants.VIEW_FINISH_UPDATE_PASSWORD_SUCCESS_FLAG, null);
                            mFindPasswordNewPasswordView.viewFinish();
                        }

                        @Override
                        public void onFail(int erroCode, String errorMsg) {

                        }
                    }, phoneNum, smsNum, newPaswd);
        }
    }


    /**
     * 发送验证码的逻辑
     * @param phoneOrAccount
     */
    public void personSendSmsCode(final String phoneOrAccount) {

        if (TextUtils.isEmpty(phoneOrAccount)) {
            mFindPasswordNewPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, GyConstants.GY_TOAST_REMIND_ACCOUNT_TYPE));
        } else {
            // A "true" answer only shows the picture code view, and the SMS is then sent from
            // personSendSmsNumber with the cookie and code. Any other answer sends at once.
            super.personPictureVerfityCodeType(phoneOrAccount, new SwitchTypeListener() {
                @Override
                public void isSwitchType(String isSwitchType) {
                    if ("true".equals(isSwitchType)) {
                        mFindPasswordNewPasswordView.showPictureVerificationView();
                    } else {
                        // Resolves to the inherited four-argument personSendSmsCode, not this
                        // method, so there is no recursion; cookie and code are null.
                        personSendSmsCode(phoneOrAccount, "GYSDKFindPassWord",null,null);
                    }
                }
            });
        }
    }

    public void personSendSmsNumber(String mPhoneOrAccount, String cookie, String verfyCode) {

        // Re-checks the input because this path does not pass through personSendSmsCode's empty
        // check.
        if (TextUtils.isEmpty(mPhoneOrAccount)) {
            mFindPasswordNewPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, GyConstants.GY_TOAST_REMIND_ACCOUNT_TYPE));
        } else {
            // Uses the same sms type as the direct path in personSendSmsCode, with the cookie and
            // picture code added.
            super.personSendSmsCode(mPhoneOrAccount, "GYSDKFindPassWord",cookie, verfyCode);
        }

    }
}
