/*
 * Floating modify-password screen: adds just two calls, which hide or show the bottom text.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IFloatAccountModifyPasswordView extends IGyBaseView {

    /**
     * 底部文字隐藏
     */
    void showTextGone();

    /**
     * 底部文字显示
     */
    void showTextVisibility();
}
