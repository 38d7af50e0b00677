/*
 * Phone-registration phone step: the SMS callback, picture verification, and a report of whether
 * the user agreed to the terms.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IPhoneRegisterInputPhoneView extends ISendSmsCodeFunctionView {
    /**
     * 验证码错误 显示图形验证码输入界面
     */
    void showPictureVerificationView();

    /**
     * 是否同意内容 验证
     *
     * @return
     */
    boolean getIsAgreeContent();
}
