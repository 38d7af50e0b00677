/*
 * Shared presenter logic for the SDK's account screens: it holds the view, the context and an
 * AccountModel, and turns a successful login response into stored account data and a callback.
 * After a response is parsed, control either finishes through programCallBackSuccess or asks the
 * view to show phone binding. programCallBackSuccess reports the stored token to the login
 * listener, closes the view, and then asks the server whether real-name verification is needed.
 * That check either opens the identity check activity after a login, or calls one of the
 * GyIdentityCheckListener methods after a payment. The cancel and error exits notify the login
 * listener unless an account switch is in progress, and close the view in every case.
 */
package cn.mividor.gyyxsdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.GyyxError;
import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.BaseModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.manager.GameParamManager;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;
import cn.mividor.gyyxsdk.view.activity.GyIdentityCheckActivity;
import cn.mividor.gyyxsdk.view.interfaces.IGyBaseView;

import java.lang.reflect.Field;

/**
 * [描述]: MVP的Presenter层。主要用于获取Model数据层，和更新存储Model底层的数据
 */

public class BasePresenter {

    protected IGyBaseView mBaseView;      //获取View层

    protected Context mContext;        //上下文

    protected AccountModel mAccountModel;    //帐号的Model

    private GyIdentityCheckListener listener;


    /**
     * Sets only the context, so mBaseView and mAccountModel stay null; the login, real-name and
     * exit methods need the two-argument constructor.
     */
    public BasePresenter(Context context) {
        this.mContext = context;
    }

    public BasePresenter(IGyBaseView baseView, Context mActivity) {
        this.mBaseView = baseView;
        this.mContext = mActivity;
        // Each presenter built this way gets its own AccountModel over the given context.
        this.mAccountModel = new AccountModel(mContext);
    }

    /**
     * 注入其他子Mvp的Model
     *
     * @param model
     * @throws IllegalAccessException
     */
    public void injectModel(BaseModel model) throws IllegalAccessException {
        // Strips the "class " or "interface " prefix and any "_Proxy" marker. For example, "class
        // cn.mividor.gyyxsdk.model.AccountModel_Proxy" becomes
        // "cn.mividor.gyyxsdk.model.AccountModel".
        String modelName = model.getClass().toString().replace("_Proxy", "").replace("class ", "").replace("interface ", "");
        // Only fields declared by the runtime subclass are scanned, not inherited ones such as
        // mAccountModel in this class.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            String fieldTypeName = f.getGenericType().toString();
            // Matching is by substring on the generic type name, so every scanned field whose type
            // is in the model package and contains modelName is set to the model.
            if (fieldTypeName.contains("cn.mividor.gyyxsdk.model") && fieldTypeName.contains(modelName)) {
                f.set(this, model);

            }
        }
    }

    //帐号登录，手机登录，第三方登录成功后处理的方法
    protected void programParseLoginedResult(String jsonData, boolean isQuickLogin) {
        String idType = JsonUtil.getIDTypeByJson(jsonData);
        String token = JsonUtil.getTokenByJson(jsonData);
        String accountMask = JsonUtil.getAccountMaskByJson(jsonData);
        String phoneMask = JsonUtil.getPhoneMaskByJson(jsonData);
        String bindPhoneType = JsonUtil.getBindPhoneTypeByJson(jsonData);

        // An empty or missing token, type or mask leaves the stored value untouched, while the
        // bind-phone type below is saved even when it is empty.
        if (!TextUtils.isEmpty(token)) {
            mAccountModel.saveAccountToken(token);
        }
        if (!TextUtils.isEmpty(idType)) {
            mAccountModel.saveLoginType(idType);
            LogUtil.e("saveLOginType = " + idType);
        }
        if (!TextUtils.isEmpty(phoneMask)) {
            mAccountModel.savePhoneMask(phoneMask);
        }
        if (!TextUtils.isEmpty(accountMask)) {
            mAccountModel.saveAccountMask(accountMask);
        }
        mAccountModel.saveBindPhoneType(bindPhoneType);
        // A quick login skips phone binding once. On the first quick login of a non-phone account,
        // the first-login flag is saved and login completes; a later quick login of type "account"
        // falls to the else branch and reaches showBindingPhoneView.
        if (isQuickLogin && !mAccountModel.loadIsNoFirstLogin() && !idType.equals("phone")) {

            LogUtil.e("快捷登錄類型");
            mAccountModel.saveIsNoFirstLogin();
            programCallBackSuccess();


        } else {
            // Phone, wechat and qq logins complete directly. Any other type opens the
            // phone-binding view, and the login listener is not called at this point.
            if (idType.equals("phone") || idType.equals("wechat") || idType.equals("qq")) {
                LogUtil.e("手機類型或第三方登录");
                programCallBackSuccess();

            } else {
                mBaseView.showBindingPhoneView();
            }
        }
    }


    //登录成功后，认证成功后，保存token和回调上次
    public void programCallBackSuccess() {
        Bundle bundle = new Bundle();
        // The token is read back from AccountModel, so it is the one just saved, or an earlier one
        // if the response carried none.
        bundle.putString("token", mAccountModel.loadAccountToken());
        ListenerManager.getLoginListener().onComplete(bundle);
        // The view is finished before the asynchronous real-name check starts; that check may then
        // open a new activity from mContext.
        mBaseView.viewFinish();
        //登錄成功後查詢是否需要實名認證
        programRealNameCheck("login");
    }

    /**
     * 登录或支付成功后，验证是否需要实名认证
     */
    public void programRealNameCheck(final String requestType) {
        // Delegates with the listener field, which is what the pay branches of
        // realNameCheckSuccess will call.
        programRealNameCheck(requestType, listener);
    }

    /**
     * 提供给子类定制对象的登录，支付后的实名认证结果回调。
     */
    public void programRealNameCheck(final String requestType, final GyIdentityCheckListener listener) {
        final String loginToken = mAccountModel.loadAccountToken();
        // Without a stored token no request is made, and neither the listener nor the view hears
        // anything.
        if (!TextUtils.isEmpty(loginToken)) {
            LogUtil.e("programRealNameCheck token not null");
            mAccountModel.loadRealNameCheckSwitch(GameParamManager.getAppId(), mAccountModel.loadAccountToken(),
                    requestType, new GyyxModelListener() {
                        @Override
                        public void onSuccess(String jsonData) {
                            realNameCheckSuccess(requestType, listener, jsonData);
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            // Only payment failures are acted on: the recharge listener gets the
                            // error message and the view closes. A failed check after login is
                            // ignored, since the login has already been reported.
                            if ("pay".equals(requestType)) {
                                ListenerManager.getRechargeListener().onError(new GyyxError(errorMsg));
                                mBaseView.viewFinish();
                            }
                        }
                    });
        }
    }

    /**
     * 实名认证后执行方法
     *
     * @param requestType 登录/支付标记
     */
    private void realNameCheckSuccess(String requestType, final GyIdentityCheckListener listener,
                                      String jsonData) {
        String isSuccess = JsonUtil.getIsSuccessByJson(jsonData);
        String realNameCheckTypeCode = JsonUtil.getRealNameCheckTypeByJson(jsonData);
        String type = JsonUtil.getRealNameCheckLoginTypeByJson(jsonData);
        LogUtil.e("realNameCheckSuccess isSuccess=" + isSuccess);
        LogUtil.e("realNameCheckSuccess realNameCheckTypeCode=" + realNameCheckTypeCode);
        LogUtil.e("realNameCheckSuccess type=" + type);
        // Nothing happens unless the success flag is exactly the string "true".
        if ("true".equals(isSuccess)) {
            /**
             * 当登录成功，有实名认证，转入实名认证页面。强制和非强制都需要实名认证
             */
            if ("login".equals(requestType) && !"visitor".equals(type)
                    && !"0".equals(realNameCheckTypeCode)) {
                startToGyIdentityCheckActivity(realNameCheckTypeCode);
            } else if ("pay".equals(requestType)) {
                // After payment, the visitor flag and the code pick one of four callbacks. For
                // example, type "visitor" with code "2" calls regularWorkerForceRealName, while
                // code "0" or any other value falls through to showrechargeActivity. A requestType
                // other than "login" or "pay" does nothing.
                if ("visitor".equals(type) && "1".equals(realNameCheckTypeCode)) {
                    listener.regularWorkerNoForceRealName(type, realNameCheckTypeCode, requestType);
                } else if ("visitor".equals(type) && "2".equals(realNameCheckTypeCode)) {
                    listener.regularWorkerForceRealName(type, realNameCheckTypeCode, requestType);
                } else if (!"visitor".equals(type) && "1".equals(realNameCheckTypeCode)) {
                    listener.noRegularWorkerNoForceRealName(type, realNameCheckTypeCode, requestType);
                } else if (!"visitor".equals(type) && "2".equals(realNameCheckTypeCode)) {
                    listener.noRegularWorkerForceRealName(type, realNameCheckTypeCode, requestType);
                } else {
                    LogUtil.e("call view showRecharge");
                    listener.showrechargeActivity();
                }
            }
        }
    }

    /**
     * 开启实名认证页面
     *
     * @param realNameCheckTypeCode 实名认证是否强制。（0:无；1:提醒；2:强制）
     */
    private void startToGyIdentityCheckActivity(String realNameCheckTypeCode) {
        Intent intent = new Intent(mContext, GyIdentityCheckActivity.class);
        // The code travels as the "checkRealNameType" extra for the activity to read.
        intent.putExtra("checkRealNameType", realNameCheckTypeCode);
        mContext.startActivity(intent);
    }

    /*实名认证回调接口*/
    public interface GyIdentityCheckListener {

        /*非正式工无实名认证处理*/
        void noRegularWorkerNoForceRealName(String type, String code,
                                            String requestType);

        /*非正式工强制实名认证处理*/
        void noRegularWorkerForceRealName(String type, String code, String requestType);

        /*正式工无实名认证处理*/
        void regularWorkerNoForceRealName(String type, String code, String requestType);

        /*正式工强制实名认证处理*/
        void regularWorkerForceRealName(String type, String code, String requestType);

        /*不需要实名认证*/
        void showrechargeActivity();
    }

    /**
     * 退出统一回调取消接口
     */
    public void programCallBackCancel(){
        // During an account switch the login listener is not told about the cancel, but the view
        // still closes.
        if (!ListenerManager.isSwitchAccount) {
            ListenerManager.getLoginListener().onCancel();
        }
        mBaseView.viewFinish();
    }

    /**
     * 退出统一回调错误接口
     */
    public void programCallBackError(GyyxError gerror){
        // Applies the same account-switch rule as programCallBackCancel, this time to errors.
        if (!ListenerManager.isSwitchAccount) {
            ListenerManager.getLoginListener().onError(gerror);
        }
        mBaseView.viewFinish();
    }

}
