package cn.mividor.gyyxsdk.view.interfaces;

/**
 * Converting a visitor account to a regular one by account name. Real-name checking receives the
 * login result, random key and phone number together.
 */
public interface IFloatVisitorsPositiveAccountView extends IGyBaseView {

    /**
     * 底部文字隐藏
     */
    void showTextGone();

    /**
     * 底部文字显示
     */
    void showTextVisibility();

    /**
     * 跳转实名验证
     */
    void showIdentityCheckActivity(String loginResult, String randomKey, String phoneNumber);

    /**
     * 下一步
     */
    void showNextView();
}
