/*
 * Account-and-password login screen. onCreate sets the layout and creates the presenter with this
 * activity as both context and view. It then finds the widgets and wires their clicks. Login goes
 * to the presenter, which takes no arguments, while the entered text is exposed through getAccount
 * and getPassword. The other clicks move to the login-mode, find-password or register screens.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.account.GyAccountLoginPresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IAccountLoginView;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;
import cn.mividor.gyyxsdk.view.widget.GyPasswordEditTextForFindPasword;

/**
 * @description: 账号登录页面
 */
public class GyAccountLoginActivity extends GyBaseActivity implements IAccountLoginView{
	
	/**
	 * Created in onCreate before any listener is wired, so it exists before a click can reach it.
	 */
	GyAccountLoginPresenter mAccountLoginPresenter;
	
	//控件引用
	LinearLayout mLlLeftBack;//左上角返回
	TextView mTvRegister;//注册
	Button mBtnAccountLogin;//账号登录
	GyAccountEditText mEtAccount;//账户
	GyPasswordEditTextForFindPasword mEtPassword;//密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.e("GyAccountLoginActivity onCreate");
		setContentView(RHelper.getLayoutResIDByName(this,"flypig_activity_account_login"));
		mAccountLoginPresenter = new GyAccountLoginPresenter(this,this);//创建presenter
		// initView must run before initEvent, because the listeners attach to fields that initView
		// assigns and would hit null otherwise.
		initView();//初始化控件
		initEvent();//初始化事件
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		mTvRegister = (TextView) findViewById(RHelper.getIdResIDByName(this,"tv_register"));
		mBtnAccountLogin = (Button) findViewById(RHelper.getIdResIDByName(this,"btn_account_login"));
		mEtAccount = (GyAccountEditText) findViewById(RHelper.getIdResIDByName(this,"et_account"));
		mEtAccount.setEditHint(RHelper.getStringResNameByName(this, "gy_account_phone_login_et_hint_txt"));
		mEtPassword = (GyPasswordEditTextForFindPasword) findViewById(RHelper.getIdResIDByName(this,"et_password"));
		mEtPassword.setEditHint(RHelper.getStringResNameByName(this, "gy_password_login_et_hint_txt"));
		mLlLeftBack = (LinearLayout) findViewById(RHelper.getIdResIDByName(this,"ll_back_for_left"));
		// setTitleBar looks up the title view in the content set above, so it relies on
		// setContentView having run.
		this.setTitleBar(RHelper.getStringResNameByName(this, "gy_account_login_title_txt"));
	}
	/**
	 * 初始化事件
	 */
	private void initEvent() {
		mLlLeftBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backLoginModeView();
			}
		});
		//登录
		mBtnAccountLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mAccountLoginPresenter.personUserLogin();
			}
		});
		//找回密码
		mEtPassword.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.e("点击了忘记密码");
				// This activity is not finished, so leaving the find-password screen returns here.
				startActivity(new Intent(GyAccountLoginActivity.this,GyFindPasswordNewPasswordActivity.class));
			}
		});
		//注册
		mTvRegister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogUtil.e("点击了注册");
				startActivity(new Intent(GyAccountLoginActivity.this,GyAccountRegisterActivity.class));
				// Finished so that the register screen replaces this one; the register screen's
				// back action opens a new login screen.
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeatCount == 0 check reacts only to the first event of a held back key, so the
		// login-mode screen opens once.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			//返回键
			backLoginModeView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getAccount() {
		// Trimmed before the presenter sees it, so " user1 " becomes "user1"; the password is
		// trimmed the same way, so spaces at either end never count.
		return mEtAccount.getEditTextTxt().trim();
	}

	@Override
	public String getPassword() {
		return mEtPassword.getEditTextTxt().trim();
	}

}
