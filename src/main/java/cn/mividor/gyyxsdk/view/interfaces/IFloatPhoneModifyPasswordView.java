/*
 * Floating phone modify-password screen: the SMS callback, plus picture verification and setting
 * the layout title.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IFloatPhoneModifyPasswordView extends ISendSmsCodeFunctionView {

    /**
     * 展示图形验证码验证界面
     */
    void showPictureVerificationView();

    /**
     * 布局标题显示“新密码修改”
     */
    void showTitleText();
}
