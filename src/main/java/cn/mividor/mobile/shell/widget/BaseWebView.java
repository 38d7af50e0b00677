/*
 * Hosts a web page inside an X5-based web view and exposes native features to that page through a
 * named JS bridge. Each constructor runs init, which sets file-access and media options and then
 * registers the handlers. The page invokes a handler by name, and some handlers answer through the
 * CallBackFunction. loadUrl also copies an eId query value into GyConstants.extendId. setActivity
 * must be called before the page sends iscloseFn with "1", because that handler finishes the
 * stored activity.
 */
package cn.mividor.mobile.shell.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import cn.mividor.mobile.shell.jsbridge.BridgeHandler;
import cn.mividor.mobile.shell.jsbridge.CallBackFunction;
import cn.mividor.mobile.shell.jsbridge.DefaultHandler;
import cn.mividor.mobile.shell.util.AppUtil;
import cn.mividor.mobile.shell.util.DeviceIdentifyUtil;
import cn.mividor.mobile.shell.util.GyConstants;
import cn.mividor.mobile.shell.util.LogUtil;
import cn.mividor.mobile.shell.util.SignUtil;
import cn.mividor.mobile.shell.util.UIThreadUtil;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebView extends X5WebView {

    /**
     * Set by init from the constructor's context. It is used for toasts, QQ intents and
     * device-identifier lookups.
     */
    private Context context;
    /**
     * Assigned only through setActivity. The iscloseFn handler is its only reader.
     */
    private Activity activity;

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void loadUrl(String url) {
        // The page load starts before the parsing below, so the eId extraction never changes which
        // URL is loaded.
        super.loadUrl(url);

        // 将extendId写成全局的
        String[] url_Id_array = url.split("&eId=");
        if (url_Id_array.length >= 2) {
            GyConstants.extendId = url.split("&eId=")[1].split("&")[0];
        }
    }

    @SuppressLint("NewApi")
    public void init(Context context) {
        // Stored before any handler is registered, because the handler bodies read this field when
        // they run.
        this.context = context;

        getSettings().setAllowFileAccess(true);//设置webview支持file协议
        getSettings().setCacheMode(2);//设置网页不缓存。
        // With both set to false, scripts in file: pages cannot read other files or cross-origin
        // content, while file: URLs themselves stay loadable.
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccessFromFileURLs(false);

        // The media setting is applied only on API 17 and up, where the method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 播放音频，多数视频需要用户手动播放
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        setDefaultHandler(new DefaultHandler());
        initJsbridge();
    }

    /************
     * JsBridge
     ************/
    private void initJsbridge() {
        LogUtil.e("注册webview接口供前端调用。");
        // These calls register thirteen handlers under distinct names, and none depends on
        // another, so their order here carries no meaning.
        registerOtherInterface();
        registerAccountInterface();
        registerTouTiaoInterface();
        registerPhoneInfo();
        registerExit();
        registerH5LoadSignUrl();
    }

    private void registerOtherInterface() {
        // Only logs the page data and never calls back, so the page receives no response.
        registerHandler("hybrid_micro_share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                LogUtil.e("hybrid_micro_share baseWebView data=" + data);
            }
        });
        registerHandler("hybrid_addQQ", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                LogUtil.i("qq Group key=" + data);
                // With no QQ client, the user gets a toast and no intent is fired. Otherwise the
                // page data is used as the group key, and joinQQGroup's result is ignored.
                if (!AppUtil.isQQClientAvailable(context)) {
                    UIThreadUtil.showToast(context, "您的手机未安装QQ客户端！");
                    return;
                }
                joinQQGroup(data);
            }
        });
    }

    private void registerAccountInterface() {
        // hybrid_get_user, the two login handlers and hybrid_change_user only log their data and
        // never answer the page.
        registerHandler("hybrid_get_user", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                LogUtil.i("hybrid_get_user callBack 1" + data);
            }
        });
        registerHandler("hybrid_WeChat_login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                LogUtil.i("微信登陆 : " + data);
            }
        });
        registerHandler("hybrid_sina_login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                LogUtil.i("微博登陆 : " + data);
            }
        });
        registerHandler("microLogoutSuccess", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                LogUtil.e("microLogoutSuccess baseWebView data=" + data);
                // Logout from the page clears the device identifier kept by DeviceIdentifyUtil. No
                // reply is sent.
                DeviceIdentifyUtil util = new DeviceIdentifyUtil(context);
                util.cleanDeviceIdentify();
            }
        });
        registerHandler("hybrid_change_user", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                LogUtil.i("showChangeFloat : " + data);
            }
        });
    }

    private void registerTouTiaoInterface() {
        LogUtil.e("头条注册");
        // Both handlers only log the data they receive, and nothing is returned to the page.
        registerHandler("hybrid_toutiao_firstReg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                LogUtil.e("hybrid_toutiao_firstReg" + data);
            }
        });
        registerHandler("hybrid_toutiao_payOrder", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                LogUtil.e("hybrid_toutiao_payOrder " + data);
            }
        });
    }

    private void registerPhoneInfo() {
        registerHandler("hybrid_get_PhoneInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("获取设备信息......");
                // Every value is read from the GyConstants static fields at call time.
                // deviceVersion goes through String.valueOf because the map holds only strings,
                // and the JSON text of the map is the reply.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("manufacturer", GyConstants.manufacturer);
                hashMap.put("ryos", GyConstants.osType);
                hashMap.put("rydeviceType", GyConstants.deviceModel);
                hashMap.put("network", GyConstants.netWork);
                hashMap.put("resolution", GyConstants.resolution);
                hashMap.put("op", GyConstants.operators);
                hashMap.put("appVersion", GyConstants.appVersion);
                hashMap.put("libVersion", GyConstants.sdkVersion);
                hashMap.put("phoneRam", GyConstants.phoneRam);
                hashMap.put("deviceVerison", String.valueOf(GyConstants.deviceVersion));
                hashMap.put("macAddress", GyConstants.macAddress);
                hashMap.put("imei", GyConstants.imei);
                hashMap.put("androidId", GyConstants.androidId);

                JSONObject jsonObject = new JSONObject(hashMap);
                LogUtil.e(jsonObject.toString());
                function.onCallBack(jsonObject.toString());
            }
        });

        registerHandler("hybrid_login_tourist", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A new DeviceIdentifyUtil is created on each call, and the identifier string is
                // passed straight back to the page.
                DeviceIdentifyUtil util = new DeviceIdentifyUtil(context);
                String deviceIdentify = util.getDeviceIdentify();
                LogUtil.i("接收到了H5获取设备标识请求 " + deviceIdentify);
                function.onCallBack(deviceIdentify);
            }
        });
    }

    private void registerExit() {
        registerHandler("iscloseFn", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("iscloseFn回调了 =data=" + data);
                // Only the exact string "1" closes; any other value, null included, is ignored.
                // finish is followed by System.exit(0), which ends the whole process.
                if ("1".equals(data)) {
                    activity.finish();
                    System.exit(0);
                }
            }
        });
    }

    private void registerH5LoadSignUrl() {
        registerHandler("hybrid_get_sign_url", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("接收到了H5获取签名Url请求 " + data);
                // Starts as "" so that, when getSignURL throws, the page still gets a callback,
                // carrying an empty string.
                String responseUrl="";
                try {
                    responseUrl = SignUtil.getSignURL(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.i("返回H5获取签名Url请求 " + responseUrl);
                function.onCallBack(responseUrl);
            }
        });
    }

    protected void startToMemberPager() {
        // Calls the page-side handler openjzReg with empty data and no response callback, so any
        // reply from the page is dropped.
        callHandler("openjzReg", "", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(".........onResume.......");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(".........onPause.......");
    }

    /****************
     * 调用native加群的方法
     *
     * @param key 加群的key
     * @return 是否成功启动加群页面
     ***************/
    public boolean joinQQGroup(String key) {
        // The intent carries only a data URI, with the key appended as-is to its end. Whichever
        // installed app handles that scheme opens it.
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no app handles the URI. Any exception is caught and reported
        // as false.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
