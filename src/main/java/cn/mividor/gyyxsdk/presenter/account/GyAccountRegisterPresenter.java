/*
 * Checks the registration form and submits it through AccountModel.regiestAccount. The order of
 * checks is the agreement checkbox, then that account and password are present, then the account
 * format, then the password format. On success it shows a confirmation toast and treats the
 * response like a login, passing it to programParseLoginedResult so the new account's token and
 * type are stored and routed.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IAccountRegisterView;

public class GyAccountRegisterPresenter extends BasePresenter {
    IAccountRegisterView mAccountRegisterView;
    AccountModel mAccountModel;

    public GyAccountRegisterPresenter( IAccountRegisterView mAccountRegisterView, Context mActivity) {
        super(mAccountRegisterView, mActivity);
        this.mAccountRegisterView = mAccountRegisterView;
        this.mAccountModel = new AccountModel(mContext);
    }

    public void personAccountRegister(String account, String passWord) {
        // Agreement is checked first, so an unticked box is reported even when both fields are
        // empty.
        if (!mAccountRegisterView.getIsAgreeContent()) {
            mAccountRegisterView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_agree_content_toast_txt"));
        } else if (TextUtils.isEmpty(account)) {
            // An empty account shows the account hint string as its toast.
            mAccountRegisterView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_account_login_et_hint_txt"));
        } else if (TextUtils.isEmpty(passWord)) {
            mAccountRegisterView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_password_toast_txt"));
        } else if (!CheckParameterUtil.isAccountQualified(account)) {
            mAccountRegisterView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_format_error_account_toast_txt"));
        } else if (!CheckParameterUtil.checkPassword(passWord)) {
            mAccountRegisterView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
        } else {
            mAccountModel.regiestAccount(new GyyxModelListener() {

                @Override
                public void onSuccess(String jsonData) {
                    mAccountRegisterView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_account_register_success_toast_txt"));
                    // isQuickLogin is false, so a new account never takes the first-quick-login
                    // shortcut and its returned type decides whether phone binding follows.
                    programParseLoginedResult(jsonData, false);
                }

                @Override
                public void onFail(int erroCode, String errorMsg) {

                }
            }, account, passWord);


        }
    }

}
