/*
 * Drives the floating-ball user center from values stored in AccountModel. The stored login type
 * picks the account, phone or third-party center, and the stored bind-phone type chooses between
 * set-password and modify-password wording. The login type is reread on each call rather than
 * cached, so a type saved by another presenter, such as "phone" after binding a phone, is picked
 * up the next time these methods run.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;
import cn.mividor.gyyxsdk.view.interfaces.IFloatAccountCenterView;

/**
 * description：用户中心的presenter逻辑
 */
public class GyFloatAccountCenterPresenter extends BasePresenter {
    IFloatAccountCenterView accountCenterView;
    AccountModel mAccountModel;
    public GyFloatAccountCenterPresenter(IFloatAccountCenterView accountCenterView,Context mContext) {
        super(mContext);
        this.accountCenterView = accountCenterView;
        mAccountModel = new AccountModel(mContext);
    }

    /**
     * 获取脱敏的账号
     * @return
     */
    public String programMaskAccount() {
        return mAccountModel.loadAccountMask();
    }

    /**
     * 获取脱敏的手机号
     * @return
     */
    public String programMaskPhoneNumber() {
        return mAccountModel.loadPhoneMask();
    }

    /**
     * 判断是帐号登录显示帐号中心还是手机登录显示手机中心。
     */
    public void programAccountOrPhoneCenter() {
        String accountType = mAccountModel.loadLoginType();
        LogUtil.i("programAccountOrPhoneCenter accountType : "+accountType);
        // Matching is exact and case-sensitive; a type other than the four listed leaves the view
        // unchanged.
        if(accountType.equals("account")){
            accountCenterView.showAccountCenter();
        }else if(accountType.equals("phone")){
            accountCenterView.showPhoneCenter();
        }else if(accountType.equals("wechat")){
            accountCenterView.showThirdCenter("微信账号");
        }else if(accountType.equals("qq")){
            accountCenterView.showThirdCenter("QQ账号");
        }
    }


    /**
     * 如果是修改密码会返回用户中心
     * @param requestCode
     */
    public void programPhoneCenter(int requestCode) {
        // Acts only on the bind-phone return code, and only if the stored type is now "phone"; the
        // mask is reread so the newly bound number is shown.
        if(requestCode == GyConstants.VIEW_FINISH_BIND_PHONE_BACK_FLAG){
            if(mAccountModel.loadLoginType().equals("phone")){
                accountCenterView.showPhoneCenter();
                accountCenterView.showMaskPhoneNumber(mAccountModel.loadPhoneMask());
            }
        }
    }

    /**
     * 礼包中心
     */
    public void personClickPackageCenter() {
        // The gift and activity entries both just show the same not-open message.
        accountCenterView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_float_account_center_no_open"));
    }

    /**
     * 精彩活动
     */
    public void personClickWonderfulActivities() {
        accountCenterView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_float_account_center_no_open"));
    }

    /**
     * 点击切换帐号
     */
    public void personClickSwitchAccount() {
        // Only sets the shared static flag; no view or model call is made here.
        ListenerManager.isSwitchAccount=true;
    }

    /**
     * 判断帐号登录或者手机登录修改密码的时候
     */
    public void programLoginType() {
        LogUtil.i("programLoginType is "+mAccountModel.loadLoginType());
        // Comparing from the constant side tolerates a null type; an unmatched type shows neither
        // view.
        if("phone".equals(mAccountModel.loadLoginType())) {
            LogUtil.i("------------->" + mAccountModel.loadBindPhoneType());
            accountCenterView.showModifyPasswordView(mAccountModel.loadBindPhoneType());
        }else if("account".equals(mAccountModel.loadLoginType())) {
            // Passes the login type string itself, which on this branch is always "account".
            accountCenterView.showBindPhoneView(mAccountModel.loadLoginType());
        }
    }


    /**
     *判断显示修改密码还是设置密码的逻辑
     */
    public void programModifyPwdText() {
        LogUtil.i("------123-------->" + mAccountModel.loadBindPhoneType());
        // "0" picks set-password text; any other value, including null or the "1" stored after a
        // phone password change, picks modify-password text.
        if ("0".equals(mAccountModel.loadBindPhoneType())) {
            LogUtil.i("------123123-------->" + mAccountModel.loadBindPhoneType());
            accountCenterView.showSetPwdText();

        } else {
            accountCenterView.showModifyPwdText();

        }
    }
}
