/*
 * Base for the password-recovery presenters: it asks the server whether a picture verification
 * code is required for a phone or account, then sends the SMS code. Subclasses call
 * personPictureVerfityCodeType and act on the answer delivered through SwitchTypeListener. They
 * either show a picture code view or call personSendSmsCode directly with a null cookie and code.
 * The picture-code path later reaches personSendSmsCode with the cookie and the code that was
 * typed.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.util.Log;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GameParamManager;
import cn.mividor.gyyxsdk.view.interfaces.ISendSmsCodeFunctionView;

public class GyBaseSmsCodePresenter extends BasePresenter {
    ISendSmsCodeFunctionView mSendSmsCodeView;
    AccountModel mAccountModel;
    /**
     * Holds the last isOpen value; each check overwrites it and also passes it straight to the
     * listener.
     */
    private String switchType;

    public GyBaseSmsCodePresenter(ISendSmsCodeFunctionView mSendSmsCodeView, Context mActivity) {
        super(mSendSmsCodeView, mActivity);
        this.mAccountModel = new AccountModel(mContext);
        this.mSendSmsCodeView = mSendSmsCodeView;
    }

    /**
     * 是否开启图形验证的逻辑，
     * 通过这个接口判断是否需要弹出图形验证框。
     * @param phoneOrAccount
     * @param mSwitchTypeListener
     */
    public void personPictureVerfityCodeType(final String phoneOrAccount,final SwitchTypeListener mSwitchTypeListener) {
        mAccountModel.isOpenVerfityCode(GameParamManager.getAppId(), phoneOrAccount, new GyyxModelListener() {
            @Override
            public void onSuccess(String jsonData) {
                Log.i("GYYX_SDK","jsonjsonjsonjsonjsonjson"+jsonData);
                // isOpen is read as a string, and callers compare it with "true", so a missing
                // field counts as not required.
                switchType = JsonUtil.getStringByJson(jsonData, "isOpen");
                mSwitchTypeListener.isSwitchType(switchType);
            }

            @Override
            public void onFail(int erroCode, String errorMsg) {

            }
        });
    }


    public void personSendSmsCode(final String phoneOrAccount, String smsType, String cookie, String verifyCode) {
        // Both subclass paths end here. The stored account token and smsType are sent along with
        // the phone or account, cookie and code.
        mAccountModel.sendForgetPasswordSms(cookie, verifyCode,  new GyyxModelListener() {
                    @Override
                    public void onSuccess(String jsonData) {
                        mSendSmsCodeView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_send_sms_code_success_toast_txt"));
                        // The response's data field is passed to the view together with the phone
                        // or account.
                        mSendSmsCodeView.sendedSmsCodeSuccess(phoneOrAccount, JsonUtil.getStringByJson(jsonData, "data"));

                    }

                    @Override
                    public void onFail(int erroCode, String errorMsg) {

                    }
                }, phoneOrAccount, mAccountModel.loadAccountToken(), smsType);
    }

    public interface SwitchTypeListener{
        /**
         * 是否开启图形验证接口的回调，
         * 1.[string]true——需要输入图形验证码，false——不需要输入
         * @param switchType
         */
         void isSwitchType(String switchType);
    }

}
