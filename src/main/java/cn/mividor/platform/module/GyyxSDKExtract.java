/*
 * Bridges the game-facing Gyyx adapter calls onto HuosdkManager, which handles login, logout,
 * payment and role reporting. initGYApp must run first: it stores the Activity and the SDK
 * manager, registers the login and logout callbacks, and starts SDK initialization only after a
 * splash dialog succeeds. Listener fields connect the two sides: loginGYApp, logoutGYApp and
 * setExtendListener replace the listeners, and the SDK callbacks read them when they fire.
 * rechargeGYApp gets an order number through getPayID on a worker thread, then builds the payment
 * request from role data saved by uploadLoginMessage. The later lifecycle hooks mostly delegate to
 * the base class or do nothing.
 */
package cn.mividor.platform.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.mividor.extension.common.GySplashScreenDialog;
import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.common.GyyxListener;
import cn.mividor.extension.common.GyyxSdkBaseAdapter;
import cn.mividor.extension.common.ISetExtendListener;
import cn.mividor.extension.common.UserInfo;
import cn.mividor.extension.util.ChangeParamUtil;
import cn.mividor.extension.util.LogUtil;
import cn.mividor.extension.util.RHelper;

import com.game.sdk.HuosdkManager;
import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing ISetExtendListener lets callers replace the login and logout listeners by key at
 * any time. The fields below are shared between the SDK callbacks and the adapter methods.
 */
public class GyyxSDKExtract extends GyyxSdkBaseAdapter implements
        ISetExtendListener {

    /**
     * Assigned only in initGYApp. Every later method that calls it depends on initGYApp having run
     * first.
     */
    private HuosdkManager sdkManager;

    /**
     * Created lazily by getInstance, which is synchronized, so two threads making the first call
     * concurrently still get one instance.
     */
    private static GyyxSDKExtract gyyxSDKExtract = null;

    /**
     * Kept from initGYApp because the login callback uses it to upload the token, which can happen
     * long after init has returned.
     */
    private GyyxConfigParameters mConfig;


    /**
     * 用于监听退出事件
     */
    private GyyxListener logoutListener;
    /**
     * 用于监听成功登录事件
     */
    private static GyyxListener loginListener;

    /**
     * uploadLoginMessage fills these role and server fields, and rechargeGYApp reads them to build
     * the payment RoleInfo. Until uploadLoginMessage runs, they are null.
     */
    private String userId;
    private String roleId;
    private String serverId;
    private String roleName;
    private String serverName;
    private String roleLevel;
    /**
     * Set by uploadUserMessage and sent only in the role info submitted there. Payments send a
     * fixed "0" instead.
     */
    private String roleCTime;
    private String roleLevelMTime;

    /**
     * Private, so instances come only from getInstance.
     */
    private GyyxSDKExtract() {

    }

    public static synchronized GyyxSDKExtract getInstance() {
        if (gyyxSDKExtract == null) {
            gyyxSDKExtract = new GyyxSDKExtract();
        }
        return gyyxSDKExtract;
    }

    @Override
    public void setExtendListener(String key, GyyxListener extendListener) {
        // The keys are compared exactly, and any other key is ignored. A null key throws
        // NullPointerException because equals is called on it.
        if (key.equals("logout")) {
            logoutListener = extendListener;
        }
        if (key.equals("login")) {
            loginListener = extendListener;
        }
    }

    @Override
    public void initGYApp(final GyyxConfigParameters config, Activity activity,
            final GyyxListener listener) {
        // Later methods post work through mContext.runOnUiThread, so they depend on this
        // assignment rather than on their own context arguments.
        mContext = activity;
        mConfig = config;
        userInfo = new UserInfo();

        LogUtil.i("initGYApp");

        sdkManager = HuosdkManager.getInstance();
        // The callback reads logoutListener at the moment it fires. Replacing the listener through
        // setExtendListener or logoutGYApp therefore takes effect without registering again.
        sdkManager.addLogoutListener(new OnLogoutListener() {

            @Override
            public void logoutSuccess(int type, String code, String msg) {
                LogUtil.e("登出成功，类型type=" + type + " code=" + code + " msg=" + msg);
                // Types 1 and 2 are handled the same way, and the Bundle is empty, so the game
                // learns only that logout finished. Any other type is just logged.
                if (type == 1 && logoutListener != null) {
                    logoutListener.onComplete(new Bundle());
                }
                if (type == 2 && logoutListener != null) {
                    logoutListener.onComplete(new Bundle());
                }
                // type 3: show the login screen again
                if (type == 3) {
                    sdkManager.showLogin(true);
                }
            }

            @Override
            public void logoutError(int type, String code, String msg) {
                // Types 1, 2 and 3 all report onError with an empty Bundle. Other types are only
                // logged.
                LogUtil.e("登出失败，类型type=" + type + " code=" + code + " msg=" + msg);
                if (type == 1 && logoutListener != null) {
                    logoutListener.onError(new Bundle());
                }
                if (type == 2 && logoutListener != null) {
                    logoutListener.onError(new Bundle());
                }
                if (type == 3 && logoutListener != null) {
                    logoutListener.onError(new Bundle());
                }
            }
        });

        sdkManager.addLoginListener(new OnLoginListener() {

            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                final String uidString = logincallBack.mem_id;
                final String token = logincallBack.user_token;
                LogUtil.i("GYYX_SDK", "登录返回uidString :" + uidString);
                // Only whether a token is present is logged, as "***" or null, never the token
                // itself.
                LogUtil.i("GYYX_SDK", "登录返回token :" + (token != null ? "***" : null));
                // uploadToken runs on a new thread, and backSuccess reports the token only when
                // the upload returns true. If it throws, the stack trace is printed and the game
                // gets no callback.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // loginListener is read when the thread runs, so the result goes to
                            // whichever listener the latest loginGYApp or setExtendListener call
                            // installed.
                            if (uploadToken(mConfig, loginListener, token, uidString)) {
                                backSuccess(loginListener, token);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }.start();
                // The float view is shown straight away on the callback thread, without waiting
                // for the token upload.
                sdkManager.showFloatView();
            }

            @Override
            public void loginError(LoginErrorMsg loginerrormsg) {
                // Code -2 is treated as the user cancelling. Every other code is reported as an
                // error with an empty Bundle.
                if (loginerrormsg.code == -2) {
                    loginListener.onCancel();
                } else {
                    loginListener.onError(new Bundle());
                }
            }
        });
        // SDK initialization starts only after the splash dialog reports OnSuccess, and the game's
        // init listener hears only from initSuccess or initError. The dialog background is looked
        // up by the resource name "splash_bg".
        new GySplashScreenDialog(mContext,
                new GySplashScreenDialog.InitListener() {
                    @Override
                    public void OnSuccess() {
                        sdkManager.initSdk(mContext, new OnInitSdkListener() {

                            @Override
                            public void initSuccess(String msg, String code) {
                                LogUtil.i("initSuccess");
                               // The start log is uploaded before the game is told that init
                               // completed.
                               uploadStartLog(config,mContext);
                               listener.onComplete(new Bundle());

                            }

                            @Override
                            public void initError(String msg, String code) {
                                listener.onError(new Bundle());
                            }
                        });
                    }
                }, RHelper.getDrawableResIDByName(activity,"splash_bg")).show();
        // This runs right after the dialog is shown, while initialization is still pending.
        LogUtil.i("InitListener");
    }

    private void initChannelListener() {
    }


    @Override
    public void loginGYApp(GyyxConfigParameters extendConfig,
            GyyxListener extendLoginListener, Context context) {

        // Replaces any earlier login listener, so the SDK's login result goes to the most recent
        // caller.
        loginListener = extendLoginListener;

        // The Activity saved by initGYApp posts showLogin to the UI thread; the context argument
        // is not used.
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                sdkManager.showLogin(true);
            }
        });
    }

    @Override
    public void logoutGYApp(GyyxConfigParameters extendConfig,
            final GyyxListener extendLogoutListener, Context context) {
        // Logout is done as an account switch. The result comes back through the logout callback
        // registered in initGYApp, which now forwards to this listener.
        logoutListener = extendLogoutListener;
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
              sdkManager.switchAccount();
            }
        });
    }

    @Override
    public void rechargeGYApp(final GyyxConfigParameters config, final String item,
            final double price, final int count, final String order, final String notifyUrl,
            final Map obligate, final Activity activity, final GyyxListener listener) {
        // If rechargeParamJudge returns false, this method does nothing further.
        boolean isRight = rechargeParamJudge(price, count, order, listener);
        if (isRight) {
            Log.i("----->", "in rechargeGYApp 37");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 默认为不需要商品编号
                    final String gyyxOrderNo;
                    // This writes into the caller's map, so after the call obligate also contains
                    // need_good set to "false".
                    obligate.put("need_good", "false");
                    // Runs on a worker thread because getPayID blocks until the order reply
                    // arrives; count, price and their product go out as strings, so 2 items at
                    // 30.0 are sent as "2", "30.0" and "60.0"; the product is worked out in
                    // decimal, so 3 at 0.1 is "0.3".
                    JSONObject jsonObject = getPayID(config, order, userInfo.getID(), item, count
                            + "", price + "", BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(count)) + "", notifyUrl, obligate);
                    // A null reply is reported as onError with a null Bundle, posted to the UI
                    // thread through the activity argument.
                    if (jsonObject == null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null);
                            }
                        });
                    } else {
                        try {
                            // The JSON key names are mapped through ChangeParamUtil.getValue. If
                            // either key is missing, getString throws JSONException, which the
                            // catch below reports as onError.
                            gyyxOrderNo = jsonObject.getString(ChangeParamUtil
                                    .getValue("order_no"));
                            final String goodsCode = jsonObject.getString(ChangeParamUtil
                                    .getValue("good_no"));
                            // An empty or null order number is handled the same way as a missing
                            // reply.
                            if (gyyxOrderNo == null || gyyxOrderNo.length() == 0) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(null);
                                    }
                                });
                                return;
                            }
                            if (obligate.get("description") != null) {
                                obligate.get("description");
                            }
                            if (obligate.get("serverFlag") != null) {
                                obligate.get("serverFlag");
                            }
                            final CustomPayParam customPayParam = new CustomPayParam();
                            RoleInfo roleinfo = new RoleInfo();

                            // The order number from getPayID is sent both as the order id and as
                            // the ext field.
                            customPayParam.setCp_order_id(gyyxOrderNo);
                            // The product price is the total, count * price, computed in double
                            // and then parsed to float: 2 at 30.0 gives 60.0. Unlike the total
                            // sent to getPayID, 3 at 0.1 first becomes "0.30000000000000004",
                            // which parses to about 0.3f.
                            customPayParam.setProduct_price(Float.parseFloat(count * price + ""));
                            customPayParam.setProduct_count(count);
                            customPayParam.setProduct_id(goodsCode);
                            customPayParam.setProduct_name(item);
                            customPayParam.setProduct_desc(item);
                            customPayParam.setExchange_rate(1);
                            customPayParam.setCurrency_name("元宝");
                            customPayParam.setExt(gyyxOrderNo);
                            // The role type is fixed at 5 here, while uploadUserMessage uses 3.
                            // Party, VIP, balance and the level times are sent as fixed empty or
                            // zero values.
                            roleinfo.setRole_type(5);
                            roleinfo.setServer_id(serverId);
                            roleinfo.setServer_name(serverName);

                            roleinfo.setRole_id(roleId);
                            roleinfo.setRole_name(roleName);

                            roleinfo.setParty_name("");
                            // roleLevel is the value saved by uploadLoginMessage; if that has not
                            // run, or the level is not numeric, Integer.valueOf throws
                            // NumberFormatException, and the caller gets onError below.
                            roleinfo.setRole_level(Integer.valueOf(roleLevel));
                            roleinfo.setRole_vip(0);
                            roleinfo.setRole_balence(Float.parseFloat("0"));
                            roleinfo.setRolelevel_ctime("0");
                            roleinfo.setRolelevel_mtime("0");
                            customPayParam.setRoleinfo(roleinfo);
                            Log.i("GYYX_SDK", "customPayParam------------>"
                                    + customPayParam.toString());
                            Log.i("GYYX_SDK",
                                    "-------------->" + roleinfo.getRolelevel_ctime());
                            // showPay is called on the UI thread through the activity argument,
                            // not through mContext.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sdkManager.showPay(customPayParam, new OnPaymentListener() {
                                        @Override
                                        public void paymentSuccess(PaymentCallbackInfo info) {
                                            // The success bundle carries the game's order, the
                                            // amount the SDK reports in info.money, and the order
                                            // number from getPayID.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("game_order_no", order);
                                            bundle.putString("rmb_yuan", info.money + "");
                                            bundle.putString("gyyx_order_no", gyyxOrderNo);
                                            listener.onComplete(bundle);
                                            Log.d("GYYX_SDK", "充值成功了");
                                        }

                                        @Override
                                        public void paymentError(PaymentErrorMsg paymenterrormsg) {
                                            // Code -2 is treated as a cancel. Code -1 and every
                                            // other code produce the same error message.
                                            if (paymenterrormsg.code == -1) {
                                                Bundle values = new Bundle();
                                                values.putString("err_message", "订单支付失败");
                                                listener.onError(values);
                                            } else if (paymenterrormsg.code == -2) {
                                                listener.onCancel();
                                            } else {
                                                Bundle values = new Bundle();
                                                values.putString("err_message", "订单支付失败");
                                                listener.onError(values);
                                            }

                                        }
                                    });

                                }
                            });
                        } catch (JSONException | NumberFormatException e) {
                            // Both a JSON lookup failure and a non-numeric role level end here and
                            // are reported as onError with a null Bundle.
                            e.printStackTrace();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(null);
                                }
                            });
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void showUserCenterGYApp(Context context, GyyxListener extendListener) {

    }

    @Override
    public void resumeGYApp(Activity activity) {
    }

    @Override
    public void pauseGYApp() {
    }

    @Override
    public void stopGYApp() {
        // Removes the float view that was shown after login.
        sdkManager.removeFloatView();
    }

    @Override
    public void destoryGYApp() {
        // Releases the SDK manager's resources. The same sdkManager reference stays in place
        // unless initGYApp runs again.
        sdkManager.recycle();
    }

    @Override
    public void startGYApp(Activity activity) {
        super.startGYApp(activity);

    }

    @Override
    public void restartGYApp(Activity activity) {
        super.restartGYApp(activity);
    }

    @Override
    public void applicationAttachBaseContext(GyyxConfigParameters config, Context baseContext) {
        super.applicationAttachBaseContext(config, baseContext);
    }

    @Override
    public void applicationOnCreate(GyyxConfigParameters config, Context application) {
        super.applicationOnCreate(config, application);
    }

    @Override
    public void onNewIntentGYApp(Intent intent) {

    }

    @Override
    public void activityResultGYApp(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void uploadLoginMessage(Context context, Map extendMap) {
        super.uploadLoginMessage(context, extendMap);
        Log.i("GYYX_SDK", "------uploadLoginMessage-------->"+extendMap.toString());
        // Each value is cast to String, so a non-String value in the map throws
        // ClassCastException. A missing key leaves the field null.
        userId = (String) extendMap.get("userId");
        roleId = (String) extendMap.get("roleId");
        serverName = (String) extendMap.get("serverName");
        serverId = (String) extendMap.get("serverId");
        roleName = (String) extendMap.get("roleName");
        roleLevel = (String) extendMap.get("roleLevel");
        // A null or non-numeric level throws NumberFormatException here, after all the fields
        // above have already been stored.
        int grade = Integer.valueOf(roleLevel);
    }

    @Override
    public void uploadUserMessage(Context context, Map<String, String> extendMap, boolean isCreate) {
        super.uploadUserMessage(context, extendMap, isCreate);

        Log.i("GYYX_SDK", "---------uploadUserMessage----->"+extendMap.toString());
        // These locals shadow the fields, so the level saved by uploadLoginMessage is left
        // unchanged. The submitted RoleInfo always carries level 0.
        final String name = extendMap.get("roleName");
        final String roleid = extendMap.get("roleId");
        final String serverid = extendMap.get("serverId");
        final String roleLevel = extendMap.get("roleLevel");
        final String servername = extendMap.get("serverName");
        // Only the two time values are kept on the instance; the rest are used for this submission
        // alone.
        roleCTime = extendMap.get("roleCTime");
        roleLevelMTime = extendMap.get("roleLevelMTime");
        final RoleInfo roleinfo = new RoleInfo();

        roleinfo.setRole_type(3);
        roleinfo.setServer_id(serverid);
        roleinfo.setServer_name(servername);

        roleinfo.setRole_id(roleid);
        roleinfo.setRole_name(name);

        roleinfo.setParty_name("");
        roleinfo.setRole_level(0);
        roleinfo.setRole_vip(0);
        roleinfo.setRole_balence(0f);
        roleinfo.setRolelevel_ctime(roleCTime);
        roleinfo.setRolelevel_mtime(roleLevelMTime);
        // setRoleInfo is posted to the UI thread, and both submit callbacks ignore the result.
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                sdkManager.setRoleInfo(roleinfo, new SubmitRoleInfoCallBack() {

                    @Override
                    public void submitSuccess() {

                    }

                    @Override
                    public void submitFail(String msg) {

                    }
                });
            }
        });
    }

    @Override
    public boolean isExit() {
        return false;
    }

    @Override
    public void exitGYApp(Context context, GyyxListener listener) {
        super.exitGYApp(context, listener);
        // Completion is reported right after the base exit, with an empty Bundle. A null listener
        // is accepted and simply skipped.
        if (listener != null) {
            listener.onComplete(new Bundle());
        }
    }
}
