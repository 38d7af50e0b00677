package cn.mividor.gyyxsdk.view.interfaces;

/**
 * 账号登录view
 */

public interface IAccountLoginView extends IGyBaseView {

    /**
     * 获得用户名
     *
     * @return
     */
    String getAccount();

    /**
     * 获得密码
     *
     * @return
     */
    String getPassword();

}
