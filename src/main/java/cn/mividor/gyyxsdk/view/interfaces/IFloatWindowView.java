package cn.mividor.gyyxsdk.view.interfaces;

/**
 * 悬浮窗操作接口
 */

public interface IFloatWindowView {
    /**
     * 显示左侧"客服中心"
     */
    void showLeftVisitersFloat();

    /**
     * 显示左侧"账号"
     */
    void showLeftAccountFloat();

    /**
     * 显示左侧"绑定手机"
     */
    void showLeftBindPhoneFloat();

    /**
     * 隐藏左侧"客服中心"
     */
    void hideLeftVisitersFloatWindow();

    /**
     * 隐藏左侧"账号"
     */
    void hideLeftAccountFloatWindow();

    /**
     * 显示右侧"游客"
     */
    void showRightVisitersFloat();

    /**
     * 显示右侧"账号"
     */
    void showRightAccountFloat();

    /**
     * 显示右侧"绑定手机"
     */
    void showRightBindPhoneFloat();

    /**
     * 隐藏右侧"游客"
     */
    void hideRightVisitersFloatWindow();

    /**
     * 隐藏右侧"账号"
     */
    void hideRightAccountFloatWindow();

    /**
     * 关闭悬浮窗
     */
    void closeFloatWindow();

}
