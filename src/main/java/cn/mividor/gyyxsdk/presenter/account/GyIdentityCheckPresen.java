/*
 * Validates the name and ID card number from the identity check screen and submits them, with the
 * app ID and the stored token, through AccountModel.loadCheckIdentity. When the response's success
 * flag is "true", the server message is toasted and the view moves on. On failure, the error text
 * is run through JsonUtil.getMessageByJson and toasted.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GameParamManager;
import cn.mividor.gyyxsdk.view.interfaces.IGyIdentityCheckActivity;

public class GyIdentityCheckPresen extends BasePresenter {

    private IGyIdentityCheckActivity identityCheckActivity;
    /**
     * Its own AccountModel instance, used both for the token and for the request.
     */
    private AccountModel accountModel;

    public GyIdentityCheckPresen(IGyIdentityCheckActivity identityCheckActivity, Context context) {
        super(identityCheckActivity, context);
        this.identityCheckActivity = identityCheckActivity;
        this.accountModel=new AccountModel(context);

    }

    /**
     * 功能描述：认证人信息
     */
    public void presenCheckIdentity(){
        // Both fields are checked for emptiness before either format. For example, a badly formed
        // name together with an empty ID number reports the empty ID number.
        if (TextUtils.isEmpty(identityCheckActivity.getUserName())) {
            identityCheckActivity.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_identity_check_user_name_null_toast_txt"));
        } else if (TextUtils.isEmpty(identityCheckActivity.getIdCardNumber())) {
            identityCheckActivity.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_identity_check_id_card_number_null_toast_txt"));
        } else if (!CheckParameterUtil.isUserName(identityCheckActivity.getUserName())) {
            identityCheckActivity.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_identity_check_user_name_format_error_toast_txt"));
        } else if (!CheckParameterUtil.isIdNumber(identityCheckActivity.getIdCardNumber())) {
            identityCheckActivity.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_identity_check_id_card_number_format_error_toast_txt"));
        }else {
            accountModel.loadCheckIdentity(GameParamManager.getAppId(),accountModel.loadAccountToken(),identityCheckActivity.getUserName(),identityCheckActivity.getIdCardNumber(), new GyyxModelListener() {
                @Override
                public void onSuccess(String jsonData) {
                    String isSuccess=JsonUtil.getIsSuccessByJson(jsonData);
                    // A response not marked "true" gives no feedback and leaves the screen
                    // unchanged.
                    if("true".equals(isSuccess)){
                        identityCheckActivity.showToastMsg(JsonUtil.getMessageByJson(jsonData));
                        identityCheckActivity.showNextView();
                    }
                }

                @Override
                public void onFail(int erroCode, String jsonData) {
                    // The second argument of onFail is treated as JSON, and its message field is
                    // shown.
                    identityCheckActivity.showToastMsg(JsonUtil.getMessageByJson(jsonData));
                }
            });
        }
    }
}
