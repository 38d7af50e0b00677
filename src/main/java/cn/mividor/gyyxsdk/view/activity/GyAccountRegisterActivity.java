/*
 * Local account registration screen. onCreate creates the presenter, finds the widgets, sets the
 * title and wires the clicks. Tapping the check image flips agreeContentIsChecked and swaps its
 * drawable, and the choice is exposed through getIsAgreeContent. The register button hands the
 * account and password text to the presenter. Back, by key or by the top-left image, opens the
 * account login screen and finishes this one.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.account.GyAccountRegisterPresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IAccountRegisterView;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;
import cn.mividor.gyyxsdk.view.widget.GyPasswordEditText;

/**
 * @description: 本地账号注册
 */
public class GyAccountRegisterActivity extends GyBaseActivity implements IAccountRegisterView{
	GyAccountRegisterPresenter mAccountRegisterPresenter;
	
	//控件
	ImageView mIvLeftBack;//返回
	ImageView mIvChecked;//是否勾选用户协议
	TextView mTvAgreeContent;//用户协议
	GyAccountEditText mEtAccount;//账号
	GyPasswordEditText mEtPassword;//密码
	Button mBtnAccountRegister;//注册
	
	//数据
	boolean agreeContentIsChecked = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_account_register"));
		mAccountRegisterPresenter = new GyAccountRegisterPresenter(this,this);
		initView();
		initEvent();
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		mIvLeftBack = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_back_for_left"));
		mIvChecked = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_agree_content"));
		mTvAgreeContent = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_agree_content"));
		mEtAccount = (GyAccountEditText) findViewById(RHelper.getIdResIDByName(this, "et_account"));
		mEtAccount.setEditHint(RHelper.getStringResNameByName(this, "gy_account_login_et_hint_txt"));
		mEtPassword = (GyPasswordEditText) findViewById(RHelper.getIdResIDByName(this, "et_password"));
		mEtPassword.setEditHint(RHelper.getStringResNameByName(this, "gy_password_login_et_hint_txt"));
		mBtnAccountRegister = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_account_register"));
		//初始化标题
		this.setTitleBar(RHelper.getStringResNameByName(this, "gy_account_register_title_txt"));
	}
	/**
	 * 事件
	 */
	private void initEvent() {
		//左侧按钮
		mIvLeftBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backAccountLoginView();
			}
		});
		//是否勾选用户协议
		mIvChecked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag and the drawable change together. From the initial true, one tap gives
				// false with the off image, and a second tap gives true with the on image.
				if (agreeContentIsChecked) {
					agreeContentIsChecked = false;
					mIvChecked.setBackgroundResource(RHelper.getDrawableResIDByName(GyAccountRegisterActivity.this, "flypig_agree_content_off"));
				}else{
					agreeContentIsChecked = true;
					mIvChecked.setBackgroundResource(RHelper.getDrawableResIDByName(GyAccountRegisterActivity.this, "flypig_agree_content_on"));
				}
			}
		});
		//协议内容
		mTvAgreeContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GyAccountRegisterActivity.this,GyAgreeContentActivity.class);
				// This activity is not finished, so it stays below the agreement page in the back
				// stack.
				startActivity(intent);
			}
		});
		//注册
		mBtnAccountRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is passed as entered, without trimming, whereas the login screen trims
				// its fields.
				mAccountRegisterPresenter.personAccountRegister(mEtAccount.getEditTextTxt(),mEtPassword.getEditTextTxt());
			}
		});
	}
	@Override
	public boolean getIsAgreeContent() {
		return agreeContentIsChecked;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeatCount == 0 check limits this to the first event of a held key, so the login
		// screen is started once.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
				backAccountLoginView();
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
