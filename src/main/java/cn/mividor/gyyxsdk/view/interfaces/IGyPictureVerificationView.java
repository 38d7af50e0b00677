/*
 * Picture-code screen: gives the typed picture code and a cookie string, and can close itself; the
 * SMS callback is inherited.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IGyPictureVerificationView extends ISendSmsCodeFunctionView {

    /**
     * 获取图形验证码
     */
    String getPictureVerfityCode();

    /**
     * 获取cookie
     */
    String getCookie();

    /**
     * 关闭当前界面
     */
    void CloseActivity();
}
