package cn.mividor.gyyxsdk.view.interfaces;

/**
 * Converting a visitor account to a regular one by account name. Real-name checking receives the
 * login type, the real-name code and the request type together.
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
    void showIdentityCheckActivity(String type, String code, String requestType);

    /**
     * 下一步
     */
    void showNextView();
}
