package cn.mividor.gyyxsdk.view.interfaces;

/**
 * 绑定手机 输入手机号码view
 */

public interface IPhoneBindingInputPhoneView extends ISendSmsCodeFunctionView {

    /**
     * 验证码错误 显示图形验证码输入界面
     */
    void showPictureVerificationView();
}
