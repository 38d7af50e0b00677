/*
 * Runs the inherited real-name check for a payment and sends its outcome to one of three screens
 * on the view: the regular-worker page, the identity-check page or the payment page. The force
 * flag in the callback names does not change the screen chosen here; only the regular-worker
 * distinction does.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;

import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.view.interfaces.IGyRealNameCheckRechargeActivity;

/**
 * 实名检测接口Presenter
 */

public class GyRealNameCheckRechargePresenter extends BasePresenter{
    private IGyRealNameCheckRechargeActivity gyRealNameCheckRechargeActivity;

    public GyRealNameCheckRechargePresenter(IGyRealNameCheckRechargeActivity gyRealNameCheckRechargeActivity, Context mContext) {
        super(gyRealNameCheckRechargeActivity,mContext);
        this.gyRealNameCheckRechargeActivity = gyRealNameCheckRechargeActivity;
    }

    /**
     * 实名制检测，根据回调 切换到对应的实名检测页面（身份证，编号）
     */
    public void programCheckRealName(){
        // The literal "pay" is the request type handed to the base check; type, code and
        // requestType from each callback are passed to the view unchanged.
        programRealNameCheck("pay", new GyIdentityCheckListener() {

            @Override
            public void regularWorkerNoForceRealName(String type, String code, String requestType) {
                gyRealNameCheckRechargeActivity.showRegularWorkerActivity(type,code,requestType);
            }
            @Override
            public void regularWorkerForceRealName(String type, String code, String requestType) {
                gyRealNameCheckRechargeActivity.showRegularWorkerActivity(type,code,requestType);
            }
            @Override
            public void noRegularWorkerNoForceRealName(String type, String code, String requestType) {
                gyRealNameCheckRechargeActivity.showIdentityCheckActivity(type,code,requestType);
            }
            @Override
            public void noRegularWorkerForceRealName(String type, String code, String requestType) {
                gyRealNameCheckRechargeActivity.showIdentityCheckActivity(type,code,requestType);
            }

            @Override
            public void showrechargeActivity() {
                gyRealNameCheckRechargeActivity.showPayActivity();
            }
        });
    }
}
