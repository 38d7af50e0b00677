/*
 * Hosts an H5 game in a web view behind a splash image and drives the platform SDK from start to
 * exit. onCreate starts the SDK with initListener, and its success starts login. A successful
 * login hands its token to getGameUrl, which builds and signs a request on a worker thread, then
 * calls loadWebViewUrl on the UI thread. loadWebViewUrl shows the page and registers the bridge
 * handlers the page calls for features, logout, role reports and payment. A logout goes through
 * logoutListener back to the landscape splash, where a tap logs in again. The back key ends in
 * exitCurrentGame, and every lifecycle callback is passed to the SDK after super.
 */
package cn.mividor.www.gyyxclient;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.common.GyyxListener;
import cn.mividor.extension.util.ChangeParamUtil;
import cn.mividor.extension.util.ConfigUtils;
import cn.mividor.extension.util.RestResult;
import cn.mividor.extension.util.UIThreadUtil;
import cn.mividor.extension.util.Utils;
import cn.mividor.extension.util.VersionUtil;
import cn.mividor.mobile.shell.jsbridge.BridgeHandler;
import cn.mividor.mobile.shell.jsbridge.BridgeWebViewClient;
import cn.mividor.mobile.shell.jsbridge.CallBackFunction;
import cn.mividor.mobile.shell.util.GyConstants;
import cn.mividor.mobile.shell.util.LogUtil;
import cn.mividor.mobile.shell.util.MyJsonUtil;
import cn.mividor.mobile.shell.util.ProjectUtils;
import cn.mividor.mobile.shell.util.RHelper;
import cn.mividor.mobile.shell.widget.BaseWebView;
import cn.mividor.platform.GyyxSDKUnify;

import com.tencent.smtt.sdk.WebChromeClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShellMainActivity extends Activity {
	/**
	 * Game page view. It stays hidden until a game URL loads and is hidden again on logout; bridge
	 * handlers are registered on it after each successful login.
	 */
	private BaseWebView webPreview;
	/**
	 * Splash image, visible at start and after logout; its click listener starts a new login.
	 */
	private ImageView ivSplash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(RHelper.getLayoutResIDByName(this, "activity_main"));
		// initView must run before initEvent, since initEvent attaches a listener to ivSplash,
		// which is null until findViewById assigns it.
		initView();
		initEvent();
		ProjectUtils.initDeviceInfo(this);
		// 初始化
		GyyxSDKUnify.getInstance().init(this,initListener);

		// 获取游迹指纹信息
		GyyxSDKUnify.getInstance().getGyyxLifeFingerprint(new GyyxListener() {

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
		//注册注销回调监听
		GyyxSDKUnify.getInstance().setExtendListener("logout", logoutListener);
		//注册登录回调监听
		GyyxSDKUnify.getInstance().setExtendListener("login", loginListener);
	}

	private void initEvent() {
		ivSplash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击开始游戏，调用登录接口
				GyyxSDKUnify.getInstance().login(ShellMainActivity.this,loginListener);
			}
		});
	}

	private void initView() {
		webPreview = findViewById(RHelper.getIdResIDByName(this, "we_sdk"));
		webPreview.setWebChromeClient(new WebChromeClient());
		webPreview.setActivity(this);
		ivSplash = findViewById(RHelper.getIdResIDByName(this, "iv_splash"));
	}

	/**
	 * 初始化回调
	 */
	private GyyxListener initListener = new GyyxListener() {
		@Override
		public void onException(Exception e) {
			LogUtil.e("初始化onException" + e.getMessage());
		}

		@Override
		public void onError(Bundle bundle) {
			LogUtil.e("初始化失败");
			if (bundle != null)
				LogUtil.e("err_message="+bundle.getString("err_message"));
		}

		@Override
		public void onComplete(Bundle bundle) {
			LogUtil.e("初始化成功");
			//初始化成功后，调用登录接口
			GyyxSDKUnify.getInstance().login(ShellMainActivity.this, loginListener);
		}

		@Override
		public void onCancel() {
			LogUtil.e("初始化取消");

		}
	};
	

	// 登录回调
	private GyyxListener loginListener = new GyyxListener() {
		@Override
		public void onException(Exception e) {
			LogUtil.e("登录onException" + e.getMessage());
		}
		@Override
		public void onError(Bundle bundle) {
			LogUtil.e("登录onError");
			if (bundle != null)
				LogUtil.e("登录onError="+bundle.getString("err_message"));
		}
		@Override
		public void onComplete(Bundle bundle) {
			LogUtil.e("登录成功");
			
			// onComplete expects a non-null bundle carrying "token"; that token is the only
			// user-specific value in the game URL request.
			getGameUrl(bundle.getString("token"));
		}
		public void onCancel() {
			LogUtil.e("登录");
		}
	};
	
	/**
	 * The path in this URL must match the literal path passed to Utils.sign below, or the
	 * signature is computed over a different path than the one requested.
	 */
	private String url="https://api.sdk-platform.example/api/v2/sdk/getH5Url";
	/**
	 * 获取游戏URL
	 * @param token
	 */
	private void getGameUrl(final String token) {
		UIThreadUtil.showWaitDialog(ShellMainActivity.this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Declared final so the UI-thread runnable below can read the orientation from it
				// after the request.
				final GyyxConfigParameters config = ConfigUtils.refineConfigMsg(ShellMainActivity.this);
				HashMap<String, String> map = new HashMap<String,String>();
				map.put("ifa", "0");
				map.put("imei", GyConstants.imei);
				map.put("sdkVersion", VersionUtil.getVersion());
				map.put("clientId", config.getClientId());
				map.put("i", config.getPlatformIdMd5());
				map.put("macAddress", GyConstants.macAddress);
				map.put("md5ExtendId", config.getExtendId());
				map.put("ifv", "0");
				map.put("token", token);
				
				// The key names come from ChangeParamUtil.getValue rather than the literals. The
				// timestamp is in seconds: 1700000000123 ms becomes "1700000000".
				map.put(ChangeParamUtil.getValue("timestamp"), String.valueOf((System.currentTimeMillis() / 1000)));
				// The signature covers the path plus the map as it stands at this point, so every
				// field and the timestamp must be put before this line. sign_type, put afterwards,
				// is not part of the signed string.
				map.put(ChangeParamUtil.getValue("sign"), Utils.sign("/api/v2/sdk/getH5Url?" + Utils.signString(map), config.getClientKey(), "UTF-8"));
				map.put(ChangeParamUtil.getValue("sign_type"), Utils.SIGN_TYPE);
				// Blocks the worker thread until the response arrives; only the "data" field of
				// its content is used afterwards.
				final RestResult restResult = Utils.gyyxApiRequest("POST", url, Utils.encodeQueryString(map));	
				UIThreadUtil.hideDialog(ShellMainActivity.this);
				// loadWebViewUrl changes view visibility and loads the web view, so it has to run
				// on the UI thread.
				cn.mividor.mobile.shell.util.UIThreadUtil.runRunable(ShellMainActivity.this, new Runnable() {
					@Override
					public void run() {
						loadWebViewUrl(config.getOriention(),MyJsonUtil.getDataByJsonKey(restResult.getContent(), "data"));
					}
				});
			}
		
		}).start();
	}

	/**
	 * 加载游戏webview
	 * @param oriention
	 * @param gameUrl
	 */
	private void loadWebViewUrl(String oriention, String gameUrl) {
		LogUtil.e("oriention = " + oriention); 
		LogUtil.e("gameUrl = " + gameUrl);
		
		// 初始化屏幕方向 竖屏
		initScreenOriention("portrait");
		webPreview.setVisibility(View.VISIBLE);
		ivSplash.setVisibility(View.GONE);
		webPreview.loadUrl(gameUrl);
		BridgeWebViewClient.setContent(this);
		// 注册游戏内方法
		registerWebViewOtherInterface();
	}

	/**
	 * 注销后切换为横屏并显示启动图
	 */
	private void showLogoutView() {
		initScreenOriention("landscape");
		webPreview.setVisibility(View.GONE);
		ivSplash.setVisibility(View.VISIBLE);
	}
	/**
	 * 注销回调
	 */
	private GyyxListener logoutListener=new GyyxListener() {
		@Override
		public void onException(Exception e) {
			LogUtil.e("登录onException" + e.getMessage());
		}
		@Override
		public void onError(Bundle bundle) {
			LogUtil.e("注销onError");
			if (bundle != null)
				LogUtil.e("注销onError="+bundle.getString("err_message"));
		}
		@Override
		public void onComplete(Bundle bundle) {
			LogUtil.e("注销成功");
		    showLogoutView();
		}
		public void onCancel() {
			LogUtil.e("注销取消");
		}
	};
	/**
	 * 退出回调
	 */
	private GyyxListener exitListener = new GyyxListener() {

		@Override
		public void onException(Exception e) {

		}

		@Override
		public void onError(Bundle bundle) {

		}

		@Override
		public void onComplete(Bundle bundle) {
			exitCurrentGame();
		}

		@Override
		public void onCancel() {
			
		}
	};
	
	/**
	 * 初始化屏幕方向
	 * @param oriention
	 */
	// portrait::竖屏;landscape::横屏
	private void initScreenOriention(String oriention) {
		int currentOri=getResources().getConfiguration().orientation;
		 LogUtil.e("current oriention = " + currentOri); // 获取当前屏幕方向
	   if (Configuration.ORIENTATION_PORTRAIT==currentOri&&"landscape".equals(oriention)) {
		   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	   }else if (Configuration.ORIENTATION_LANDSCAPE==currentOri&&"portrait".equals(oriention)) {
		   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	   }
	}

	/**
	 *注册游戏内接口
	 */
	private void registerWebViewOtherInterface() {
		LogUtil.e("------------------");
		// 注册获取SDK版本号回调
		webPreview.registerHandler("hybird_sdk_version", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Replies with a fixed version string, whatever data the page sends.
				function.onCallBack("1.0");
			}
		});
		// 注册获取SDK相关支持功能回调
		webPreview.registerHandler("hybrid_get_supportFunction", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtil.e("hybrid_get_supportFunction："+data);
				// hasMethods answers in the order of the names given, so result[0] is logout and
				// result[1] is usercenter; the reply key is spelled "userCenter".
				boolean[] result = GyyxSDKUnify.getInstance().hasMethods(new String[] {"logout", "usercenter"});
				Map<String, String> map = new HashMap<String, String>();
				map.put("logout", String.valueOf(result[0]));
				map.put("userCenter", String.valueOf(result[1]));
				map.put("share", String.valueOf(false));
				map.put("concern", String.valueOf(false));
				map.put("microClient", String.valueOf(false));
				map.put("shareTipPop", String.valueOf(false));
				map.put("shareBtnText", String.valueOf(""));
				map.put("invite", String.valueOf(false));
				map.put("shareNotice", String.valueOf(false));
				// Values are strings, not JSON booleans, so the page receives e.g.
				// {"logout":"true","share":"false",...}. The sharing and invite entries are always
				// false.
				JSONObject json = new JSONObject(map);
				LogUtil.e(json.toString());
				function.onCallBack(json.toString());
			}
		});
		
		webPreview.registerHandler("hybrid_logout", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtil.e("hybrid_logout："+data);
				// The callback function is not answered here; the view switch happens only when
				// logoutListener.onComplete calls showLogoutView.
				GyyxSDKUnify.getInstance().logout(ShellMainActivity.this,logoutListener);
			}
		});
		webPreview.registerHandler("hybrid_userCenter", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtil.e("hybrid_userCenter："+data);
				GyyxSDKUnify.getInstance().showUserCenter(ShellMainActivity.this, null);
			}
		});

		// Reads "level" and "lvUpTime" from the page and passes true to postUserLevelUpGameLog.
		// The level-up handler below sends the same fields with false.
		webPreview.registerHandler("hybrid_createRoleInfo_new", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtil.e("hybrid_reportRoleInfo_new："+data);
				Map<String, String> map = new HashMap<String, String>();
				map.put("roleId", MyJsonUtil.getDataByJsonKey(data, "roleId"));
				map.put("roleName", MyJsonUtil.getDataByJsonKey(data, "roleName"));
				map.put("roleLevel", MyJsonUtil.getDataByJsonKey(data, "level"));
				map.put("serverId", MyJsonUtil.getDataByJsonKey(data, "serverId"));
				map.put("serverName", MyJsonUtil.getDataByJsonKey(data, "serverName"));
				map.put("userId", MyJsonUtil.getDataByJsonKey(data, "userId"));
				map.put("roleCTime", MyJsonUtil.getDataByJsonKey(data, "lvCreateTime"));
				map.put("roleLevelMTime", MyJsonUtil.getDataByJsonKey(data, "lvUpTime"));
				GyyxSDKUnify.getInstance().postUserLevelUpGameLog(map,ShellMainActivity.this, true);
			}

		});

		// Unlike the create and level-up handlers, this one reads "roleLevel" rather than "level"
		// and sends no level-up time.
		webPreview.registerHandler("hybrid_reportEnterInfo", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtil.e("hybrid_reportEnterInfo："+data);
				Map<String, String> map = new HashMap<String, String>();
				map.put("roleId", MyJsonUtil.getDataByJsonKey(data, "roleId"));
				map.put("roleName", MyJsonUtil.getDataByJsonKey(data, "roleName"));
				map.put("roleLevel", MyJsonUtil.getDataByJsonKey(data, "roleLevel"));
				map.put("serverId", MyJsonUtil.getDataByJsonKey(data, "serverId"));
				map.put("serverName", MyJsonUtil.getDataByJsonKey(data, "serverName"));
				map.put("userId", MyJsonUtil.getDataByJsonKey(data, "userId"));
				map.put("roleCTime", MyJsonUtil.getDataByJsonKey(data, "lvCreateTime"));
				GyyxSDKUnify.getInstance().postEnterGameLog(map,ShellMainActivity.this);
			}

		});
		webPreview.registerHandler("hybrid_reportRoleInfo_lvup", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtil.e("hybrid_reportRoleInfo_lvup："+data);
				Map<String, String> map = new HashMap<String, String>();
				map.put("roleId", MyJsonUtil.getDataByJsonKey(data, "roleId"));
				map.put("roleName", MyJsonUtil.getDataByJsonKey(data, "roleName"));
				map.put("roleLevel", MyJsonUtil.getDataByJsonKey(data, "level"));
				map.put("serverId", MyJsonUtil.getDataByJsonKey(data, "serverId"));
				map.put("serverName", MyJsonUtil.getDataByJsonKey(data, "serverName"));
				map.put("userId", MyJsonUtil.getDataByJsonKey(data, "userId"));
				map.put("roleCTime", MyJsonUtil.getDataByJsonKey(data, "lvCreateTime"));
				map.put("roleLevelMTime", MyJsonUtil.getDataByJsonKey(data, "lvUpTime"));
				GyyxSDKUnify.getInstance().postUserLevelUpGameLog(map,ShellMainActivity.this, false);
			}

		});
		// Renames page fields for the SDK: serverId becomes serverFlag, and commonParam fills both
		// description and h5CommonParam.
		webPreview.registerHandler("hybrid_pay", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtil.e("hybrid_pay："+data);
				Map<String, String> map = new HashMap<String, String>();
				map.put("serverFlag", MyJsonUtil.getDataByJsonKey(data, "serverId"));
				map.put("gameRoleID", MyJsonUtil.getDataByJsonKey(data, "gameRoleId"));
				map.put("gameRoleName", MyJsonUtil.getDataByJsonKey(data, "gameRoleName"));
				map.put("gameRoleGrade", MyJsonUtil.getDataByJsonKey(data,"gameRoleGrade"));
				map.put("description", MyJsonUtil.getDataByJsonKey(data,"commonParam"));
				map.put("gameType", "H5");
				map.put("h5CommonParam", MyJsonUtil.getDataByJsonKey(data,"commonParam"));
				// If the page sends a non-numeric goodPrice or goodCount, parseDouble or parseInt
				// throws before recharge is called.
				GyyxSDKUnify.getInstance().recharge(ShellMainActivity.this, MyJsonUtil.getDataByJsonKey(data, "userId"), MyJsonUtil.getDataByJsonKey(data, "goodName"), Double.parseDouble(MyJsonUtil.getDataByJsonKey(data, "goodPrice")), Integer.parseInt(MyJsonUtil.getDataByJsonKey(data, "goodCount")), MyJsonUtil.getDataByJsonKey(data, "orderNo"), MyJsonUtil.getDataByJsonKey(data, "gameNotifyUrl"), map,  new GyyxListener() {

							@Override
							public void onException(Exception e) {
							}

							@Override
							public void onError(Bundle bundle) {
								LogUtil.e("recharge onerror ");
								if(bundle!=null)
								{
									LogUtil.e("error recharge = "+bundle.getString("err_message"));
								}
							}

							@Override
							public void onComplete(Bundle bundle) {
								LogUtil.e("recharge onComplete");
								if(bundle!=null)
								{
									LogUtil.e("recharge onComplete orderNo="+bundle.getString("game_order_no"));
									// Sends the game order number from the SDK result back to the
									// page through its paySuccess handler.
									webPreview.callHandler("paySuccess",bundle.getString("game_order_no"), new CallBackFunction() {
										@Override
										public void onCallBack(String data) {
											LogUtil.e("recharge onCallBack");
										}
									});
								}
							}

							@Override
							public void onCancel() {
							}
						});
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.e("onkeyDown   back");
			// A single name is queried, so result[0] tells whether the SDK supplies its own exit
			// screen; otherwise the shell's confirmation dialog is shown.
			boolean[] result = GyyxSDKUnify.getInstance().hasMethods(new String[] {"exit"});
			if (result[0]) {
				// 调用SDK退出界面方法
				GyyxSDKUnify.getInstance().exit(this, exitListener);
			} else {
				// 弹出退出确认框
				cn.mividor.mobile.shell.util.UIThreadUtil.showExitDialog(this, new GyyxListener() {
					@Override
					public void onException(Exception e) {
					}
					@Override
					public void onError(Bundle bundle) {
					}
					@Override
					public void onComplete(Bundle bundle) {
					 //退出当前游戏
					 exitCurrentGame();
					}
					@Override
					public void onCancel() {
					}
				});
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * 退出当前游戏
	 */
	private void exitCurrentGame() {
		 // finish alone would leave the process and SDK state alive, so the process is killed
		 // right after.
		 finish();
         android.os.Process.killProcess(android.os.Process.myPid());
         System.exit(0);
	}
	@Override
	protected void onStart() {
		super.onStart();
		GyyxSDKUnify.getInstance().start(ShellMainActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GyyxSDKUnify.getInstance().resume(ShellMainActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GyyxSDKUnify.getInstance().pause();
	}

	/**
	 * The web view is destroyed before the SDK, after super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webPreview.destroy();
		GyyxSDKUnify.getInstance().destory();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GyyxSDKUnify.getInstance().stop();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GyyxSDKUnify.getInstance().newIntent(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GyyxSDKUnify.getInstance().restart(ShellMainActivity.this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GyyxSDKUnify.getInstance().activityResult(ShellMainActivity.this, requestCode, resultCode, data);
	}
}
