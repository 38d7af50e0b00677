package cn.mividor.gyyxsdk.view.interfaces;

/**
 * 发送成功获得验证码 展示界面
 */

public interface ISendSmsCodeFunctionView extends IGyBaseView {
    /**
     * Called once the code is sent; passes the phone or account and the masked phone on for the next step.
     */
    void sendedSmsCodeSuccess(String phoneOrAccount, String phoneMask);

}
