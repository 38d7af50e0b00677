/*
 * Lazily created singleton the game calls into: init stores the activity, screen orientation and
 * app parameters and creates the floating bar, while login and recharge hand their listeners to
 * ListenerManager and open the matching activity. Login outcomes pass through a wrapper that keeps
 * isLogin current, and resume and pause use that flag to show or hide the floating bar. init must
 * run first: showUserCenter and postUserEnterGameLog read mContext, and resume and pause do
 * nothing while floatingBar is null.
 */
package cn.mividor.gyyxsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.StatisticsModel;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.ScreenUtil;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;
import cn.mividor.gyyxsdk.utils.manager.GameParamManager;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;
import cn.mividor.gyyxsdk.view.activity.GyLoginModeActivity;
import cn.mividor.gyyxsdk.view.activity.GyRealNameCheckRechargeActivity;
import cn.mividor.gyyxsdk.view.floating.GyFloatAccountCenterActivity;
import cn.mividor.gyyxsdk.view.floating.GyFloatingBar;

public class GyyxMobile {
	private static GyyxMobile gyyxMobile;
	private Context mContext;
	/**
	 * Set only by the login wrapper and cleared by logout; it starts false, so resume keeps the
	 * bar hidden until a login completes.
	 */
	private boolean isLogin=false;
	private GyFloatingBar floatingBar;
	private GyyxMobile() {
		
	}
	/**
	 * The activity is kept as mContext for later calls; calling init again replaces it and creates
	 * a new floating bar with the left-top location constant.
	 */
	public void init(Activity context, String appId, String appKey,String extendId) {
		this.mContext = context;
		GyConstants.setGameScreenOrientation(ScreenUtil.getScreenOrientation(context));
		ScreenUtil.initWindowScreen(context);
		GameParamManager.init(appId, appKey, extendId);
		UIThreadUtil.showToast(context,"初始化成功！");
		floatingBar = GyFloatingBar.create(context, GyConstants.FLOAT_LOCATION_LEFTTOP);
	}
	/**
	 * Creates the instance on the first call; after destroy the next call builds a fresh one with
	 * no context, bar or login state, so init is needed again.
	 */
	public static GyyxMobile getInstance() {
		if (gyyxMobile == null) {
			gyyxMobile = new GyyxMobile();
		}
		return gyyxMobile;
	}
	/**
	 * 充值
	 * @param infor
	 * @param listener
	 * @param context
	 */
	public void recharge(Bundle infor, GyyxListener listener,Context context) {
		// The listener is stored in ListenerManager rather than sent in the Intent; only the
		// Bundle travels, as the rechargeInfo extra.
		ListenerManager.setRechargeListener(listener);
		LogUtil.e("recharge");
		Intent intent = new Intent(context, GyRealNameCheckRechargeActivity.class);
		intent.putExtra("rechargeInfo", infor);
		context.startActivity(intent);
	}
	/**
	 * 登录
	 * @param listener
	 * @param context
	 */
	public void login(final GyyxListener listener, Context context) {
		// Wraps the caller's listener so each outcome updates isLogin before forwarding: true only
		// on onComplete, false on error, exception or cancel.
		GyyxListener loginListener=new GyyxListener() {
	        @Override
	        public void onException(Exception e) {
	        	isLogin=false;
	            listener.onException(e);
	        }
	        @Override
	        public void onError(GyyxError e) {
	        	isLogin=false;
	            listener.onError(e);
	        }
	        @Override
	        public void onComplete(Bundle values) {
	        	isLogin=true;
	            listener.onComplete(values);
	        }
	        @Override
	        public void onCancel() {
	        	isLogin=false;
	            listener.onCancel();

	        }
	    };
		ListenerManager.setLoginListener(loginListener);
		// Cleared on every login call, so a value left by an earlier flow does not carry over.
		ListenerManager.isSwitchAccount=false;
		Intent intent = new Intent(context, GyLoginModeActivity.class);
		context.startActivity(intent);
	}
	/**
	 * @param logoutListener the logoutListener to set
	 */
	public void setLogoutListener(GyyxListener logoutListener) {
		ListenerManager.setLogoutListener(logoutListener);
	}
	/**
	 * 注销当前已登录账号
	 * @param listener
	 * @param context
	 */
	public void logout(GyyxListener listener, Context context) {
		// Logout is local and synchronous: stored account data is cleared, the flag dropped and
		// the bar hidden, then the listener is told at once with a null Bundle.
		AccountModel accountModel=new AccountModel(context);
		accountModel.cleanAll();
		isLogin=false;
        if(floatingBar!=null){
            floatingBar.hide();
        }
		listener.onComplete(null);
	}
	public void exit(Context context,final GyyxListener listener) {
		UIThreadUtil.showExitDialog(context,new GyyxListener() {

			@Override
			public void onException(Exception e) {
				listener.onException(e);
			}

			@Override
			public void onError(GyyxError e) {
				listener.onError(e);
			}

			@Override
			public void onComplete(Bundle values) {
				listener.onComplete(values);
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		});
	}
	
	public void showUserCenter() {
		mContext.startActivity(new Intent(mContext, GyFloatAccountCenterActivity.class));
	}

	public void destroy() {
		gyyxMobile = null;
	}

	/**
	 * 已登录时显示悬浮窗
	 */
	public void resume() {
		if (isLogin && floatingBar != null) {
			floatingBar.show();
		}
	}

	/**
	 * 已登录时隐藏悬浮窗
	 */
	public void pause() {
		if (isLogin && floatingBar != null) {
			floatingBar.hide();
		}
	}

	/**
	 * 进入游戏后上传数据
	 * @param serverFlag 游戏服务器ID
	 * @param serverName 游戏服务器名称
	 * @param roleId 游戏角色ID
	 * @param roleName 游戏角色名称
	 * @param roleLevel 游戏角色等级
	 */
	public void postUserEnterGameLog(String serverFlag, String serverName, String roleId,
			String roleName, String roleLevel) {
		new StatisticsModel(mContext)
		.uploadGameEnterLog(
				new AccountModel(mContext).loadAccountToken(),
				serverFlag, 
				serverName, 
				roleId, 
				roleName, 
				roleLevel);
	}
	/**
	 * 游戏中角色升级，不上传数据
	 * @param roleLevel 游戏角色新等级
	 * @param activity
	 * @param isCreateRole
	 */
	public void postUserLevelUpGameLog(int roleLevel,Activity activity,boolean isCreateRole) {
	}

}
