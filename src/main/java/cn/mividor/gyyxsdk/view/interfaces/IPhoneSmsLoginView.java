/*
 * SMS login screen: the SMS-sent callback plus a switch to picture-code verification.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IPhoneSmsLoginView extends ISendSmsCodeFunctionView{
    /**
     * 验证码错误 显示图形验证码输入界面
     */
    void showPictureVerificationView();
}
