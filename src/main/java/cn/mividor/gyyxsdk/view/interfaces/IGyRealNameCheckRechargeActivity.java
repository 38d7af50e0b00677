package cn.mividor.gyyxsdk.view.interfaces;

/**
 * 支付实名校验
 */

public interface IGyRealNameCheckRechargeActivity extends IGyBaseView {

    /**
     * 展示支付Activity
     */
    void showPayActivity();

    /**
     * 展示实名信息输入Acitvity
     */
    void showIdentityCheckActivity(String type, String code, String requestType);

    /**
     * 展示工人Activity
     */
    void showRegularWorkerActivity(String type, String code, String requestType);
}
