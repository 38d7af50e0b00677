/*
 * Shared base for the platform adapters. It supplies default lifecycle hooks, login-token upload,
 * order creation, life-fingerprint lookup, crash-log upload, sharing and the init*Before logging
 * hooks. Subclasses supply loginGYApp and rechargeGYApp. State lives mostly in static fields
 * (mConfig, mContext, userInfo, the listeners and the server token), so every adapter instance
 * sees the same values, and mConfig and mContext must be set before most methods run. Results from
 * worker threads reach listeners as messages to baseHandler, which hides the progress bar and then
 * calls onComplete or onError. uploadToken must succeed before backSuccess, because backSuccess
 * sends the token that uploadToken stored.
 */
package cn.mividor.extension.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.mividor.extension.thirdparty.push.GyyxPushAPI;
import cn.mividor.extension.thirdparty.reinforce.GyyxReinforceAPI;
import cn.mividor.extension.thirdparty.share.ShareBean;
import cn.mividor.extension.thirdparty.share.ShareDialog;
import cn.mividor.extension.thirdparty.share.ShareUtil;
import cn.mividor.extension.thirdparty.updategame.GameUpdate;
import cn.mividor.extension.util.Aes;
import cn.mividor.extension.util.Base64;
import cn.mividor.extension.util.ChangeParamUtil;
import cn.mividor.extension.util.ConfigUtils;
import cn.mividor.extension.util.DateTimeUtil;
import cn.mividor.extension.util.FileUtil;
import cn.mividor.extension.util.LogUtil;
import cn.mividor.extension.util.MD5;
import cn.mividor.extension.util.MethodLogUtil;
import cn.mividor.extension.util.ProgressbarHelper;
import cn.mividor.extension.util.RestResult;
import cn.mividor.extension.util.SharePrefHelper;
import cn.mividor.extension.util.UIThreadUtil;
import cn.mividor.extension.util.UrlEnum;
import cn.mividor.extension.util.Utils;
import cn.mividor.extension.util.VersionUtil;
import cn.mividor.extension.util.checkgamecall.CheckGameCallSdkUtil;
import cn.mividor.extension.util.crasheporter.CrashLogCallBack;
import cn.mividor.extension.util.crasheporter.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有版本共通接口处理基类
 *
 */
public abstract class GyyxSdkBaseAdapter implements IGyyxSdkAdapter,CrashLogCallBack,ISetExtendListener {
	public static final String TAG = "GYYX_SDK";
	/**
	 * Read by the logging, fingerprint, update and crash-report methods. Nothing in this class
	 * assigns it, so it must be set before those methods run.
	 */
	public static GyyxConfigParameters mConfig;
	/**
	 * Dereferenced without a null check by uploadToken, backSuccess and rechargeParamJudge. Only
	 * initUploadLoginMessageBefore creates it when it is absent.
	 */
	public static UserInfo userInfo;
	/**
	 * Used as the context for dialogs, preferences and requests. checkApkUpdate replaces it with
	 * whatever context that method receives.
	 */
	public static Activity mContext;
	/**
	 * Recorded by the three-argument uploadUserMessage.
	 */
	protected boolean mIsCreateRole;
	private String mGameCurrentVerison;
	/**
	 * Static, so the last setPayListener call from any instance wins.
	 */
	protected static GyyxListener mPayListener = null;
	/**
	 * Filled only by setExtendListener when the type is "logout".
	 */
	protected static GyyxListener mLogoutListener = null;
	protected static GyyxListener mLoginListener = null;
	public Map<String, String> userLoginMap;
	/**
	 * Set from the upload-token response only when that response contains the other_params key;
	 * otherwise the previous value stays.
	 */
	public static String otherParams;
	/**
	 * Server token stored by uploadToken and handed to the login listener by backSuccess under the
	 * key "token".
	 */
	private static String gyyxcode;
	/**
	 * What codes 67 to 70 mean is decided in baseHandler.handleMessage.
	 */
	protected static final int GET_TOKEN_SUCCESS = 1;//获取token成功
	protected final static int DISSHOW_PROGRESS=2;
	protected static final int UPLOAD_TOKEN_FAIL = 3;//上传token失败
	protected final static int GET_FINGERPRINT = 4;
	/**
	 * When set, its "other_params" entry is added to the upload-token request.
	 */
	private HashMap<String, String> uploadTokenExtendMap;
	/**
	 * Created by checkApkUpdate. resumeGYApp forwards to it only after that.
	 */
	private GameUpdate gameUpdate = null;
	public String yybPfKeyExtendParam = null;
	public String yybPfExtendParam = null;

	/**
	 * rechargeParamJudge calls this before validating, so a rejected recharge still replaces the
	 * stored listener.
	 */
	public void setPayListener(GyyxListener payListener) {
		mPayListener = payListener;
	}
	
	/**
	 * Can be called from any thread. The listener and message travel in a Message, and baseHandler
	 * hides the progress bar and calls onError with a bundle holding "err_message".
	 */
	protected void backError(GyyxListener listener, String errMessage) {
		Bundle bundle = new Bundle();
		bundle.putString("err_message", errMessage);
		Message msg = baseHandler.obtainMessage(UPLOAD_TOKEN_FAIL);
		msg.obj = listener;
		msg.setData(bundle);
		msg.sendToTarget();
	}
	
	/**
	 * Waits for uploadTokenRecord and returns true only when a JSON reply arrived and its token
	 * key was read. A null reply calls backError and returns false. A reply without the expected
	 * token key returns false without any listener callback.
	 */
	protected boolean uploadToken(GyyxConfigParameters config,
			GyyxListener listener, String token,String userId) {
		try {
			JSONObject jsonObject = uploadTokenRecord(config, token,userId);
			if (jsonObject == null) {
				backError(listener, "登陆失败，请重试");
				return false;
			} else {
				if(jsonObject.has(ChangeParamUtil.getValue("other_params"))){
					otherParams=jsonObject.getString(ChangeParamUtil.getValue("other_params"));
				}
				// Old SDK replies carry the token under "token", newer ones under "unifyToken".
				// Reading the wrong key throws JSONException and ends in false.
				if(VersionUtil.isOldSDK()){
					gyyxcode = jsonObject.getString("token");
				}else{
					gyyxcode = jsonObject.getString("unifyToken");
				}
				LogUtil.e("GyyxSdkBaseAdapter uploadToken unifyToken=" +gyyxcode);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		// Stores the platform token that was passed in. The server's token is kept separately in
		// gyyxcode.
		userInfo.setToken(token);
		return true;
	}
	protected void setUploadTokenExtendMap(HashMap<String, String> extendMap) {
		this.uploadTokenExtendMap = extendMap;
	}

	/**
	 * The token argument is only logged. The bundle carries gyyxcode, so this only reports a real
	 * token after a successful uploadToken.
	 */
	protected void backSuccess(GyyxListener listener, String token) {
		userInfo.getCode();
		LogUtil.e("GyyxSdkBaseAdapter backSuccess token:"+token);
		Message msg = baseHandler.obtainMessage(GET_TOKEN_SUCCESS);
		msg.obj = listener;
		Bundle bundle = new Bundle();
		bundle.putString("token", gyyxcode);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	/**
	 * Runs on the handler's thread. A null listener is skipped without error.
	 */
	public void getTokenSuccessCallback(Message msg){
		GyyxListener gyyxListener = (GyyxListener)msg.obj;
		LogUtil.i(TAG,"msgData : " + msg.getData());
		if(gyyxListener != null){
			LogUtil.e(TAG,"GyyxSdkBaseAdapter getTokenSuccessCallback 登录listener不为空，回调登录成功");
			gyyxListener.onComplete(msg.getData());
		}
	}

	public void showProgressBar(){
		ProgressbarHelper.getInstance(mContext).showProgressbar();
	}
	public void hideProgressbar(){
		ProgressbarHelper.getInstance(mContext).hideProgressbar();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter, so every
	 * case below runs there, whatever thread posted the message.
	 */
	public Handler baseHandler =new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_TOKEN_SUCCESS:
				hideProgressbar();
				getTokenSuccessCallback(msg);
				break;
			case DISSHOW_PROGRESS://关闭进度条
				hideProgressbar();
				break;
			case UPLOAD_TOKEN_FAIL://登录或上传token失败时
				hideProgressbar();
				uploadTokenFailCallback(msg,mContext);
				break;
			// The fingerprint case does not null-check the listener. "ok".equals treats a missing
			// "result" as failure and routes it to onError.
			case GET_FINGERPRINT:
				GyyxListener listener = (GyyxListener)msg.obj;
				Bundle data = msg.getData();
				String result = data.getString("result");
				LogUtil.i(TAG, "result--------->" + result);
				if("ok".equals(result)){
					listener.onComplete(data);
				}else{
					listener.onError(data);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void initGYApp(GyyxConfigParameters config, Activity context,
			GyyxListener listener) {
	}

	@Override
	public void loginFastGYApp(GyyxConfigParameters config,
			GyyxListener listener, Context context) {
	// 不处理
	}

	/**
	 * The default logout completes at once with an empty bundle. It calls the listener directly,
	 * so a null listener throws.
	 */
	@Override
	public void logoutGYApp(GyyxConfigParameters mConfig,
			GyyxListener gyyxListener,Context context) {
		gyyxListener.onComplete(new Bundle());
	}

	public void pauseGYApp() {
	// 不处理
	}

	/**
	 * The default of false makes hasMethods report "exit" as unsupported unless a subclass
	 * overrides this.
	 */
	public boolean isExit() {
		return false;
	}

	/**
	 * Completes with a null bundle, so listeners must accept null here.
	 */
	public void exitGYApp(Context context,
			GyyxListener listener) {
		listener.onComplete(null);
	}

	@Override
	public abstract void loginGYApp(GyyxConfigParameters config,
			GyyxListener listener, Context context);

	@Override
	public abstract void rechargeGYApp(GyyxConfigParameters config, String item,
			double price, int count, String order, String url,
			Map obligate, Activity activity, GyyxListener listener);

	public void stopGYApp() {
	// 不处理
	}

	public void destoryGYApp() {
	// 不处理
	}

	public void startGYApp(Activity con) {
	// 不处理
	}

	public void restartGYApp(Activity con) {
	// 不处理
	}

	public void activityResultGYApp(Activity context, int requestCode,
			int resultCode, Intent data) {
	// 不处理
	}

	public void onNewIntentGYApp(Intent intent) {
	// 不处理
	}

	public void applicationOnCreate(GyyxConfigParameters config,Context base) {
		LogUtil.e("Extension BaseAdapter applicationOnCreate");
		LogUtil.uploadApplicationInfo(ConfigUtils.refineConfigMsg(base),base,"applicationOnCreate");
	}

	/**
	 * Both debug flags are turned on only when the flag package is detected. Otherwise nothing is
	 * uploaded.
	 */
	public void applicationAttachBaseContext(GyyxConfigParameters config,Context base) {
		if(CheckGameCallSdkUtil.hasUploadFlagApk(base)){
			//uploadflag.apk存在
			Utils.isUploadGameCallSdkFlag=true;
			Utils.isDebug=true;
			LogUtil.e("Extension BaseAdapter applicationAttachBaseContext");
			LogUtil.uploadApplicationInfo(ConfigUtils.refineConfigMsg(base),base,"applicationAttachBaseContext");
		}
	}
	/**
	 * 上传登录token记录
	 *
	 * @param config
	 * 游戏配置信息
	 * @param token
	 * token
	 * @param userId
	 * user_id
	 * @return 返回JSONObject，请求失败时返回null
	 */
	protected JSONObject uploadTokenRecord(GyyxConfigParameters config, String token,String userId) {
		// Returns null when the content is null, the status is not 200, or the body is not valid
		// JSON. uploadToken treats all three the same way.
		JSONObject json=null;
		HashMap<String, String> params = new HashMap<String, String>();
		// Later putAll calls overwrite earlier ones on a key clash, so the config information wins
		// over the device information for a shared key.
		params.putAll(LogUtil.getDeviceIDInformation(mContext));
		params.putAll(LogUtil.getDeciceInformation(mContext));
		params.putAll(LogUtil.getGYInformation(mContext,config));
		params.put(ChangeParamUtil.getValue("user_id"), userId);
		params.put(ChangeParamUtil.getValue("token"), token);
		if (uploadTokenExtendMap != null) {
			params.put(ChangeParamUtil.getValue("other_params"),
					Utils.getItem(uploadTokenExtendMap, "other_params"));
		}
		// The signature is computed over the params built so far, so it must be added after all
		// other fields.
		params.putAll(LogUtil.getSignInformation(config.getClientKey(),UrlEnum.UPLOAD_TOKEN.getUri()+"?",params));
		RestResult restResult = LogUtil.sendHttp(UrlEnum.UPLOAD_TOKEN.getUrl(), params);
		// Content is checked before status, so a null body counts as a failure even with status
		// 200.
		if (restResult.getContent()==null) {
			LogUtil.e("GyyxSdkBaseAdapter uploadTokenRecord 请求服务器失败,content is null");
		}else if(restResult.getStatusCode()==200){
			LogUtil.e("GyyxSdkBaseAdapter uploadTokenRecord 请求服务器成功,code is 200");
			try {
				json=new JSONObject(restResult.getContent());
				LogUtil.i("GyyxSdkBaseAdapter uploadTokenRecord content json : " + json.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			LogUtil.e("GyyxSdkBaseAdapter uploadTokenRecord 请求服务器失败,code not 200.content:"+restResult.getContent());
		}
		return json;
	}

	/**
	 * 记录游戏启动日志
	 *
	 * @param config
	 * 游戏配置信息
	 * @param activity
	 */
	protected void uploadStartLog(final GyyxConfigParameters config,
			final Activity activity) {
		// Any stored value other than "false", including a missing one, counts as a first start.
		// Example: on a fresh install the read gives null, which becomes "true"; the next call
		// reads "false".
		VersionUtil.getInstance(activity).showVersion();
		String isFirstStart=SharePrefHelper.getStringFromSp(mContext, "unifySdkTag", "isFirstStart");
		if (!"false".equals(isFirstStart)) {
			isFirstStart="true";
		}
		final String isFirst=isFirstStart;
		// The flag is written before the log thread starts, so a later start is not reported as
		// first even if that upload fails.
		SharePrefHelper.writeStrToSp(mContext, "unifySdkTag", "isFirstStart",
				"false");
		// The start log is written on a separate thread so this method returns without waiting for
		// it.
		new Thread(new Runnable() {
			public void run() {
				GyyxLogRecord.writeGameStartLog(config, activity, isFirst);
			}
		}).start();

	}
	/**
	 * 后台提交订单,获取订单id
	 */
	protected JSONObject getPayID(GyyxConfigParameters config,
			String game_order_no, String user_id, String item,
			String item_count, String price, String rmb, String url, Map obligate) {
		// Returns the parsed order JSON, or null after a double-click guard, a null body, a
		// non-200 status or a parse failure. The request blocks the calling thread, while the wait
		// dialog is shown and hidden through UIThreadUtil.
		JSONObject json=null;
		// Leaves before the dialog and the request, so callers cannot tell a double-click from a
		// failed request.
		if(DateTimeUtil.payIsDoubleClick()){
			return json;
		}
		LogUtil.e("getPayId showDialog start");
		UIThreadUtil.runRunable(mContext,new Runnable() {
			@Override
			public void run() {
				UIThreadUtil.showWaitDialog(mContext);
			}
		});
		LogUtil.e("getPayId showDialog end");
		String serverFlag;
		// obligate values are cast to String, so a non-String serverFlag or description throws
		// ClassCastException. A missing one is sent as "0".
		if (obligate.get("serverFlag")!=null) {
			serverFlag=(String)obligate.get("serverFlag");
		}else{
			serverFlag="0";
		}
		String description;
		if (obligate.get("description")!=null) {
			description=(String)obligate.get("description");
		}else{
			description="0";
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ChangeParamUtil.getValue("client_id"), config.getClientId());
		params.put(ChangeParamUtil.getValue("game_order_no"), game_order_no);
		params.put(ChangeParamUtil.getValue("user_id"), user_id);
		params.put("osType", "android");
		params.put(ChangeParamUtil.getValue("i"), config.getPlatformIdMd5());
		params.put(ChangeParamUtil.getValue("item"), item);
		params.put(ChangeParamUtil.getValue("item_count"), item_count);
		params.put(ChangeParamUtil.getValue("price"), price);
		params.put(ChangeParamUtil.getValue("rmb"), rmb);
		params.put(ChangeParamUtil.getValue("server_flag"), serverFlag);
		params.put(ChangeParamUtil.getNotifyUrlKey(), url);
		params.put(ChangeParamUtil.getValue("common_param"), description);
		params.put(ChangeParamUtil.getValue("game_role_id"), Utils.getItem(obligate, "gameRoleID"));
		params.put(ChangeParamUtil.getValue("game_role_name"), Utils.getItem(obligate, "gameRoleName"));
		params.put(ChangeParamUtil.getValue("game_role_grade"), Utils.getItem(obligate, "gameRoleGrade"));
		if (Utils.isNeedExtendId(config.getPlatformIdMd5())) {
			params.put(ChangeParamUtil.getValue("md5_extend_id"), config.getExtendId());
		}
		LogUtil.i("gameType : " + obligate.get("gameType"));
		// Requires both the key and an exact "H5" value. A missing h5CommonParam is sent as the
		// text "null" because of String.valueOf.
		if(obligate.containsKey("gameType") && obligate.get("gameType").equals("H5")){
			LogUtil.i("h5CommonParam : " + obligate.get("h5CommonParam"));
			params.put("h5CommonParam", String.valueOf(obligate.get("h5CommonParam")));
			params.put("gameType", "H5");
		}
		params.put(ChangeParamUtil.getValue("need_good"), Utils.getItem(obligate, "need_good"));
		// Seconds since the epoch, not milliseconds.
		params.put(ChangeParamUtil.getValue("timestamp"), String.valueOf(System.currentTimeMillis() / 1000));
		params.put(ChangeParamUtil.getValue("sdk_version"), VersionUtil.getVersion());
		params.put(ChangeParamUtil.getValue("md5_keystore"), MD5.getDigest(Utils.getKeystore(mContext)).toString());
		// The signature covers every parameter put so far, so any new field must be added above
		// this line. sign_type is added afterwards and is not signed.
		params.put(ChangeParamUtil.getValue("sign"), Utils.sign(UrlEnum.GET_RECHAEFE_ORDER.getUri() + "?"+ Utils.signString(params), config.getClientKey(),"UTF-8"));
		params.put(ChangeParamUtil.getValue("sign_type"), Utils.SIGN_TYPE);

		RestResult restResult = Utils.gyyxApiRequest(UrlEnum.GET_RECHAEFE_ORDER.getRequestType(),UrlEnum.GET_RECHAEFE_ORDER.getUrl(), Utils.encodeQueryString(params));
		// Hidden before the reply is inspected, so the dialog closes on every outcome of the
		// request.
		UIThreadUtil.hideDialog(mContext);
		if (restResult.getContent() == null) {
			LogUtil.d("GyyxSdkBaseAdapter getPayID 请求服务器失败,未返回content");
		} else if (restResult.getStatusCode() == 200) {
			LogUtil.d("GyyxSdkBaseAdapter getPayID 200 content："+restResult.getContent());
			try {
				json = new JSONObject(restResult.getContent());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else{
			LogUtil.d("GyyxSdkBaseAdapter getPayID not 200 content："+restResult.getContent());
			// An error body only shows a toast when its subCode marks the order as still
			// processing. A missing message or subCode is swallowed, and null is returned.
			try {
				JSONObject errorJson = new JSONObject(restResult.getContent());
				String data = errorJson.getString(ChangeParamUtil.getErrorMsgKey());
				try {
					String subCode = errorJson.getString("subCode");
					if("mobilestage.sdk_order_is_processing".equals(subCode)){
						UIThreadUtil.showToast(mContext,data);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * Called on the handler's thread. The context parameter is unused here and is available to
	 * overrides.
	 */
	protected void uploadTokenFailCallback(Message msg,Context context){
		GyyxListener gyyxListener = (GyyxListener)msg.obj;
		gyyxListener.onError(msg.getData());
	}
	/**
	 * Checks run in order and the first failure calls onError and returns false. Example: price
	 * 0.5, count 3, order "A1" passes the first check. Price 50000 with count 3 gives 150000 and
	 * is rejected by the second. A blank order such as "  " trims to empty and fails the first.
	 */
	public boolean rechargeParamJudge(double price, int count,
			String order, GyyxListener listener) {
		LogUtil.e("price=" + price + ".count=" + count + ".order=" + order+".userId = "+userInfo.getID() + ".listener="+ listener);
		setPayListener(listener);
		boolean flag;
		if ((price <= 0) || (count <= 0) || TextUtils.isEmpty(order.trim())) {
			flag=false;
			Bundle bundle = new Bundle();
    		bundle.putString("err_message", "充值参数有误");
    		listener.onError(bundle);
		}else if ((float) (price * count) > 100000) {
			flag=false;
			// 大于100000禁止充值
			Bundle bundle = new Bundle();
    		bundle.putString("err_message", "充值金额不能大于10万元");
    		listener.onError(bundle);
		}else if (TextUtils.isEmpty(userInfo.getID())) {
			flag=false;
			Bundle bundle = new Bundle();
    		bundle.putString("err_message", "用户id不能为空");
    		listener.onError(bundle);
    		LogUtil.d("调用充值接口传的userid为空");
		}else {
			flag = true;
		}
		return flag;
	}
	public void initServer(Context context) {

	}

	/**
	 * 获取用户userid接口
	 *
	 * @param config
	 * 游戏配置信息
	 * @param token
	 * 登录返回的token
	 * @return 返回JSONObject
	 */
	@Deprecated
	public JSONObject getUserID(GyyxConfigParameters config,
			String token) {
		// Signs the sorted parameters with the client key and returns the parsed reply, or null
		// for a null body, a non-200 status or bad JSON.
		JSONObject json=null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("i", config.getPlatformIdMd5());
		params.put("client_id", config.getClientId());
		params.put("app_id", config.getAppId());
		params.put("token", token);
		params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.put("sdk_version", VersionUtil.getVersion());
		params.put("sign", Utils.sign("/api/ClientChargeUser/?"+ Utils.signString(params), config.getClientKey(),"UTF-8"));
		params.put("sign_type", Utils.SIGN_TYPE);
		RestResult restResult = Utils.gyyxApiRequest("GET", "https://api.mobile.gamesdk.example/api/ClientChargeUser/", Utils.encodeQueryString(params));
		if (restResult.getContent()==null ) {
			LogUtil.d("getUserID 请求服务器失败,未返回状态码");
		}else if(restResult.getStatusCode()==200){
			LogUtil.d("getUserID 请求服务器成功");
			try {
				json = new JSONObject(restResult.getContent());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			LogUtil.d("getUserID 请求服务器失败，返回状态码非200");
		}
		return json;
	}
	/**
	 * 统一account user_id 兑"老"账号，获取到"老"user_id
	 *
	 * @param config
	 * 游戏配置信息
	 * @param unifyUserId
	 * user_id
	 * @return 返回string ：老的user_id
	 */
	@Deprecated
	protected String exchangeUserId(GyyxConfigParameters config, String unifyUserId) {
		// Every double and single quote is removed from the body, so a reply of "\"123\"" gives
		// 123. Returns null on a null body or a non-200 status.
		HashMap<String, String> params = new HashMap<String, String>();
		String result = null;
		params.put("userId", unifyUserId);
		params.put("client_id", config.getClientId());
		params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.put("sdk_version", VersionUtil.getVersion());
		params.put("sign", Utils.sign("/GatewayUnifyUser/?"+ Utils.signString(params), config.getClientKey(),"UTF-8"));
		params.put("sign_type", Utils.SIGN_TYPE);
		RestResult restResult = Utils.gyyxApiRequest("GET", "https://api.mobile.gamesdk.example/GatewayUnifyUser/", Utils.encodeQueryString(params));
		if (restResult.getContent()==null ) {
			LogUtil.d("exchangeUserId 请求服务器失败,未返回状态码");
		}else if(restResult.getStatusCode()==200){
			LogUtil.d("exchangeUserId 请求服务器成功");
			result= restResult.getContent().replace("\"", "").replace("'", "");
		}else{
			LogUtil.d("exchangeUserId 请求服务器失败，返回状态码非200");
		}
		return result;
	}

	/**
	 * initCheckGameCallSdkData runs first so that the debug flags are already set when
	 * MethodLogUtil and the call upload read them.
	 */
	public void initInitBefore() {
		initCheckGameCallSdkData();
		MethodLogUtil.init(mContext,mConfig.toString());
		LogUtil.uploadGameCallOtherInfo(mConfig,mContext,"init");
	}
	/**
	 * 读取游戏生命周期日志初始化CheckGameCallUtils的值
	 */
	private void initCheckGameCallSdkData() {
		if(CheckGameCallSdkUtil.hasUploadFlagApk(mContext)){
			//uploadflag.apk存在
			Utils.isUploadGameCallSdkFlag=true;
			Utils.isDebug=true;
			LogUtil.uploadGameCallOtherInfo(mConfig,mContext,"init");
		}
	}

	public void initRechargeBefore(String userId, String item,
			double price, int count, String order, String url,
			Map obligate) {
		LogUtil.e("base initRechargeBefore");
		MethodLogUtil.recharge();
		LogUtil.uploadGameCallRechargeInfo(mConfig,mContext,userId,item,price,count,order,url,obligate);
	}
	public void initLoginBefore() {
		LogUtil.e("initLoginBefore-----------------------");
		MethodLogUtil.login();
		LogUtil.uploadGameCallOtherInfo(mConfig,mContext,"login");
		// The downloaded-flag file is deleted on its own thread, so login is not held up by file
		// I/O.
		new Thread(new Runnable(){
			@Override
			public void run() {
				FileUtil.deleteFlagForApkIsDownloaded();
			}
		}).start();
	}
	public void initShareBefore() {
		MethodLogUtil.share();
	}
	/**
	 * The stored map is later handed to ShareDialog by shareGYApp. It stays null until this or
	 * uploadUserMessage is called.
	 */
	public void uploadLoginMessage(Context context, Map<String, String> extendMap) {
		userLoginMap = extendMap;
	}
	public void initUploadLoginMessageBefore(Map<String, String> extendMap) {
		LogUtil.uploadGameRoleInfo(mConfig, mContext, "roleEnter", extendMap);
		MethodLogUtil.postEnterGameLog();
		// Creates userInfo when it is missing, because this may run before any login has filled
		// it.
		if(userInfo==null){
			userInfo=new UserInfo();
		}
		userInfo.setID(Utils.getItem(extendMap, "userId"));
		//玩家进入游戏
		GyyxLogRecord.writeGameEnterLog(mConfig, mContext, extendMap);
	}
	/**
	 * Only stores the map and logs. The roleName and roleId lookups are read and discarded.
	 */
	@Deprecated
	public void uploadUserMessage(Context context, Map<String, String> extendMap) {
		userLoginMap = extendMap;
		String serverName=Utils.getItem(extendMap, "serverName");
		String serverId=Utils.getItem(extendMap, "serverId");
		Utils.getItem(extendMap, "roleName");
		String roleLevel=Utils.getItem(extendMap, "roleLevel");
		Utils.getItem(extendMap, "roleId");
		String userId=Utils.getItem(extendMap, "userId");
		LogUtil.e("GyyxSdkBaseAdapter uploadUserMessage 2参上传角色日志："+"serverName="+serverName+".serverId="+serverId+".roleLevel="+roleLevel
				+".userId="+userId);
	}

	/**
	 * Delegates to the two-argument form, which also stores the map, then logs again with the flag
	 * added.
	 */
	public void uploadUserMessage(Context context,
			Map<String, String> extendMap, boolean isCreateRole) {
		mIsCreateRole=isCreateRole;
		uploadUserMessage(context, extendMap);
		String serverName=Utils.getItem(extendMap, "serverName");
		String serverId=Utils.getItem(extendMap, "serverId");
		Utils.getItem(extendMap, "roleName");
		String roleLevel=Utils.getItem(extendMap, "roleLevel");
		Utils.getItem(extendMap, "roleId");
		String userId=Utils.getItem(extendMap, "userId");
		LogUtil.e("GyyxSdkBaseAdapter uploadUserMessage 3参上传角色日志："+"serverName="+serverName+".serverId="+serverId+".roleLevel="+roleLevel
				+".isCreateRole"+isCreateRole+".userId="+userId);
	}

	public void initUploadUserMessageBefore(Map<String, String> extendMap,
			Boolean isCreateRole) {
		MethodLogUtil.postUserLevelUpGameLog();
		// isCreateRole is a Boolean, so a null value throws on unboxing. true reports
		// "roleCreate", false reports "levelUp".
		if(isCreateRole){
			LogUtil.uploadGameRoleInfo(mConfig, mContext, "roleCreate", extendMap);
		}else{
			LogUtil.uploadGameRoleInfo(mConfig, mContext, "levelUp", extendMap);
		}
		//记录角色创建或升级日志
		GyyxLogRecord.writeGameLevelLog(mConfig, mContext, extendMap, isCreateRole);
	}

	public void initLifeFingerprintBefore() {
		LogUtil.uploadGameCallOtherInfo(mConfig,mContext,"LifeFingerprint");
	}
	/**
	 * 用于比较是否实现对应参数的功能
	 * @param mConfig
	 * @param methods
	 * @return
	 */
	public boolean[] hasMethods(GyyxConfigParameters mConfig,String[] methods) {
		if (methods==null) {
			return null;
		}
		boolean result[]=new boolean[methods.length];
		try {
			JSONObject methodList = new JSONObject(mConfig.getMethodList());
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].equals("exit")) {
					result[i] = isExit();
				} else if (methods[i].equals("share")) {
					// "share" is decided only by comparing the platform id hash with this fixed
					// value, not by the method list.
					result[i] = mConfig.getPlatformIdMd5().equals("267b4dfec0b36ea68479baa4f325868e");
				} else {
					// A key that is absent or JSON null leaves the entry false.
					if (!methodList.isNull(methods[i])) {
						result[i] = methodList.getBoolean(methods[i]);
					}
				}
				if(Utils.isUploadGameCallSdkFlag){
					LogUtil.uploadGameCallCheckHasMethodInfo(mConfig,mContext,methods[i],result[i]);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	public void initLogoutBefore() {
		MethodLogUtil.logout();
		LogUtil.uploadGameCallOtherInfo(mConfig,mContext,"logout");
	}

	public void initExitBefore() {
		MethodLogUtil.exit(false);
		LogUtil.uploadGameCallOtherInfo(mConfig,mContext,"exit");
	}
	public void initLifeCycleNewIntentBefore() {
		MethodLogUtil.newIntent();
		LogUtil.uploadGameCallOtherInfo(mConfig,mContext,"newIntent");
	}
	public void initLifeCycleActivityResultBefore() {
		MethodLogUtil.activityResult();
		LogUtil.uploadGameCallOtherInfo(mConfig,mContext,"activityResult");
	}

	public void initUserCenterBefore() {
		MethodLogUtil.showUserCenter();
		LogUtil.uploadGameCallOtherInfo(mConfig,mContext,"userCenter");
	}

	/**
	 * A cached fingerprint goes straight to listener.onComplete on the calling thread. Only the
	 * network path delivers through baseHandler.
	 */
	public void getGyyxLifeFingerprint(GyyxListener listener) {
		//先从本地获取
		String fingerPrint = SharePrefHelper.getStringFromSp(mContext, "gyyxsdk_info", "finger_print");
		if (TextUtils.isEmpty(fingerPrint)) {
			LogUtil.e("GYYX_SDK","生命指纹为null");
			//本地没有，从网络获取
			getGyyxLifeFingerForNet(listener);
		} else {
			//本地已有，直接返回
			Message msg = baseHandler.obtainMessage(GET_FINGERPRINT);
			msg.obj = listener;
			LogUtil.e("生命指纹不为空 = " + fingerPrint);
			Bundle bundle = new Bundle();
			bundle.putString("result", "ok");
			bundle.putString("finger_print", fingerPrint);
			listener.onComplete(bundle);
		}
	}

	/**
	 * Builds a 44-character value: 20 characters of the channel hash, 20 of the device hash and
	 * the last 4 digits of the seconds timestamp. It then AES-encrypts and Base64-encodes it.
	 * Encoding or crypto errors call onError with result "fail" and the exception message.
	 */
	private void getGyyxLifeFingerForNative(GyyxListener listener) {
		LogUtil.i("getGyyxLifeFingerForNative start");
		String fingerPrint = "";
		String timestamp = System.currentTimeMillis() / 1000 + "";
		// Keeps the last four characters, so a timestamp ending in 4567 contributes "4567".
		timestamp = timestamp.substring(timestamp.length() - 4);//后四位
		//MD5(渠道id + 游戏ID)
		String md5_extend_id = "0";
		if(Utils.isNeedExtendId(mConfig.getPlatformIdMd5())) {
			md5_extend_id = mConfig.getExtendId();
		}
		String channelHash = MD5.sign(mConfig.getPlatformIdMd5() + md5_extend_id,"","UTF-8");
		// Characters 9 to 28, a 20-character slice, which needs a hash string of at least 29
		// characters.
		channelHash = channelHash.substring(9,29);//从第10位开始，截取20位
		//MD5(mac + imei + ifv)
		String mac = DeviceInfo.getMacAddr(mContext);
		String imei = DeviceInfo.getImei(mContext);
		String ifv = "00";
		String deviceHash = MD5.sign(mac + imei + ifv,"","UTF-8");
		deviceHash = deviceHash.substring(9,29);//从第10位开始，截取20位

		//拼接
		fingerPrint = channelHash + deviceHash + timestamp;
		//aes   Base64
		String encryStr = null;
		Bundle bundle = new Bundle();
		bundle.putString("result", "ok");
		try {
			encryStr = Base64.encode(Aes.encrypt(fingerPrint.getBytes("UTF-8")));
			LogUtil.e("------->" + encryStr);
		} catch (UnsupportedEncodingException | GeneralSecurityException e) {
			bundle.putString("result", "fail");
			bundle.putString("err_message", e.getMessage());
			e.printStackTrace();
			listener.onError(bundle);
			return;
		}
		bundle.putString("finger_print", encryStr);
		listener.onComplete(bundle);
	}

	/**
	 * Checks the cache again. A cached value is posted to baseHandler without a network call.
	 * Otherwise a worker thread asks the server, caches the value only when IsSuccess is "ok", and
	 * always posts the outcome to the handler.
	 */
	private void getGyyxLifeFingerForNet(final GyyxListener listener) {
		final Message msg = baseHandler.obtainMessage(GET_FINGERPRINT);
		String fingerPrint = SharePrefHelper.getStringFromSp(mContext, "gyyxsdk_info", "finger_print");
		if(!TextUtils.isEmpty(fingerPrint)){
			Bundle bundle = new Bundle();
			bundle.putString("result", "ok");
			bundle.putString("finger_print", fingerPrint);
			msg.obj = listener;
			msg.setData(bundle);
			msg.sendToTarget();
		}else{

			new Thread() {
				@Override
				public void run() {
					String fingerPrint = "";
					String isSuccess = "";
					String errMessage = "";
					Bundle bundle = new Bundle();
					JSONObject result = getGyyxLifeFingerprintNetWork();
					if(result != null){
						// The keys are read in order, and a missing one stops the reads that
						// follow. The values read up to that point decide the bundle.
						try {
							isSuccess = result.getString("IsSuccess");
							errMessage = result.getString("ErrorMessage");
							fingerPrint = result.getString("Values");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if ("ok".equals(isSuccess)) {//成功
							bundle.putString("result", isSuccess);
							bundle.putString("finger_print", fingerPrint);
							//存储fingerPrint到本地
							SharePrefHelper.writeStrToSp(mContext, "gyyxsdk_info", "finger_print", fingerPrint);
						}else{//失败
							bundle.putString("result", "fail");
							bundle.putString("err_message", errMessage);
						}
					}else{
						bundle.putString("result", "fail");
						bundle.putString("err_message", "返回状态码非200");
					}
					// The Message was obtained on the calling thread and is filled and sent from
					// the worker, so the listener still runs on the handler's looper.
					msg.obj = listener;
					msg.setData(bundle);
					msg.sendToTarget();
				}
			}.start();
		}
	}

	/**
	 * Sends the platform hash, extend id ("0" unless one is needed), mac, imei and zero ifa/ifv.
	 * Returns the parsed JSON, or null on any request or parse failure.
	 */
	public JSONObject getGyyxLifeFingerprintNetWork() {
		JSONObject json=null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("i",mConfig.getPlatformIdMd5());
		String md5_extend_id = "0";
		if(Utils.isNeedExtendId(mConfig.getPlatformIdMd5())) {
			md5_extend_id = mConfig.getExtendId();
		}
		params.put("md5_extend_id",md5_extend_id);
		params.put("mac", DeviceInfo.getMacAddr(mContext));
		params.put("imei", DeviceInfo.getImei(mContext));
		params.put("ifa", "0");
		params.put("ifv", "0");
		params.put("sdk_version", VersionUtil.getVersion());
		RestResult restResult = Utils.gyyxApiRequest("POST","https://api.mobile.gamesdk.example/api/Device/glfp/", Utils.encodeQueryString(params));
		if (restResult.getContent() == null) {
			LogUtil.d("getGyyxLifeFingerprintNetWork 请求服务器失败,未返回状态码");
		} else if (restResult.getStatusCode() == 200) {
			LogUtil.d("getGyyxLifeFingerprintNetWork 请求服务器成功");
			try {
				json = new JSONObject(restResult.getContent());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LogUtil.d("getGyyxLifeFingerprintNetWork 请求服务器失败，返回状态码非200");
		}
		return json;
	}

	public void resumeGYApp(Activity con) {
		LogUtil.e("GyyxSdkBaseAdapter resumeGYApp gameUpdae:"+gameUpdate);
		if(gameUpdate!=null){
			gameUpdate.viewOnResume(con);
		}
	}

	@Override
	public void showUserCenterGYApp(Context con, GyyxListener gyyxListener) {

	}

	/**
	 * 通知客户端检测更新
	 *
	 * @param gameCurrentVerison 当前游戏版本号
	 * @param context
	 * @param listener
	 */
	public void checkApkUpdate(Context context,String gameCurrentVerison,final GyyxListener listener) {
		mContext=(Activity)context;
		gameUpdate = new GameUpdate(mContext);
		// An empty or null version falls back to the installed app's version code.
		if (!TextUtils.isEmpty(gameCurrentVerison)) {
			mGameCurrentVerison = gameCurrentVerison;
		}else{
			mGameCurrentVerison = DeviceInfo.getAppVersionCode(context);
		}
		LogUtil.e("当前版本="+mGameCurrentVerison);
		// The wrapper forwards each of the four callbacks unchanged to the caller's listener.
		gameUpdate.checkUpdateInfo(context, mConfig,mGameCurrentVerison, new GyyxListener() {
			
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
		});
	}

	@Override
	public void handleCrashLog(final Bundle bundle) {
		new Thread(){
			public void run() {
				crashReportNet(bundle);
			};
		}.start();

	}

	/**
	 * 	闪退日志
	 * 上传日志到后台，进行存储
	 *
	 * @param bundle
	 */
	private void crashReportNet(Bundle bundle) {
		LogUtil.e("GyyxSdkBaseAdapter crashReportNet in crashReportNet");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ChangeParamUtil.getValue("os_type"), "Android");
		params.put(ChangeParamUtil.getValue("device_model"), bundle.getString("device_name"));
		params.put(ChangeParamUtil.getValue("os_version"), bundle.getString("os_version"));
		params.put(ChangeParamUtil.getValue("sdk_version"), bundle.getString("sdk_version"));
		params.put(ChangeParamUtil.getValue("client_id"), mConfig.getClientId());
		params.put(ChangeParamUtil.getValue("mac_address"), bundle.getString("mac_address"));
		params.put(ChangeParamUtil.getValue("imei"), bundle.getString("imei"));
		params.put(ChangeParamUtil.getValue("ram_space"), bundle.getString("total_memory"));
		params.put(ChangeParamUtil.getValue("ram_remain_space"), bundle.getString("avaliable_memory"));
		params.put(ChangeParamUtil.getValue("exception_information"), bundle.getString("stack_trace"));
		params.put(ChangeParamUtil.getValue("i"), mConfig.getPlatformIdMd5());
		params.put(ChangeParamUtil.getValue("exception_time"), bundle.getString("exception_time"));
		params.put(ChangeParamUtil.getValue("timestamp"), String.valueOf(System.currentTimeMillis() / 1000));
		params.put(ChangeParamUtil.getValue("sdk_version"), VersionUtil.getVersion());
		params.put(ChangeParamUtil.getValue("sign"), Utils.sign(UrlEnum.EXCEPTION_LOG.getUri() + "?"+ Utils.signString(params), mConfig.getClientKey(),"UTF-8"));
		params.put(ChangeParamUtil.getValue("sign_type"), Utils.SIGN_TYPE);
		RestResult restResult = Utils.gyyxApiRequest("POST", UrlEnum.EXCEPTION_LOG.getUrl(), Utils.encodeQueryString(params));
		LogUtil.e("GyyxSdkBaseAdapter crashReportNet --异常记录-- res="+restResult.getContent());
		if (restResult.getContent()==null ) {
			LogUtil.d("GyyxSdkBaseAdapter crashReportNet 请求服务器失败 content="+restResult.getContent());
		}
		// The status is checked even when the content was null, so both failure logs can appear
		// for one request.
		if(restResult.getStatusCode()==200){
			LogUtil.d("GyyxSdkBaseAdapter crashReportNet code is 200请求服务器成功");
			try {
				new JSONObject(restResult.getContent());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			LogUtil.d("GyyxSdkBaseAdapter crashReportNet code not 200 请求服务器失败");
		}
	}

	/**
	 * 开启推送
	 */
	public void startPushGYApp() {
		GyyxPushAPI.start();
	}
	/**
	 * 开启加固
	 */
	public void startReinforceGYApp(){
		GyyxReinforceAPI.start(mConfig);
	}

	/**
	 * An attached image is decoded at a fixed sample size of 2, which halves each side: for
	 * example 1080x1920 becomes 540x960, a quarter of the pixels. The bytes are then re-encoded
	 * before the dialog opens on the UI thread, which needs the context to be an Activity.
	 */
	@SuppressLint("NewApi")
	public void shareGYApp(final GyyxConfigParameters config, final GyyxListener listener,
						   final ShareBean shareBean, final Context context) {
		Log.i(TAG,shareBean.getShareType().name());
		if (shareBean.getShareText()!=null) {
			Log.i(TAG,"text is "+ shareBean.getShareText());
		}
		if (shareBean.getShareDrawable()!=null) {
			Log.i(TAG,"pic is "+ shareBean.getShareDrawable());
			BitmapFactory.Options ops = new BitmapFactory.Options();
			ops.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this pass fills only the size fields of ops and returns
			// no bitmap.
			BitmapFactory.decodeByteArray(shareBean.getShareDrawable(), 0, shareBean.getShareDrawable().length, ops);
			ops.inSampleSize = 2;
			ops.inJustDecodeBounds = false;
			Bitmap tempBitmap = BitmapFactory.decodeByteArray(shareBean.getShareDrawable(), 0, shareBean.getShareDrawable().length,ops);
			shareBean.setShareDrawable(ShareUtil.Bitmap2Bytes(tempBitmap));
			LogUtil.i("shareGYApp picSize is "+tempBitmap.getByteCount()/1024);
		}
		if (shareBean.getShareUrl()!=null) {
			LogUtil.i("shareGYApp url is "+shareBean.getShareUrl());
		}
		((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				new ShareDialog(context, listener,config,userLoginMap,shareBean).show();
			}
		});
	}

	@Override
	public void setExtendListener(String type, GyyxListener listener) {
		if("logout".equals(type)){
			mLogoutListener = listener;
		}
		if ("login".equals(type)){
			mLoginListener = listener;
		}
	}
}
