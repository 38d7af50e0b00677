/*
 * Find-password phone step: inherits the SMS-sent callback and adds a switch to picture-code
 * verification.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IFindPasswordInputPhoneView extends ISendSmsCodeFunctionView {

    /**
     * 验证码错误 显示图形验证码输入界面
     */
    void showPictureVerificationView();


}
