/*
 * Real-name check screen: supplies the entered name and ID card number, and can move to the next
 * step.
 */
package cn.mividor.gyyxsdk.view.interfaces;

/**
 * 实名认证跳转
 */

public interface IGyIdentityCheckActivity extends IGyBaseView {

    /**
     * 显示下一步界面
     */
    void showNextView();

    /**
     * 获取用户名，身份证号码
     */
    String getUserName();

    String getIdCardNumber();
}
