/*
 * Validates a support problem report from the floating ball and submits it through AccountModel
 * with the stored account token. On success it toasts the server's message and closes the view. At
 * least one contact, QQ or phone, must be given, and only a contact that is filled in is
 * format-checked.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.LOGGER;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IFloatServerCenterView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮球服务中心
 */

public class GyFloatServerCenterPresenter extends BasePresenter {
    AccountModel mAccountModel;
    IFloatServerCenterView serverCenterView;

    public GyFloatServerCenterPresenter( IFloatServerCenterView centerView,Context mContext) {
        super(mContext);
        this.serverCenterView = centerView;
        mAccountModel = new AccountModel(mContext);
    }

    /**
     * qq或者手机号提交用户详情
     */
    public void personUserProblemSubmit(String qq,String phone, String problemInfo) {
        // Checks stop at the first failure. For example, an empty QQ with a well-formed phone
        // skips the QQ check and goes on to the problem text.
        if(TextUtils.isEmpty(qq) && TextUtils.isEmpty(phone)){
            serverCenterView.showToastMsg(RHelper.getStringResNameByName(mContext,"gy_publem_submit_qq_null"));
        }else if(!TextUtils.isEmpty(qq) && !CheckParameterUtil.checkQQNum(qq)){
            serverCenterView.showToastMsg(RHelper.getStringResNameByName(mContext,"gy_qq_format_error_toast_txt"));
        }else if(!TextUtils.isEmpty(phone) && !CheckParameterUtil.checkPhoneNum(phone)){
            serverCenterView.showToastMsg(RHelper.getStringResNameByName(mContext,"gy_phone_format_error_toast_txt"));
        }else if(TextUtils.isEmpty(problemInfo)){
            serverCenterView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_publem_submit_info_null"));
        }else if(!CheckParameterUtil.isHasSpecialCharacter(problemInfo)){
            serverCenterView.showToastMsg(RHelper.getStringResNameByName(mContext,"gyyx_server_problem_text"));
        }else{
            mAccountModel.loadServerCenterProblemSubmit(new GyyxModelListener() {
                @Override
                public void onSuccess(String json) {
                    try {
                        String message = new JSONObject(json).optString("message");
                        serverCenterView.showToastMsg(message);
                        serverCenterView.viewFinish();
                    } catch (JSONException e) {
                        LOGGER.info(e);
                    }
                }

                // Failures are ignored here, so the view stays open with no message.
                @Override
                public void onFail(int errorCode, String errorMsg) {}
            },phone,qq,problemInfo,mAccountModel.loadAccountToken());
        }
    }
}
