/*
 * Find-password new-password step: the SMS-sent callback is inherited, plus a call that opens
 * picture verification.
 */
package cn.mividor.gyyxsdk.view.interfaces;

/**
 * 找回密码输入新密码
 */

public interface IFindPasswordNewPasswordView extends ISendSmsCodeFunctionView {

    void showPictureVerificationView();
}
