/*
 * Drives the login-mode chooser screen: restoring a saved session by token, anonymous quick login,
 * and WeChat or QQ login through ThirdLoginFactory. Token and anonymous logins go through
 * AccountModel and, on success, show a toast and pass the server JSON to the base presenter's
 * programParseLoginedResult with true. Third-party logins report only to programCallBackSuccess or
 * programCallBackError. The hosting screen must forward its activity results to
 * programOnActivityResult so the QQ SDK receives its result, and must call programViewDestory when
 * it goes away so the dialog is hidden.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.GyyxError;
import cn.mividor.gyyxsdk.GyyxListener;
import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.model.ThirdLoginModel;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;
import cn.mividor.gyyxsdk.utils.third.login.ThirdLoginEnum;
import cn.mividor.gyyxsdk.utils.third.login.ThirdLoginFactory;
import cn.mividor.gyyxsdk.view.interfaces.ILoginModeView;

import com.tencent.tauth.Tencent;

/**********
 * 类  名：GyLoginModePresenter
 * 所属包：cn.mividor.gyyxsdk.presenter.account
 * 作  用 ：登录方式选择界面
 */
public class GyLoginModePresenter extends BasePresenter {

    /**
     * The view this presenter drives; the same object is also handed to BasePresenter in the
     * constructor.
     */
    ILoginModeView mLoginModeView;
    AccountModel mAccountModel;
    ThirdLoginModel mThirdLoginModel;

    public GyLoginModePresenter(ILoginModeView loginModeView, Context context) {
        super(loginModeView, context);
        mLoginModeView = loginModeView;
        // Both models are built from the inherited mContext, so they are created only after the
        // super call.
        mAccountModel = new AccountModel(mContext);
        mThirdLoginModel = new ThirdLoginModel(mContext);
    }

    /**************************
     * method：programAccountInit
     * function：程序自动使用已保存的token登录
     **************************
     */
    public void programAccountInit() {
        // Auto-login runs only when the user is not switching accounts and a saved token exists;
        // otherwise the method does nothing.
        if (!ListenerManager.isSwitchAccount && !TextUtils.isEmpty(mAccountModel.loadAccountToken())) {
            mAccountModel.tokenLogin(new GyyxModelListener() {
                @Override
                public void onSuccess(String json) {
                    // The "log in again" reminder toast is shown before the result is parsed.
                    mLoginModeView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_login_again_txt"));
                    programParseLoginedResult(json, true);
                }

                @Override
                public void onFail(int code, String json) {
                    // Only a 400 failure is examined here, and other codes are ignored;
                    // loginFailed then decides from the response body whether to wipe saved data.
                    if (code == 400) {
                        loginFailed(code, json);
                    }
                }
            }, mAccountModel.loadAccountToken());
        }
    }

    /**************************
     * method：personQuickLogin
     * function：点击快速登录事件
     **************************
     */
    public void personQuickLogin() {
        // Anonymous login needs no input; on success it shows the login-success toast and parses
        // the JSON the same way as token login, with true.
        mAccountModel.anonymousLogin(new GyyxModelListener() {
            @Override
            public void onSuccess(String json) {
                mLoginModeView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_login_success_toast_txt"));
                programParseLoginedResult(json, true);
            }

            @Override
            public void onFail(int code, String json) {

            }
        });
    }

    /**************************
     * method：personWeChatLogin
     * function：点击第三方微信登录事件
     **************************
     */
    public void personWeChatLogin() {
        LogUtil.e("context is =" + mContext.toString());
        // Success only calls programCallBackSuccess; the Bundle from the third party is not read
        // here, and errors and exceptions go to the login listener's onError.
        ThirdLoginFactory.getInstance(ThirdLoginEnum.WECHAT, mContext,
                new GyyxListener() {
                    @Override
                    public void onException(Exception e) {
                        LogUtil.e("微信登录onException。。。");
                        // A thrown exception is wrapped into a GyyxError, so one error callback
                        // serves both kinds of failure.
                        programCallBackError(new GyyxError("登录异常", e.toString()));
                    }

                    @Override
                    public void onError(GyyxError e) {
                        LogUtil.e("微信登录onError。。。");
                        programCallBackError(e);
                    }

                    @Override
                    public void onComplete(Bundle values) {
                        LogUtil.e("微信登录onComplete。。。");
                        programCallBackSuccess();
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling only shows a toast, and neither the success nor the error
                        // callback fires.
                        UIThreadUtil.showToast(mContext, "取消了微信登录");
                        LogUtil.e("微信登录onCancel。。。");
                    }
                }).login();
    }

    /**************************
     * method：personQQLogin
     * function：点击第三方QQ登录事件
     **************************
     */
    public void personQQLogin() {
        // Same flow as WeChat login, using the QQ provider.
        ThirdLoginFactory.getInstance(ThirdLoginEnum.QQ, mContext,
                new GyyxListener() {
                    @Override
                    public void onException(Exception e) {
                        LogUtil.e("qq登录onException。。。");
                        programCallBackError(new GyyxError("登录异常", e.toString()));
                    }

                    @Override
                    public void onError(GyyxError e) {
                        LogUtil.e("qq登录onError。。。");
                        programCallBackError(e);
                    }

                    @Override
                    public void onComplete(Bundle values) {
                        LogUtil.e("qq登录onComplete。。。");
                        programCallBackSuccess();
                    }

                    @Override
                    public void onCancel() {
                        UIThreadUtil.showToast(mContext, "取消了QQ登录");
                        LogUtil.e("qq登录onCance");
                    }
                }).login();

    }

    /**
     * QQ login completes through an activity result: when the request code matches, the data goes
     * to the Tencent SDK with the QQ login listener kept in ListenerManager, and other request
     * codes are ignored.
     */
    public void programOnActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录返回的请求码
        if (requestCode == 11101) {
            Tencent.handleResultData(data, ListenerManager.getQqLoginListener());
        }
    }

    /**************************
     * method：programViewDestory
     * function：界面销毁（即界面不显示）
     **************************
     */
    public void programViewDestory(Context context) {
        LogUtil.e("view destory 界面销毁 隐藏dialog");
        // Hides the dialog for the context passed in, which need not be mContext.
        UIThreadUtil.hideDialog(context);
    }


    /**************************
     * 接口请求不成功时，根据服务端返回判断是否清除本地账号数据
     */
    private void loginFailed(int code, String json) {
        // Saved account data is wiped only when the body has messageType "Request Error" and code
        // "37", both compared as strings. Otherwise a code of -1 is reported to the caller as a
        // network or server error, and any other failure stays silent.
        if ("Request Error".equals(JsonUtil.getStringByJson(json, "messageType")) &&
                "37".equals(JsonUtil.getStringByJson(json, "code"))) {
            mAccountModel.cleanAll();
        } else if (code == -1) {
            programCallBackError(new GyyxError("登录异常", "网络异常或服务器端发生错误！"));
        }
    }
}
