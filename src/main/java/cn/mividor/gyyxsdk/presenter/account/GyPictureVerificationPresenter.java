/*
 * Validates what the user submits on the picture verification screen. It requires a typed picture
 * code and a cookie from the view, shows a toast for the first one missing, and closes the screen
 * when both are present. The code itself is not sent anywhere by this class.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IGyPictureVerificationView;

/**********
 * 类  名：GyPictureVerificationPresenter
 * 所属包：cn.mividor.gyyxsdk.presenter.account
 * 作  用 ：图片验证层
 */
public class GyPictureVerificationPresenter extends GyBaseSmsCodePresenter {
    /**
     * Private view reference, used to read the code and cookie and to close the screen.
     */
    private IGyPictureVerificationView mPictureVerificationView;

    public GyPictureVerificationPresenter(IGyPictureVerificationView pictureVerificationView, Context context) {
        super(pictureVerificationView, context);
        mPictureVerificationView = pictureVerificationView;
    }

    /**************************
     * method：personPictureCodeVerify
     * function：点击提交按钮事件
     **************************
     */
    public void personPictureCodeVerify(){
        // A missing code is reported before a missing cookie, so only one toast appears per tap.
        if (TextUtils.isEmpty(mPictureVerificationView.getPictureVerfityCode())){
            mPictureVerificationView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_verfity_code_null_toast_txt"));
        }else if (TextUtils.isEmpty(mPictureVerificationView.getCookie())){
            mPictureVerificationView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_verfity_code_toast_txt"));
        }else {
            mPictureVerificationView.CloseActivity();
        }
    }
}
