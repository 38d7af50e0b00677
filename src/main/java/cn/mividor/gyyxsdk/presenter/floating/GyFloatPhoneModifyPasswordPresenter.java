/*
 * Backs the floating-ball screen that sets or changes a password using an SMS code sent to the
 * bound phone. Code sending uses the "GYSDKChangePassWord" scene, with or without a cookie and
 * code. The change request carries the new password, the code and the stored account token. A
 * stored bind-phone type of "0" selects the set-password title, and a successful change stores
 * "1", so later reads here and in the account center switch to modify-password wording.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.account.GyBaseSmsCodePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.LOGGER;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IFloatPhoneModifyPasswordView;

import org.json.JSONException;
import org.json.JSONObject;

public class GyFloatPhoneModifyPasswordPresenter extends GyBaseSmsCodePresenter {
    AccountModel mAccountModel;
    IFloatPhoneModifyPasswordView modifyPasswordView;
    public GyFloatPhoneModifyPasswordPresenter(IFloatPhoneModifyPasswordView phoneModifyPasswordView,Context mContext) {
        super(phoneModifyPasswordView ,mContext);
        modifyPasswordView = phoneModifyPasswordView;
        mAccountModel = new AccountModel(mContext);
    }

    /**
     * 获取脱敏的手机号
     * @return
     */
    public String programMaskPhoneNumber() {
        return mAccountModel.loadPhoneMask();
    }

    /**
     * 发送短信
     * @param phoneOrAccountNumber
     */
    public void personSendSmsCode(String phoneOrAccountNumber){
        // Sends with no cookie or code; personSendSmsNumber is the variant that forwards them.
        super.personSendSmsCode(phoneOrAccountNumber,"GYSDKChangePassWord",null,null);
    }

    /**
     * 修改密码
     * @param verfityCode
     * @param newPwd
     */
    public void personPhoneModifyPassword(String verfityCode,String newPwd) {
        // Checks stop at the first failure: empty code, empty password, then password format. The
        // old password is not asked for on this path.
        if(TextUtils.isEmpty(verfityCode)){
            modifyPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_vercode_null"));
        }else if(TextUtils.isEmpty(newPwd)){
            modifyPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_new_password_null"));
        }else if(!CheckParameterUtil.checkPassword(newPwd)){
            modifyPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
        }else {
            mAccountModel.loadPhoneModifyPassword(new GyyxModelListener() {
                @Override
                public void onSuccess(String json) {
                    // Stored before parsing, so the type becomes "1" even when the response JSON
                    // cannot be read and the view stays open.
                    mAccountModel.saveBindPhoneType("1");
                    try {
                        String message = new JSONObject(json).optString("message");
                        modifyPasswordView.showToastMsg(message);
                        modifyPasswordView.viewFinish();
                    } catch (JSONException e) {
                        LOGGER.info(e);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {

                }
            }, newPwd, verfityCode, mAccountModel.loadAccountToken());
        }
    }

    /**
     * 发送短信验证码
     */
    public void personSendSmsNumber(String phoneOrAccountNumber,String cookie,String code){
        super.personSendSmsCode(phoneOrAccountNumber,"GYSDKChangePassWord",cookie,code);
    }

    /**
     * 如果是填写密码则显示标题设置密码
     */
    public void programSetTitleText() {
        // Any value other than "0", including null, leaves the default title.
        if("0".equals(mAccountModel.loadBindPhoneType())){
            modifyPasswordView.showTitleText();
        }
    }

}
