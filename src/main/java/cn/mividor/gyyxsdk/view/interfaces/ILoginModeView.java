package cn.mividor.gyyxsdk.view.interfaces;

/**
 * 登录方式view
 */

public interface ILoginModeView extends IGyBaseView {

}
