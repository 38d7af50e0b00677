/*
 * Handles the password step of binding a phone, with two paths chosen by the saved login type. For
 * type "account", binding needs only the SMS code sent to the account, and success closes the
 * screen. For any other type, binding needs an SMS code and a valid new password, and success
 * opens real-name verification instead. Both successes save the new token, the phone mask and
 * login type "phone", and set the VIEW_FINISH_BINDING_PHONE_FLAG result that the phone-input
 * presenter turns into a success callback.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneBindingInputPasswordView;

/**********
 * 类  名：GyPhoneBindingInputPasswordPresenter
 * 所属包：cn.mividor.gyyxsdk.presenter.account
 * 作  用 ：匿名用户绑定手机或关联已有账号-输入密码界面
 */
public class GyPhoneBindingInputPasswordPresenter extends GyBaseSmsCodePresenter {
    /**
     * The view for this screen, kept under its own type so the binding-specific view methods can
     * be called.
     */
    IPhoneBindingInputPasswordView mPhoneBindingInputPasswordView;

    public GyPhoneBindingInputPasswordPresenter(IPhoneBindingInputPasswordView phoneBindingInputPasswordView, Context context) {
        super(phoneBindingInputPasswordView, context);
        mPhoneBindingInputPasswordView = phoneBindingInputPasswordView;
    }

    /**************************
     * method：personPhoneBinding
     * function：点击绑定按钮事件
     **************************
     */
    public void personPhoneBinding(String phoneNum, String smsCode, String smsCodeAccount, String password) {

        // The "account" path ignores smsCode and password and checks only smsCodeAccount; the
        // binding request also carries the currently saved token.
        if (mAccountModel.loadLoginType().equals("account")) {
            if (TextUtils.isEmpty(smsCodeAccount)) {
                mPhoneBindingInputPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_phone_check_code_toast_txt"));
            } else {
                mAccountModel.accountBindingPhone(new GyyxModelListener() {
                    @Override
                    public void onSuccess(String json) {
                        // The server's new token replaces the saved one and the login type becomes
                        // "phone", so a later programInitView would choose the quick-binding
                        // layout.
                        mAccountModel.saveAccountToken(JsonUtil.getTokenByJson(json));
                        mAccountModel.saveLoginType("phone");
                        mAccountModel.savePhoneMask(JsonUtil.getPhoneMaskByJson(json));
                        mPhoneBindingInputPasswordView.setFinishResultCodeAndIntent(GyConstants.VIEW_FINISH_BINDING_PHONE_FLAG, new Intent());
                        mPhoneBindingInputPasswordView.viewFinish();
                    }

                    @Override
                    public void onFail(int code, String errorJson) {

                    }
                }, phoneNum, smsCodeAccount, mAccountModel.loadAccountToken());
            }
        } else {

            // Checks run in order and stop at the first failure, each showing its own toast: empty
            // SMS code, empty password, then a password rejected by
            // CheckParameterUtil.checkPassword.
            if (TextUtils.isEmpty(smsCode)) {
                mPhoneBindingInputPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_phone_check_code_toast_txt"));
            } else if (TextUtils.isEmpty(password)) {
                mPhoneBindingInputPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_password_toast_txt"));
            } else if (!CheckParameterUtil.checkPassword(password)) {
                mPhoneBindingInputPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
            } else {
                mAccountModel.visitorBinding(new GyyxModelListener() {
                    @Override
                    public void onSuccess(String json) {
                        mAccountModel.saveAccountToken(JsonUtil.getTokenByJson(json));
                        mAccountModel.savePhoneMask(JsonUtil.getPhoneMaskByJson(json));
                        mAccountModel.saveLoginType("phone");
                        mPhoneBindingInputPasswordView.setFinishResultCodeAndIntent(GyConstants.VIEW_FINISH_BINDING_PHONE_FLAG, new Intent());
                        // Unlike the "account" path, the view is not finished here; the result
                        // flag is still set first.
                        mPhoneBindingInputPasswordView.showRealNameActivity();
                    }

                    @Override
                    public void onFail(int code, String errorJson) {
                    }
                }, phoneNum, smsCode, password, mAccountModel.loadAccountToken());
            }
        }
    }

    /**************************
     * method：personNoBinding
     * function：点击暂不绑定事件
     **************************
     */
    public void personNoBinding() {
        // Skipping sets the same result flag as a successful binding, so the phone-input presenter
        // reports success in both cases.
        mPhoneBindingInputPasswordView.setFinishResultCodeAndIntent(GyConstants.VIEW_FINISH_BINDING_PHONE_FLAG, new Intent());
        mPhoneBindingInputPasswordView.viewFinish();
    }


    /**************************
     * method：programInitView
     * function：根据登录类型初始化view
     **************************
     */
    public void programInitView() {
        // Any login type other than "account", including none, gets the quick-binding layout.
        if ("account".equals(mAccountModel.loadLoginType())) {
            mPhoneBindingInputPasswordView.showAccountBindingView();
        } else {
            mPhoneBindingInputPasswordView.showQuickBindingView();
        }
    }

    /**************************
     * method：personSendSmsCode
     * function：点击发送短信事件
     **************************
     */
    public void personSendSmsCode(final String phoneOrAccount) {

        // The base presenter decides whether a picture check is needed: "true" opens the picture
        // screen instead of sending, and any other value sends the SMS at once.
        super.personPictureVerfityCodeType(phoneOrAccount, new SwitchTypeListener() {
            @Override
            public void isSwitchType(String type) {
                if ("true".equals(type)) {
                    mPhoneBindingInputPasswordView.showPictureVerificationView();
                } else {
                    // Calls the inherited four-argument personSendSmsCode, not this method, with
                    // no cookie or picture code.
                    personSendSmsCode(phoneOrAccount, "GYSDKAuthMobilePhone", null, null);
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
        // Sends with the picture-check cookie and code, using the same SMS type as the direct
        // path.
        super.personSendSmsCode(mPhoneOrAccount, "GYSDKAuthMobilePhone", cookie, code);
    }
}
