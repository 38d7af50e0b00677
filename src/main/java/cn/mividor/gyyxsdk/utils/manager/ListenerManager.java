/*
 * Keeps the callbacks for SDK init, login, logout, recharge, WeChat recharge, WeChat login and QQ
 * login in static fields. This lets one screen register a listener and another fetch it later.
 * Each set replaces the previous listener. isSwitchAccount is a public static flag shared the same
 * way. Each getter returns null until its setter has run, except that the login getter returns a
 * wrapper.
 */
package cn.mividor.gyyxsdk.utils.manager;

import android.os.Bundle;

import cn.mividor.gyyxsdk.GyyxError;
import cn.mividor.gyyxsdk.GyyxListener;
import cn.mividor.gyyxsdk.utils.LogUtil;

import com.tencent.tauth.IUiListener;

/**
 * Describe:回调的管理类
 */
public class ListenerManager {
    /**
     * 是否是切换登录
     */
    public static boolean isSwitchAccount = false;
    /**
     * 初始化sdk监听器
     */
    private static GyyxListener initListener;

    /**
     * sdk登录的回调监听
     */
    private static GyyxListener loginListener;
    /**
     * qq登录的监听
     */
    private static IUiListener qqLoginListener;

    /**
     * sdk登出的回调
     */
    private static GyyxListener logoutListener;

    /**
     * sdk充值结果的回调
     */
    private static GyyxListener rechargeListener;

    /**
     * 微信充值结果的回调
     */
    private static GyyxListener wxRechargeListener;


    private ListenerManager() {
    }

    /**
     * weChatLoginListener is declared further down, which Java allows for fields used inside
     * methods.
     */
    public static GyyxListener getWeChatLoginListener() {
        return weChatLoginListener;
    }

    public static void setWeChatLoginListener(GyyxListener weChatLoginListener) {
        ListenerManager.weChatLoginListener = weChatLoginListener;
    }

    /**
     * 微信登录的回调监听
     */
    private static GyyxListener weChatLoginListener;

    public static GyyxListener getInitListener() {
        return initListener;
    }


    public static void setInitListener(GyyxListener initListener) {
        ListenerManager.initListener = initListener;
    }

    public static GyyxListener getLoginListener() {
        return loginListener;
    }

    /**
     * 设置登录监听器
     */
    public static void setLoginListener(final GyyxListener loginListener) {
        // Stores a delegating wrapper, not the object passed in, so getLoginListener never returns
        // the caller's instance. A null argument still stores a non-null wrapper, and its methods
        // then throw NullPointerException when called.
        ListenerManager.loginListener = new GyyxListener() {
            @Override
            public void onException(Exception e) {
                // Each wrapper method forwards its call unchanged to the captured listener.
                loginListener.onException(e);
            }

            @Override
            public void onError(GyyxError e) {
                loginListener.onError(e);
            }

            @Override
            public void onComplete(Bundle values) {
                loginListener.onComplete(values);
            }

            @Override
            public void onCancel() {
                loginListener.onCancel();
            }
        };
    }

    /**
     * 获取登出监听器
     */
    public static GyyxListener getLogoutListener() {
        // Logs at error level on every call, even when the stored listener is null.
        LogUtil.e("调用了logoutListener");
        return logoutListener;
    }

    public static void setLogoutListener(GyyxListener logoutListener) {
        ListenerManager.logoutListener = logoutListener;
    }

    public static GyyxListener getRechargeListener() {
        return rechargeListener;
    }

    public static void setRechargeListener(GyyxListener rechargeListener) {
        ListenerManager.rechargeListener = rechargeListener;
    }


    /**
     * Typed as the Tencent SDK's IUiListener rather than GyyxListener.
     */
    public static IUiListener getQqLoginListener() {
        return qqLoginListener;
    }

    public static void setQqLoginListener(IUiListener qqLoginListener) {
        ListenerManager.qqLoginListener = qqLoginListener;
    }

    public static GyyxListener getWxRechargeListener() {
        return wxRechargeListener;
    }

    public static void setWxRechargeListener(GyyxListener wxRechargeListener) {
        ListenerManager.wxRechargeListener = wxRechargeListener;
    }
}
