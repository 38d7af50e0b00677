/*
 * Gives a game a single entry point for SDK features and forwards nearly every request to the
 * GyyxSDKExtract instance taken at construction. Most methods first call a matching ...Before hook
 * on that instance and then the corresponding GYApp method, passing the shared config. init must
 * run first: it reads the config and fills the static context and the GyyxSdkBaseAdapter static
 * fields that later calls such as login, recharge, checkUpdate and getExtendMessage read. Some
 * calls wrap the game's listener. The real-name and addiction features run only when the extract
 * object implements their interfaces.
 */
package cn.mividor.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.common.GyyxListener;
import cn.mividor.extension.common.GyyxLogRecord;
import cn.mividor.extension.common.GyyxSdkBaseAdapter;
import cn.mividor.extension.common.IAddictionPrevention;
import cn.mividor.extension.common.IRealNameSdkAdapter;
import cn.mividor.extension.common.ISetExtendListener;
import cn.mividor.extension.thirdparty.share.ShareBean;
import cn.mividor.extension.thirdparty.webcontent.GyWeb;
import cn.mividor.extension.util.ConfigUtils;
import cn.mividor.extension.util.MethodLogUtil;
import cn.mividor.extension.util.Utils;
import cn.mividor.extension.util.crasheporter.CrashReporter;
import cn.mividor.platform.module.GyyxSDKExtract;

import java.util.Map;

public class GyyxSDKUnify {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares one GyyxSDKExtract.
     */
    private static final GyyxSDKUnify instance = new GyyxSDKUnify();
    /**
     * Static and set only by init. loadWebContentView and checkUpdate pass it on, so before init
     * they pass null.
     */
    public  static Context context;
    public  boolean isCreateRole = false;
    private GyyxSDKExtract gyyxSDKExtract;
    /**
     * Filled by init from ConfigUtils and shared by all instance calls. getExtendMessage and
     * getChannelInfo dereference it directly.
     */
    private static GyyxConfigParameters config;


    private GyyxSDKUnify() {
        gyyxSDKExtract = GyyxSDKExtract.getInstance();
    }

    public static GyyxSDKUnify getInstance() {
        return instance;
    }


    /**
     * 显示用户中心
     *
     * @param activity 当前Activity
     * @param listener 回调
     */
    public void showUserCenter(Activity activity, GyyxListener listener) {
        gyyxSDKExtract.initUserCenterBefore();
        gyyxSDKExtract.showUserCenterGYApp(activity, listener);
    }

    /**
     * 初始化接口
     *
     * @param activity 当前Activity
     * @param listener 回调
     */
    public void init(Activity activity, GyyxListener listener) {
        // 初始化异常上报
        CrashReporter.init(activity, gyyxSDKExtract);
        //配置读取
        config = ConfigUtils.refineConfigMsg(activity);
        // The activity and config are copied into static fields here, including
        // GyyxSdkBaseAdapter's, before initGYApp runs, so the steps below already see them.
        context = activity;
        GyyxSdkBaseAdapter.mContext = activity;
        GyyxSdkBaseAdapter.mConfig = config;
        // 日志记录
        gyyxSDKExtract.initInitBefore();
        //设备标识
        gyyxSDKExtract.getGyyxLifeFingerprint(new GyyxListener() {
            // Every callback of this listener is empty, so the fingerprint result and any error
            // from this request are discarded. The game can request the fingerprint itself through
            // getGyyxLifeFingerprint.
            @Override
            public void onException(Exception e) {
            }

            @Override
            public void onError(Bundle bundle) {
            }

            @Override
            public void onComplete(Bundle bundle) {
            }

            @Override
            public void onCancel() {
            }
        });
        // 初始化
        gyyxSDKExtract.initGYApp(config, activity, listener);
        // 推送
        gyyxSDKExtract.startPushGYApp();
        //防篡改
        gyyxSDKExtract.startReinforceGYApp();
    }

    /**
     * 登录
     *
     * @param activity 当前Activity
     * @param listener 回调
     */
    public void login(Activity activity, final GyyxListener listener) {
        // The wrapper below forwards each of the four callbacks unchanged to the game's listener.
        gyyxSDKExtract.initLoginBefore();
        // 登录类
        GyyxListener loginListener = new GyyxListener() {

            @Override
            public void onException(Exception e) {
                listener.onException(e);
            }

            @Override
            public void onError(Bundle bundle) {

                listener.onError(bundle);
            }

            @Override
            public void onComplete(Bundle bundle) {
                listener.onComplete(bundle);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        };
        // 登录
        gyyxSDKExtract.loginGYApp(config, loginListener, activity);
    }

    /**
     * 分享
     *
     * @param activity  当前Activity
     * @param shareBean 分享参数
     * @param listener  回调
     */
    public void share(Activity activity, ShareBean shareBean,
                      GyyxListener listener) {
        gyyxSDKExtract.initShareBefore();
        gyyxSDKExtract.shareGYApp(config, listener, shareBean, activity);
    }

    /**
     * 登出
     *
     * @param activity 当前Activity
     * @param listener 回调
     */
    public void logout(Activity activity, GyyxListener listener) {
        gyyxSDKExtract.initLogoutBefore();
        gyyxSDKExtract.logoutGYApp(config, listener, activity);
    }

    /**
     * 获取设备标识
     *
     * @param listener 回调
     */
    public void getGyyxLifeFingerprint(GyyxListener listener) {
        gyyxSDKExtract.initLifeFingerprintBefore();
        gyyxSDKExtract.getGyyxLifeFingerprint(listener);
    }

    /**
     * 支付
     *
     * @param activity       当前Activity
     * @param userId         用户Id
     * @param itemName       需要计费的道具名称，如果能uft-8编码，给出编码后的字符串
     * @param itemUnitPrice  需要计费的道具单价(单位：元)
     * @param itemCount      需要计费的道具数量
     * @param privateInfo    游戏开发商自定义的应用数据，用于通知游戏的开发商服务器，在交易成功后原样返回。
     * @param noticeUrl      支付结果通知地址
     * @param obligate       如果使用移动MM必须填写当前手机号（可以为空）
     * @param rechargeLister 回调
     */
    public void recharge(Activity activity, String userId, String itemName,
                         double itemUnitPrice, int itemCount, String privateInfo,
                         String noticeUrl, Map obligate, GyyxListener rechargeLister) {
        // The order is log hook, then the user id into the shared userInfo, then the pay listener,
        // then the charge, so the id is in place before rechargeGYApp starts. The same listener is
        // both registered through setPayListener and passed to rechargeGYApp.
        gyyxSDKExtract.initRechargeBefore(userId, itemName, itemUnitPrice, itemCount, privateInfo, noticeUrl, obligate);
        // 添加需要内部改变的间接成员变量
        GyyxSdkBaseAdapter.userInfo.setID(userId);
        // 回调包装
        gyyxSDKExtract.setPayListener(rechargeLister);
        // 充值
        gyyxSDKExtract.rechargeGYApp(config, itemName, itemUnitPrice,
                itemCount, privateInfo, noticeUrl, obligate, activity,
                rechargeLister);
    }

    /**
     * 是否实现这些方法
     *
     * @param methodNames 统一命名的方法名称
     * @return 方法实现数组
     */
    public boolean[] hasMethods(String[] methodNames) {
        // The call is logged, and then the boolean array computed by the extract for the current
        // config is returned as-is.
        MethodLogUtil.hasMethods(methodNames);
        return gyyxSDKExtract.hasMethods(config, methodNames);
    }

    // ********************************************************
    // ************platform life cycle function***************
    // ********************************************************
    public void resume(Activity activity) {
        // Each lifecycle forwarder records the call through MethodLogUtil and passes it to the
        // matching extract method. They hold no state of their own.
        MethodLogUtil.resume();
        gyyxSDKExtract.resumeGYApp(activity);
    }

    public void pause() {
        MethodLogUtil.pause();
        gyyxSDKExtract.pauseGYApp();
    }

    public void destory() {
        MethodLogUtil.destory();
        gyyxSDKExtract.destoryGYApp();
    }

    /**
     * 直接调用该方法，则执行退出游戏流程并退出游戏
     *
     * @param gameContext the game context
     * @param listener    the listener
     */
    public void exit(Context gameContext, GyyxListener listener) {
        gyyxSDKExtract.initExitBefore();
        // tempListener keeps the game's listener so that the wrapper assigned to listener can
        // forward to it. Only onComplete adds work, logging a completed exit before forwarding.
        final GyyxListener tempListener = listener;
        // 中转回调父接口处理
        listener = new GyyxListener() {
            @Override
            public void onException(Exception e) {
                tempListener.onException(e);
            }

            @Override
            public void onError(Bundle bundle) {
                tempListener.onError(bundle);
            }

            @Override
            public void onComplete(Bundle bundle) {
                MethodLogUtil.exit(true);
                tempListener.onComplete(bundle);
            }

            @Override
            public void onCancel() {
                tempListener.onCancel();
            }
        };
        // 执行退出
        gyyxSDKExtract.exitGYApp(gameContext, listener);
    }

    public void stop() {
        MethodLogUtil.stop();
        gyyxSDKExtract.stopGYApp();
    }

    public void restart(Activity activity) {
        MethodLogUtil.restart();
        gyyxSDKExtract.restartGYApp(activity);
    }

    public void start(Activity activity) {
        MethodLogUtil.start();
        gyyxSDKExtract.startGYApp(activity);
    }

    /**
     * Gy sdk life activity result.
     *
     * @param activity    the activity
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    public void activityResult(Activity activity, int requestCode,
                               int resultCode, Intent data) {
        // 生命周期日志记录
        gyyxSDKExtract.initLifeCycleActivityResultBefore();
        // 实现activityResult包装
        gyyxSDKExtract.activityResultGYApp(activity, requestCode, resultCode,
                data);
    }

    /**
     * Gy sdk life on new intent.
     *
     * @param intent the intent
     */
    public void newIntent(Intent intent) {
        // 生命周期日志记录
        gyyxSDKExtract.initLifeCycleNewIntentBefore();
        // 实现newIntent
        gyyxSDKExtract.onNewIntentGYApp(intent);
    }


    /**
     * 登录埋点
     *
     * @param mapExtends the map extends
     * @param activity   the activity
     */
    public void postEnterGameLog(Map<String, String> mapExtends,
                                 Activity activity) {

        gyyxSDKExtract.initUploadLoginMessageBefore(mapExtends);
        gyyxSDKExtract.uploadLoginMessage(activity, mapExtends);
    }

    /**
     * 更新完成的日志上报
     *
     * @param mapExtend the map extend
     * @param activity  the activity
     */
    public void postUpdatedGameLog(Map<String, String> mapExtend, Activity activity) {
        // The update logs bypass the extract and are written straight through GyyxLogRecord with
        // the stored config.
        MethodLogUtil.postUpdatedGameLog();
        GyyxLogRecord.writeGameUpdatedLog(config, activity, mapExtend);
    }

    /**
     * 更新中日志上报
     *
     * @param mapExtend the map extend
     * @param activity  the activity
     */
    public void postUpdatingGameLog(Map<String, String> mapExtend, Activity activity) {
        MethodLogUtil.postUpdatingGameLog();
        GyyxLogRecord.writeGameUpdatingLog(config, activity, mapExtend);
    }

    /**
     * 检测更新Apk
     */
    public void checkUpdate(String gameCurrentVersion, GyyxListener gyUpdateListner) {
        MethodLogUtil.checkUpdate();
        // Uses the static context from init, not a caller-supplied one. The one-argument overload
        // passes null as the current version.
        gyyxSDKExtract.checkApkUpdate(context, gameCurrentVersion, gyUpdateListner);
    }

    public void checkUpdate(GyyxListener gyUpdateListner) {
        MethodLogUtil.checkUpdate();
        gyyxSDKExtract.checkApkUpdate(context, null, gyUpdateListner);
    }

    /**
     * 角色升级上报，有创建角色参数，请用其他方法
     *
     * @param mapExtends 角色上报参数
     * @param activity   the activity
     */
    @Deprecated
    public void postUserLevelUpGameLog(Map<String, String> mapExtends, Activity activity) {
        // This deprecated form skips the ...Before hook and calls the two-argument upload, with no
        // create-role flag.
        MethodLogUtil.postUserLevelUpGameLog();
        gyyxSDKExtract.uploadUserMessage(activity, mapExtends);
    }

    /**
     * 角色升级上报
     *
     * @param mapExtends   角色上报参数
     * @param activity     the activity
     * @param isCreateRole 是否创建角色方法
     */
    public void postUserLevelUpGameLog(Map<String, String> mapExtends, Activity activity, boolean isCreateRole) {
        // isCreateRole is passed to both the hook and the upload.
        gyyxSDKExtract.initUploadUserMessageBefore(mapExtends, isCreateRole);
        gyyxSDKExtract.uploadUserMessage(activity, mapExtends, isCreateRole);
    }

    /**
     * 加载webview(网页内容)
     *
     * @param url the url
     */
    public void loadWebContentView(String url) {
        // Opens the URL through GyWeb with the static context from init.
        GyWeb.startWebView(context, url);
    }

    /**
     * 防沉迷――提供用户账号防沉迷功能的相关数据接口
     */
    public void addictionPrevention(final String userId, final GyyxListener listener) {
        MethodLogUtil.addictionPrevention();
        // When the extract does not implement IAddictionPrevention, nothing runs and the listener
        // is never called. Otherwise the request is posted to the extract's baseHandler, so it
        // runs later on that handler's thread and this method returns at once.
        if (gyyxSDKExtract instanceof IAddictionPrevention) {
            final IAddictionPrevention addictionPrevention = (IAddictionPrevention) gyyxSDKExtract;
            gyyxSDKExtract.baseHandler.post(new Runnable() {
                @Override
                public void run() {
                    addictionPrevention.addictionPrevention(config, userId, listener);
                }
            });
        }
    }

    /**
     * 实名制注册――提供用户账号的实名制信息填写功能的相关数据接口
     */
    public void realNameRegister(final String userId, final GyyxListener listener) {
        MethodLogUtil.realNameRegister();
        // Same pattern as addictionPrevention: skipped silently without IRealNameSdkAdapter,
        // otherwise posted to baseHandler.
        if (gyyxSDKExtract instanceof IRealNameSdkAdapter) {
            final IRealNameSdkAdapter realNameSdkAdapter = (IRealNameSdkAdapter) gyyxSDKExtract;
            gyyxSDKExtract.baseHandler.post(new Runnable() {
                @Override
                public void run() {
                    realNameSdkAdapter.realNameRegister(config, userId, listener);
                }
            });
        }
    }

    public void setExtendListener(String type, GyyxListener gyyxListener) {
        // The type check guards the call, which goes through the extract class directly. Without
        // ISetExtendListener, the listener is dropped.
        if (gyyxSDKExtract instanceof ISetExtendListener) {
            gyyxSDKExtract.setExtendListener(type, gyyxListener);
        }
    }

    public String getExtendMessage(String agreement, int modelId) {
        MethodLogUtil.getExtendMessage(agreement, modelId);
        String reStr = "";
        // Returns "" unless agreement is non-empty and exactly equals the non-empty auth code in
        // config. For example, a matching agreement with modelId 1 yields the getPlatformIdMd5
        // value, while modelId 2 falls through the switch and also yields "".
        if (Utils.isEmpty(agreement) || Utils.isEmpty(config.getAuthCode()) || !agreement.equals(config.getAuthCode())) {
            return reStr;
        }
        switch (modelId) {
            case 0:
                reStr = config.getExtendId();
                break;
            case 1:
                reStr = config.getPlatformIdMd5();
                break;
        }
        return reStr;
    }

    public String getChannelInfo(int type) {
        String reStr ;
        // Same id-to-field mapping as getExtendMessage, but without the auth-code check: 0 gives
        // the extend id, 1 gives the getPlatformIdMd5 value, and any other number gives "".
        switch (type) {
            case 0:
                reStr = config.getExtendId();
                break;
            case 1:
                reStr = config.getPlatformIdMd5();
                break;
            default:
                reStr = "";
                break;
        }
        return reStr;
    }
}
