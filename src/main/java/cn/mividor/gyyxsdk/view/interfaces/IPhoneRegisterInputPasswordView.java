/*
 * Phone-registration password step: the SMS callback, a switch to picture verification, and a
 * setResult call that takes a result code and an Intent.
 */
package cn.mividor.gyyxsdk.view.interfaces;

import android.content.Intent;

/**
 * 手机注册输入 密码view
 */

public interface IPhoneRegisterInputPasswordView extends ISendSmsCodeFunctionView {
    /**
     * 验证码错误 显示图形验证码输入界面
     */
    void showPictureVerificationView();

    void setResult(int resultCode, Intent intent);
}
