/*
 * Base for the screens shown here. On create it sets the requested orientation from the game's
 * setting. It offers helpers for the title, toasts and results, and for finishing. Each navigation
 * helper starts the target screen and then finishes the current one, so the two screens do not
 * stack.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;

public class GyBaseActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//按游戏屏幕方向设置横竖屏
		setRequestedOrientation(GyConstants.getgameScreenOrientation());
	}

	/**
	 * 初始化标题
	 */
	protected void setTitleBar(String titleTxt) {
		// Call this after setContentView with a layout that contains tv_title_txt; otherwise
		// findViewById returns null and setText throws.
		TextView mTvTitle = (TextView) this.findViewById(RHelper.getIdResIDByName(this, "tv_title_txt"));
		mTvTitle.setText(titleTxt);
	}
	/**
	 * 弹窗
	 */
	public void showToastMsg(String msg) {
		UIThreadUtil.showToast(this, msg);
	}
	/**
	 * 退出当前Activity
	 */
	public void viewFinish() {
		this.finish();
	}
	/**
	 * 设置结果码和数据
	 * @param code
	 * @param intent
	 */
	public void setFinishResultCodeAndIntent(int code,Intent intent) {
		// The result reaches only a caller that started this activity with startActivityForResult.
		this.setResult(code, intent);
	}
	
	/**
	 * 跳转到绑定页面
	 */
	public void showBindingPhoneView() {
		LogUtil.e("跳转到绑定手机号页面");
		startActivity(new Intent(this,GyPhoneBindingInputPhoneActivity.class));
		this.finish();
	}
	
	/**
	 * 跳转到登录方式页面
	 */
	public void backLoginModeView() {
		LogUtil.e("跳转回到登录方式首页");
		startActivity(new Intent(this,GyLoginModeActivity.class));
		this.finish();
	}
	/**
	 * 跳转到账号登录页面
	 */
	public void backAccountLoginView() {
		LogUtil.e("跳转回到登录方式首页");
		startActivity(new Intent(this,GyAccountLoginActivity.class));
		this.finish();
	}
	
   @Override
   protected void onDestroy() {
   	super.onDestroy();
   	// Runs after super.onDestroy and asks UIThreadUtil to hide its dialog for this activity.
   	UIThreadUtil.hideDialog(this);
   }
}
