/*
 * First step of phone registration: the user enters a phone number and accepts or declines the
 * agreement, and the presenter sends an SMS code. The presenter reads the agreement state through
 * getIsAgreeContent. When the send succeeds, sendedSmsCodeSuccess opens
 * GyPhoneRegisterInputPasswordActivity with the phone and its mask. Side links open the agreement
 * text or replace this screen with account registration. The back arrow and the hardware back key
 * both call backAccountLoginView.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.account.GyPhoneRegisterInputPhonePresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneRegisterInputPhoneView;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;

public class GyPhoneRegisterInputPhoneActivity extends GyBaseActivity implements IPhoneRegisterInputPhoneView {

	ImageView mIvLeftBack;
	Button mBtnPhoneRegisterNext;
	GyAccountEditText mEtAccount;
	
	ImageView mIvChecked;
	TextView mTvAgreeContent;
	TextView mTvAccountRegister;
	/**
	 * Starts as agreed. The checkbox click flips it, and the presenter reads it through
	 * getIsAgreeContent before deciding whether to send the code.
	 */
	boolean agreeContentIsChecked = true;
	
	GyPhoneRegisterInputPhonePresenter mPhoneRegisterInputPhonePresenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_phone_register_input_phone"));
		
		mPhoneRegisterInputPhonePresenter = new GyPhoneRegisterInputPhonePresenter(this,this);
		
		initView();
		initEvent();
		
	}
	
	private void initView(){
		mIvLeftBack = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_back_for_left"));
		mBtnPhoneRegisterNext = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_phone_register"));
		mEtAccount = (GyAccountEditText) findViewById(RHelper.getIdResIDByName(this, "et_account"));
		mEtAccount.setEditHint(RHelper.getStringResNameByName(this, "gy_phone_login_et_hint_txt"));
		mIvChecked=(ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_agree_content"));
		mTvAgreeContent=(TextView) findViewById(RHelper.getIdResIDByName(this, "tv_agree_content"));
		mTvAccountRegister=(TextView) findViewById(RHelper.getIdResIDByName(this, "tv_account_register_txt"));
	}
	
	private void initEvent(){

		mBtnPhoneRegisterNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The phone text is read at click time and goes to the presenter unchanged.
				mPhoneRegisterInputPhonePresenter.personSendSmsCode(
						mEtAccount.getEditTextTxt());
			}

		});

		mIvChecked.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click flips the flag and switches the background between the off and on
				// drawables, so the image follows the flag; for example, the first click sets
				// false and shows the off drawable.
				if(agreeContentIsChecked==true){
					
					agreeContentIsChecked = false;
					mIvChecked.setBackgroundResource(
							RHelper.getDrawableResIDByName(
									GyPhoneRegisterInputPhoneActivity.this, "flypig_agree_content_off"));
				}else{
					
					agreeContentIsChecked = true;
					mIvChecked.setBackgroundResource(
							RHelper.getDrawableResIDByName(
									GyPhoneRegisterInputPhoneActivity.this, "flypig_agree_content_on"));
				}
			}
		});
		
		mTvAgreeContent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogUtil.e("点击了用户协议！");
				Intent intent = new Intent(GyPhoneRegisterInputPhoneActivity.this,
						GyAgreeContentActivity.class);
				startActivity(intent);
			}
		});
		
		mTvAccountRegister.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogUtil.e("点击了账号注册页面！");
				Intent intent = new Intent(GyPhoneRegisterInputPhoneActivity.this,
						GyAccountRegisterActivity.class);
				startActivity(intent);
				// Finishing after the start swaps this screen for account registration instead of
				// leaving it on the back stack.
				finish();
			}
		});
		
		mIvLeftBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backAccountLoginView();
			}
			
		});
		
		
	}

	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Here the presenter sees the result before the verification branch runs, the reverse of
        // the order in the binding phone screen.
        mPhoneRegisterInputPhonePresenter.programActivityResult(requestCode, 
                resultCode, data);
        // Any child finishing with this flag counts as a verification result. The number is read
        // again from the field for the resend.
        if(GyConstants.VIEW_FINISH_PICTURE_VERFITY_BACK_FLAG == resultCode){
            String cookie = data.getStringExtra("cookie");
            String code = data.getStringExtra("code");
            mPhoneRegisterInputPhonePresenter.personSendSmsNumber(
                    mEtAccount.getEditTextTxt(), cookie, code);
        }
    }
        

	
	@Override
	public void sendedSmsCodeSuccess(String phone,String phoneMask) {
		//Show send the message to phone successful
		Intent intent = new Intent(GyPhoneRegisterInputPhoneActivity.this,
				GyPhoneRegisterInputPasswordActivity.class);
		intent.putExtra("phoneOrAccount", phone);
		intent.putExtra("phoneMask", phoneMask);
		// Request code 0 keeps the password screen's result apart from the verification request,
		// which uses code 1.
		startActivityForResult(intent, 0);
	}

	@Override
	public boolean getIsAgreeContent() {
		return agreeContentIsChecked;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Only the first back key event leads back to the account login view; super still
			// handles the key afterwards.
			backAccountLoginView();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void showPictureVerificationView() {
		Intent intent = new Intent(this, GyPictureVerificationActivity.class);
		startActivityForResult(intent, 1);
	}

}
