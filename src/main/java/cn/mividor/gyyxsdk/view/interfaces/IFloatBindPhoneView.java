package cn.mividor.gyyxsdk.view.interfaces;

/**
 * 帐号中心界面 绑定手机号码 接口
 */
public interface IFloatBindPhoneView extends ISendSmsCodeFunctionView {

    /**
     * 获取手机号码
     *
     * @return
     */
    String getPhoneNumber();

    /**
     * 获取验证码
     *
     * @return
     */
    String getVerCode();

    /**
     * 显示图形验证码
     */
    void showPictureVerificationView();

    /**
     * 点击 更改 按钮
     */
    void startToPhoneCenter();
}
