/*
 * Handles the first step of password recovery, where the phone or account is entered. It requests
 * the SMS code, showing the picture code view first when the server requires it. It closes itself
 * when a result carrying the password-update success flag comes back.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFindPasswordInputPhoneView;
import cn.mividor.gyyxsdk.view.interfaces.IGyBaseView;

public class GyFindPasswordInputPhonePresenter extends GyBaseSmsCodePresenter {
    IFindPasswordInputPhoneView mFindPasswordInputPhoneView;
    IGyBaseView mGyBaseView;

    public GyFindPasswordInputPhonePresenter(IFindPasswordInputPhoneView view, Context context) {
        super(view, context);
        this.mFindPasswordInputPhoneView = view;

    }

    public void programActivityResult(int requestCode, int resultCode, Intent data) {
        // Only VIEW_FINISH_UPDATE_PASSWORD_SUCCESS_FLAG closes this screen; requestCode and data
        // are ignored, so any other result leaves it open.
        if (resultCode == GyConstants.VIEW_FINISH_UPDATE_PASSWORD_SUCCESS_FLAG) {
            mFindPasswordInputPhoneView.viewFinish();
        }
    }

    public void personSendSmsCode(final String phoneOrAccount) {
        if (TextUtils.isEmpty(phoneOrAccount)) {
            mFindPasswordInputPhoneView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_account_or_phone_toast_txt"));
        } else {
            super.personPictureVerfityCodeType(phoneOrAccount, new SwitchTypeListener() {
                @Override
                public void isSwitchType(String isSwitchType) {
                    //若为true，弹出图形验证码框，否则直接发送验证码
                    if ("true".equals(isSwitchType)) {
                        mFindPasswordInputPhoneView.showPictureVerificationView();
                    } else {
                        // Calls the inherited four-argument overload with a null cookie and code.
                        personSendSmsCode(phoneOrAccount, "GYSDKFindPassWord",null,null);
                    }
                }
            });
        }
    }

    //发送验证码的处理方法
    public void personSendSmsNumber(String editTextTxt,String cookie,String vertifyCode) {
        // Unlike the new-password presenter, this method has no empty check, so the input goes to
        // the server as given.
        super.personSendSmsCode(editTextTxt, "GYSDKFindPassWord", cookie,vertifyCode);
    }


}
