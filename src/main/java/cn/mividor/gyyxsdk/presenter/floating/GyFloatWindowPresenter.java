/*
 * Chooses which floating toolbar the view shows or hides on the left and right, based on the login
 * type stored in AccountModel, and handles logout. For showing there are three cases: "visitor",
 * "account", and anything else, which gets the bind-phone toolbar. Hiding has only two cases:
 * "visitor" and everything else. Logout clears stored data, closes the window and tells the game's
 * logout listener.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;
import android.os.Bundle;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;
import cn.mividor.gyyxsdk.view.interfaces.IFloatWindowView;

public class GyFloatWindowPresenter extends BasePresenter{
	private AccountModel accountModel;
	IFloatWindowView floatWindowView;
	
	public GyFloatWindowPresenter(IFloatWindowView iFloatWindowView,Context mContext) {
		// Only the context goes to the base class here; the view is kept solely in this
		// presenter's own field.
		super(mContext);
		this.accountModel = new AccountModel(mContext);
		this.floatWindowView = iFloatWindowView;
	}
	
	/**
	 * 选择左边FloatToolBar显示界面
	 */
	public void programLeftSelectLoginStatus() {
		String accountType = accountModel.loadLoginType();
		 LogUtil.e("accountType = "+accountType);
		 if("visitor".equals(accountType)){
			 floatWindowView.showLeftVisitersFloat();
		 }else if("account".equals(accountType)){
			 floatWindowView.showLeftAccountFloat();
		 }else{
			 // Any other type, including "phone" or null, lands here; the string literal is the
			 // receiver of equals, so a null type does not throw.
			 floatWindowView.showLeftBindPhoneFloat();
		 }
	}

	/**
	 * 选择右边FloatToolBar显示界面
	 */
	public void programRightSelectLoginStatus() {
		String accountType = accountModel.loadLoginType();
		if("visitor".equals(accountType)){
			 floatWindowView.showRightVisitersFloat();
		 }else if("account".equals(accountType)){
			 floatWindowView.showRightAccountFloat();
		 }else{
			 floatWindowView.showRightBindPhoneFloat();
		 }
	}
	
	/**
	 * Stored data is cleared before the listener is told, so code reacting to the logout sees no
	 * session; the listener gets an empty Bundle.
	 */
	public void programRemoveAccount() {
       LogUtil.e("调用了p层的注销");
	   accountModel.cleanAll();
       floatWindowView.closeFloatWindow();
	   ListenerManager.getLogoutListener().onComplete(new Bundle());
	}
	
	public void hideLeftFloatToolBar() {
		// Every non-visitor type, including "phone" or null, hides the account window, because
		// there is no separate bind-phone branch.
		String accountType = accountModel.loadLoginType();
		if("visitor".equals(accountType)){
			floatWindowView.hideLeftVisitersFloatWindow();
		}else{
			floatWindowView.hideLeftAccountFloatWindow();
		}
	}
	 
	public void hideRightFloatToolBar() {
		String accountType = accountModel.loadLoginType();
		if("visitor".equals(accountType)){
			floatWindowView.hideRightVisitersFloatWindow();
		}else{
			floatWindowView.hideRightAccountFloatWindow();
		}
	}

}
