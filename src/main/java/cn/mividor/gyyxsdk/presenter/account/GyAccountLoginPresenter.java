/*
 * Validates the account and password typed into the login view and, when both pass, sends them to
 * AccountModel.userLogin. A successful response shows a toast and is handed to
 * programParseLoginedResult as a non-quick login.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IAccountLoginView;

public class GyAccountLoginPresenter extends BasePresenter {
    IAccountLoginView mAccountLoginView;
    /**
     * Its own AccountModel, used for the request; inherited methods such as
     * programParseLoginedResult use the base class's instance.
     */
    AccountModel mAccountModel;

    public GyAccountLoginPresenter(IAccountLoginView mAccountLoginView, Context mActivity) {
        super(mAccountLoginView, mActivity);
        this.mAccountLoginView = mAccountLoginView;
        this.mAccountModel = new AccountModel(mContext);
    }

    //帐号登录的逻辑
    public void personUserLogin() {

        // Checks run in order and stop at the first failure, so an empty account is reported
        // before any password problem and only one toast shows per attempt.
        if (TextUtils.isEmpty(mAccountLoginView.getAccount())) {
            mAccountLoginView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_account_or_phone_toast_txt"));
        } else if (TextUtils.isEmpty(mAccountLoginView.getPassword())) {
            mAccountLoginView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_password_toast_txt"));
        } else if (!CheckParameterUtil.checkPassword(mAccountLoginView.getPassword())) {
            mAccountLoginView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
        } else {
            // Account and password are read from the view again when the request is built.
            mAccountModel.userLogin(new GyyxModelListener() {
                @Override
                public void onSuccess(String jsonData) {
                    mAccountLoginView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_login_success_toast_txt"));
                    // With isQuickLogin false, the first-quick-login shortcut is skipped and the
                    // returned ID type alone decides between completing and phone binding.
                    programParseLoginedResult(jsonData, false);
                }

                @Override
                public void onFail(int erroCode, String errorMsg) {
                }
            }, mAccountLoginView.getAccount(), mAccountLoginView.getPassword());
        }
    }

}
