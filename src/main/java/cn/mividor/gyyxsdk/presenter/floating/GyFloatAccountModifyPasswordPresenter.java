/*
 * Validates an old and a new password for the floating-ball modify-password screen, then sends the
 * change through AccountModel with the stored account token. On a successful response the server's
 * message is toasted and the view closed; a failed request produces no feedback from this
 * presenter. A separate method shows or hides a text element depending on whether the login type
 * is account or phone.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.LOGGER;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IFloatAccountModifyPasswordView;

import org.json.JSONException;
import org.json.JSONObject;

public class GyFloatAccountModifyPasswordPresenter extends BasePresenter {
    AccountModel mAccountModel;
    IFloatAccountModifyPasswordView modifyPasswordView;
    public GyFloatAccountModifyPasswordPresenter(IFloatAccountModifyPasswordView accountModifyPasswordView, Context mContext) {
        super(mContext);
        modifyPasswordView = accountModifyPasswordView;
        mAccountModel = new AccountModel(mContext);
    }

    /**
     * 判断是帐号登录显示帐号中心还是手机登录显示手机中心。
     */
    public void programAccountOrPhoneLogin() {
        String accountType = mAccountModel.loadLoginType();
        LogUtil.i("accountType : "+accountType);
        // Only "account" and "phone" change the view; other types leave it as it is.
        if(accountType.equals("account")){
            modifyPasswordView.showTextGone();
        }else if(accountType.equals("phone")){
            modifyPasswordView.showTextVisibility();
        }
    }

    /**
     * 账号修改密码进行校验，是否为空
     */
    public void personAccountModifyPassword(String beforePwd,String currentPwd) {
        // Checks run in order and stop at the first failure: empty old, empty new, bad new format,
        // then bad old format, each with its own toast. For example, an empty old password with a
        // malformed new one reports only the missing old password.
        if(TextUtils.isEmpty(beforePwd)){
            modifyPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_modify_old_password"));
        }else if(TextUtils.isEmpty(currentPwd)){
            modifyPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_modify_new_password"));
        }else if(!CheckParameterUtil.checkPassword(currentPwd)){
            modifyPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
        }else if(!CheckParameterUtil.checkPassword(beforePwd)){
            modifyPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
        }else{
            mAccountModel.loadAccountModifyPassword(beforePwd, currentPwd,mAccountModel.loadAccountToken(), new GyyxModelListener() {
                @Override
                public void onSuccess(String json) {
                    try {
                        // optString yields an empty string when "message" is absent, so the toast
                        // can be blank; unparsable JSON skips both the toast and closing the view.
                        String message = new JSONObject(json).optString("message");
                        modifyPasswordView.showToastMsg(message);
                        modifyPasswordView.viewFinish();
                    } catch (JSONException e) {
                        LOGGER.info(e);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {}
            });
        }
    }
}
