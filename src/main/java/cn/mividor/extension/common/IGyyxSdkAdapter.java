package cn.mividor.extension.common;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * 盖娅、内部接口
 */
public interface IGyyxSdkAdapter {

	/**
	 * 初始化游戏账号
	 * 
	 * @param mGyyxConfigParameters
	 * @param loginActivity
	 * @param defaultlistener
	 */
	public void initGYApp(GyyxConfigParameters mGyyxConfigParameters,
			Activity loginActivity, GyyxListener defaultlistener);

	/**
	 * 打开登录面板
	 * 
	 * @param mGyyxConfigParameters
	 * @param defaultlistener
	 * @param context
	 */
	public void loginGYApp(GyyxConfigParameters mGyyxConfigParameters,
			GyyxListener defaultlistener, Context context);

	/**
	 * 免登录
	 * 
	 * @param mGyyxConfigParameters
	 * @param defaultlistener
	 * @param context
	 */
	public void loginFastGYApp(GyyxConfigParameters mGyyxConfigParameters,
			GyyxListener defaultlistener, Context context);
	
	/**
	 * 注销账号,切换账号.
	 * 
	 * @param mGyyxConfigParameters
	 * @param defaultlistener
	 * @param context
	 */
	public void logoutGYApp(GyyxConfigParameters mGyyxConfigParameters,
			GyyxListener defaultlistener, Context context);

	/**
	 * 打开余额支付
	 * 
	 */
	public void rechargeGYApp(GyyxConfigParameters mGyyxConfigParameters,
			String item, double price, int count,
			String order, String url, Map obligate,
			Activity activity, final GyyxListener defaultlistener);

	/**
	 * 用户中心
	 * 
	 */
	public void showUserCenterGYApp(Context context,
			final GyyxListener defaultlistener);

}
