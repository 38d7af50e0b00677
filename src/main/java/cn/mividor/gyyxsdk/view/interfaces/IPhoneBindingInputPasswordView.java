/*
 * Phone-binding password step: the SMS callback, plus routes to account binding, quick binding,
 * picture verification or the real-name screen.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IPhoneBindingInputPasswordView extends ISendSmsCodeFunctionView {

    void showAccountBindingView();

    void showQuickBindingView();

    void showPictureVerificationView();

    void showRealNameActivity();

}
