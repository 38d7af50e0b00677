/*
 * Base for the SDK's request models. Subclasses build a parameter map with getBaseRequestMap, add
 * their own fields and call one of the post, get or put wrappers, which all lead into netRequest.
 * netRequest signs the map with MD5 and the app key, then sends it on a new thread.
 * parseRestResult then hides the waiting dialog and turns the status code into listener.onSuccess
 * or onFail, with toasts for error cases. The stored Context is shared by the dialog, toasts,
 * resource lookup, device info and the local key-value helpers at the end.
 */
package cn.mividor.gyyxsdk.model;

import android.content.Context;
import android.os.Build;

import cn.mividor.gyyxsdk.utils.DeviceInfo;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.MD5;
import cn.mividor.gyyxsdk.utils.NetHelper;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.RestResult;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;
import cn.mividor.gyyxsdk.utils.UrlEnum;
import cn.mividor.gyyxsdk.utils.UrlHelper;
import cn.mividor.gyyxsdk.utils.data.nativedata.SharepreferenceEnum;
import cn.mividor.gyyxsdk.utils.data.nativedata.SystemDataManager;
import cn.mividor.gyyxsdk.utils.data.nativedata.SystemDataManagerParams;
import cn.mividor.gyyxsdk.utils.manager.GameParamManager;

import java.util.HashMap;

/**
 * Model基类
 */
public class BaseModel {

    /**
     * Every method here reads this context, so it must be set before any request or storage call.
     */
    Context context;

    public BaseModel(Context mContext) {
        this.context = mContext;
    }

    /**
     * 请求网络，并显示网络请求弹出窗
     */
    protected void postRequest(final UrlEnum url, final HashMap<String, String> mapData, GyyxModelListener listener) {
        netRequest(url, mapData, listener, "POST", true, true);
    }

    /**
     * 请求网络，不需要解析网络请求结果
     */
    protected void postRequestNoResult(final UrlEnum url, final HashMap<String, String> mapData, final GyyxModelListener listener) {
        // Both flags are false, so no dialog is shown and parseRestResult does nothing at all: the
        // listener passed here is never called.
        netRequest(url, mapData, listener, "POST", false, false);
    }

    /**
     * 请求网络，不显示网络请求弹出窗
     */
    protected void postRequestNoLoading(final UrlEnum url, final HashMap<String, String> mapData, final GyyxModelListener listener) {
        netRequest(url, mapData, listener, "POST", false, true);
    }

    /**
     * 请求网络，显示网络请求弹出窗
     */
    protected void getRequest(final UrlEnum url, final HashMap<String, String> mapData, final GyyxModelListener listener) {
        netRequest(url, mapData, listener, "GET", true, true);
    }

    /**
     * 请求网络，不显示网络请求弹出窗
     */
    protected void getRequestNoLoading(final UrlEnum url, final HashMap<String, String> mapData, final GyyxModelListener listener) {
        netRequest(url, mapData, listener, "GET", false, true);
    }

    /**
     * 请求网络，显示网络请求弹出窗
     */
    protected void putRequest(final UrlEnum urlEnum, final HashMap<String, String> mapData, final GyyxModelListener listener) {
        netRequest(urlEnum, mapData, listener, "PUT", true, true);
    }

    /**
     * 网络请求
     *
     * @param method        请求方法
     * @param loading       是否显示网络请求弹出窗
     * @param isHasResult   是否解析网络请求结果
     */
    private void netRequest(final UrlEnum url, final HashMap<String, String> mapData, final GyyxModelListener listener,
                            final String method, final boolean loading, final boolean isHasResult) {
        LogUtil.e("发起 网络请求");
        // The dialog is shown on the calling thread before the worker starts. parseRestResult
        // hides it only when it receives the same loading flag, so the two must stay paired.
        if (loading) {
            UIThreadUtil.showWaitDialog(context);
            LogUtil.e("showDialog 网络请求");
        }

        LogUtil.e("接口签名可以");
        // The signature covers the URI, not the full URL, plus the signed string of the
        // parameters, keyed by the app key. It is computed before sign and sign_type are put, so
        // those two entries are not part of what is signed. The caller's map is changed in place.
        String sign = MD5.sign(url.getUri() + "?" + UrlHelper.signString(mapData), GameParamManager.getAppKey(), "UTF-8");
        mapData.put("sign", sign);
        mapData.put("sign_type", "MD5");
        // Each call starts its own thread, and the listener is reached only through
        // parseRestResult.
        new Thread(new Runnable() {

            @Override
            public void run() {
                RestResult restResult;
                // PUT sends the encoded parameters both in the query string and as the body. GET
                // and POST pass them to gyyxRequest together with the method name.
                if ("PUT".equals(method)) {
                    String params = UrlHelper.encodeQueryString(mapData);
                    restResult = NetHelper.gyyxPutRequest(url.getUrl() + "?" + params, params);
                } else {
                    restResult = NetHelper.gyyxRequest(method, url.getUrl(), UrlHelper.encodeQueryString(mapData));
                }

                // This runs on the worker thread, which is why parseRestResult routes the dialog,
                // toasts and listener calls through UIThreadUtil with the context.
                parseRestResult(restResult, listener, loading, isHasResult);
            }
        }).start();
    }

    /**
     * 解析网络请求返回的结果
     *
     * @param restResult 网络请求的封装
     * @param loading       是否显示网络请求弹出窗
     * @param isHasResult   是否解析网络请求结果
     */
    protected void parseRestResult(final RestResult restResult, final GyyxModelListener listener, boolean loading, boolean isHasResult) {
        // The dialog is hidden before the result is checked, so it closes even when isHasResult is
        // false.
        if (loading) {
            LogUtil.e("解析网络请求结果   隐藏dialog");
            UIThreadUtil.hideDialog(context);
        }
        if (isHasResult) {
            // An HTML page in the body is treated as no network even if the status is 200, and the
            // listener gets onFail with -1, as in the no-network branch below.
            if(restResult.getContent() != null&&restResult.getContent().contains("<!DOCTYPE")){
                UIThreadUtil.showToast(context, RHelper.getStringResNameByName(context, "gy_net_no_net"));
                UIThreadUtil.runRunable(context, new Runnable() {

                    @Override
                    public void run() {
                        listener.onFail(-1, restResult.getContent());

                    }
                });
            }
            else if (restResult.getStatusCode() == 200) {
                UIThreadUtil.runRunable(context, new Runnable() {

                    @Override
                    public void run() {
                        listener.onSuccess(restResult.getContent());
                    }
                });
            } else if (restResult.getStatusCode() == 400) {
                // For a 400, subMsg is shown as a toast only for the listed messageType values, or
                // for Request Error with code 37; any other 400 shows no toast. Unlike the 500 and
                // fallback branches, onFail receives the real status code, 400.
                if ("Paramter Error".equals(JsonUtil.getStringByJson(restResult.getContent(), "messageType"))//参数出错
                        ||"Server Error".equals(JsonUtil.getStringByJson(restResult.getContent(), "messageType"))//服务器错误
                ) {
                    UIThreadUtil.showToast(context, JsonUtil.getStringByJson(restResult.getContent(), "subMsg"));
                }

                if ("Request Error".equals(JsonUtil.getStringByJson(restResult.getContent(), "messageType"))//请求参数错误
                        && "37".equals(JsonUtil.getStringByJson(restResult.getContent(), "code"))) {
                    UIThreadUtil.showToast(context, JsonUtil.getStringByJson(restResult.getContent(), "subMsg"));
                }
                UIThreadUtil.runRunable(context, new Runnable() {

                    @Override
                    public void run() {
                        listener.onFail(restResult.getStatusCode(), restResult.getContent());

                    }
                });
            } else if (restResult.getStatusCode() == 500) {
                // A 500 shows the server-error string and reports -1 to the listener, not 500.
                UIThreadUtil.showToast(context, RHelper.getStringResNameByName(context, "gy_net_server_error"));
                UIThreadUtil.runRunable(context, new Runnable() {

                    @Override
                    public void run() {
                        listener.onFail(-1, restResult.getContent());

                    }
                });
            } else {
                // Every other status, for example 404, is reported like a lost connection: a
                // no-network toast plus onFail(-1, content).
                UIThreadUtil.showToast(context, RHelper.getStringResNameByName(context, "gy_net_no_net"));
                UIThreadUtil.runRunable(context, new Runnable() {

                    @Override
                    public void run() {
                        listener.onFail(-1, restResult.getContent());

                    }
                });
            }

        }
    }


    /**
     * 获取公用的请求参数集
     */
    protected HashMap<String, String> getBaseRequestMap() {
        // A fresh map is built on each call, so subclasses can add fields and netRequest can add
        // the signature without touching other requests.
        HashMap<String, String> mapData = new HashMap<String, String>();
        mapData.put("regSource", "phone");
        // The IMEI and MAC are joined with no separator here, and each is also sent on its own
        // below.
        mapData.put("deviceId", DeviceInfo.getImei(context) + DeviceInfo.getMacAddr(context));
        mapData.put("appId", GameParamManager.getAppId());
        mapData.put("extendId", GameParamManager.getExtendId());
        mapData.put("macAddress", DeviceInfo.getMacAddr(context));
        mapData.put("imei", DeviceInfo.getImei(context));
        mapData.put("osType", "Android");
        mapData.put("osVersion", Build.VERSION.RELEASE);
        mapData.put("resolution", DeviceInfo.getResolutionByContext(context));
        mapData.put("operators", DeviceInfo.getOperators(context));
        mapData.put("phoneRam", DeviceInfo.getTotalInternalMemorySize() + "");
        mapData.put("deviceModel", DeviceInfo.getDeviceModel());
        // This is seconds since the epoch: 1700000000123 ms becomes "1700000000" after the integer
        // division.
        mapData.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return mapData;
    }


    /**
     * 读取系统本地文件值(类似于SharePreferrence)
     *
     * @param sharepreferenceEnum 系统本地文件的KEY
     * @return 返回读取的值
     */
    public String getSystemData(SharepreferenceEnum sharepreferenceEnum) {
        // A new SystemDataManager and params object are built on every read, write and clear, each
        // with null as the second argument.
        SystemDataManager<SystemDataManagerParams> mSystemDataManager = new SystemDataManager<SystemDataManagerParams>();
        SystemDataManagerParams systemDataManagerParams = new SystemDataManagerParams(context, null, sharepreferenceEnum);
        return mSystemDataManager.get(systemDataManagerParams).getReturnData();
    }

    /**
     * 保存值到本地文件SharePreferrence
     *
     * @param sharepreferenceEnum 要保存的系统文件的KEY
     * @param saveData            要保存的值
     */
    public void saveSystemData(SharepreferenceEnum sharepreferenceEnum, String saveData) {
        SystemDataManager<SystemDataManagerParams> mSystemDataManager = new SystemDataManager<SystemDataManagerParams>();
        SystemDataManagerParams systemDataManagerParams = new SystemDataManagerParams(context, null, sharepreferenceEnum);
        // The value to store travels inside the params object, so it must be set before save is
        // called.
        systemDataManagerParams.setSaveData(saveData);
        mSystemDataManager.save(systemDataManagerParams);
    }

    /**
     * 清除本地系统文件的值
     *
     * @param sharepreferenceEnum 要清除的系统文件的KEY
     */
    public void cleanSystemData(SharepreferenceEnum sharepreferenceEnum) {
        SystemDataManager<SystemDataManagerParams> mSystemDataManager = new SystemDataManager<SystemDataManagerParams>();
        SystemDataManagerParams systemDataManagerParams = new SystemDataManagerParams(context, null, sharepreferenceEnum);
        mSystemDataManager.clean(systemDataManagerParams);
    }
}
