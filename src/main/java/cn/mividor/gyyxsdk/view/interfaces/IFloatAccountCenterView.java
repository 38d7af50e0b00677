/*
 * Floating account-center screen: shows the phone number masked or as unbound, shows prompts about
 * the password, and opens the password-change, phone-binding, third-party or phone-center views.
 * The openers for password change and phone binding each receive a type string chosen by the
 * caller.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IFloatAccountCenterView extends IGyBaseView {

    /**
     * "修改密码"隐藏
     */
    void showModifyPwdText();

    /**
     * 手机号码处理
     *
     * @param phoneNumber 手机号码，号码为null值则为未绑定
     */
    void showMaskPhoneNumber(String phoneNumber);

    /**
     * 点击修改密码事件
     */
    void showModifyPasswordView(String bindPhoneType);

    /**
     * 点击绑定手机号码事件
     */
    void showBindPhoneView(String loginType);

    /**
     * 跳转第三方账号中心界面
     *
     * @param accountName
     */
    void showThirdCenter(String accountName);

    /**
     * "请尽快设置密码"提醒显示
     */
    void showSetPwdText();

    /**
     * 跳转手机中心界面
     */
    void showPhoneCenter();

    /**
     * 展示账号中心
     */
    void showAccountCenter();

}
