/*
 * Visitor-to-regular conversion by phone: after the SMS step it opens the real-name check with a
 * type, code and request type, opens the next step, or opens picture verification.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IFloatVisitorsPositivePhoneView extends ISendSmsCodeFunctionView {

    /**
     * 跳转实名验证
     */
    void showIdentityCheckActivity(String type, String code, String requestType);

    /**
     * 下一步
     */
    void showNextView();

    /**
     * 展示验证码验证界面
     */
    void showPictureVerificationView();
}
