/*
 * Second step of phone registration: reads the phone and its mask from the launching intent, shows
 * the SMS prompt, and sends the code and password to
 * GyPhoneRegisterInputPasswordPresenter.personPhoneRegister. The countdown starts as soon as the
 * screen is built and restarts when the presenter reports a resend. A picture verification
 * requested by the presenter returns its cookie and code through onActivityResult, and these are
 * sent again with the stored phone.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.account.GyPhoneRegisterInputPasswordPresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneRegisterInputPasswordView;
import cn.mividor.gyyxsdk.view.widget.GyCheckSmsCodeEditText;
import cn.mividor.gyyxsdk.view.widget.GyPasswordEditText;

public class GyPhoneRegisterInputPasswordActivity extends GyBaseActivity
		implements IPhoneRegisterInputPasswordView {

	GyPhoneRegisterInputPasswordPresenter mPhoneRegisterInputPasswordPresenter;
	/**
	 * Taken from the "phoneOrAccount" extra and reused for every resend and for registration.
	 */
	String mPhoneOrAccount;
	
	ImageView mIvLeftBack;
	
	TextView mTvWarningSmsCode;
	GyCheckSmsCodeEditText mEtCheckCode;
	GyPasswordEditText mEtPassword;
	Button mBtnPhoneRegister;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_phone_register_input_password"));
		
		mPhoneRegisterInputPasswordPresenter = new GyPhoneRegisterInputPasswordPresenter(this,this);
		
		initView();
		initEvent();
		
	}
	
	private void initView(){
		
		// getExtras returns null when no extras were added, so
		// GyPhoneRegisterInputPhoneActivity.sendedSmsCodeSuccess must supply "phoneOrAccount" and
		// "phoneMask".
		Bundle ext=getIntent().getExtras();
		mPhoneOrAccount= ext.getString("phoneOrAccount");
		String phoneMask= ext.getString("phoneMask");
		LogUtil.e(phoneMask + mPhoneOrAccount);
		

		mTvWarningSmsCode = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_sms_code_warning_txt"));
		// The prompt is the before text, then the masked phone, then the after text.
		mTvWarningSmsCode.setText(RHelper.getStringResNameByName(this, "gy_send_sms_code_before_phone_txt")
				+ phoneMask
				+ RHelper.getStringResNameByName(this, "gy_send_sms_code_after_phone_txt"));
		mBtnPhoneRegister = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_phone_register"));
		mEtCheckCode = (GyCheckSmsCodeEditText) findViewById(RHelper.getIdResIDByName(this, "et_check_code"));
		mEtCheckCode.setEditHint(RHelper.getStringResNameByName(this, "gy_sms_code_et_hint_txt"));
		mEtPassword = (GyPasswordEditText) findViewById(RHelper.getIdResIDByName(this, "et_password"));
		mEtPassword.setEditHint(RHelper.getStringResNameByName(this, "gy_password_login_et_hint_txt"));
		mIvLeftBack = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_back_for_left"));
	}
	
	private void initEvent(){
		

		mIvLeftBack.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Finishing returns to the phone entry screen, which started this one with request
				// code 0.
				finish();
			}
			
		});
		// The first code was sent before this screen opened, so the countdown starts at once
		// instead of waiting for a send click.
		mEtCheckCode.startTimer();
		
		mEtCheckCode.setOnSendClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The resend goes to the stored number, never to text the user typed here.
				mPhoneRegisterInputPasswordPresenter.personSendSmsCode(
						mPhoneOrAccount);
			}
		});

		mBtnPhoneRegister.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both values are read when the button is clicked; any checking of them is left to
				// the presenter.
				mPhoneRegisterInputPasswordPresenter.personPhoneRegister(
						mPhoneOrAccount, mEtCheckCode.getEditTextTxt(), mEtPassword.getEditTextTxt());
			}

		});
		
	}


	
	@Override
	public void sendedSmsCodeSuccess(String phone,String phoneMask) {
		//Show send the message to phone successful
		mEtCheckCode.startTimer();
	}

	@Override
	public void showPictureVerificationView() {
		Intent intent = new Intent(this, GyPictureVerificationActivity.class);
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is compared; requestCode is ignored, and data must hold "cookie"
		// and "code".
		if(GyConstants.VIEW_FINISH_PICTURE_VERFITY_BACK_FLAG == resultCode){
			String cookie = data.getStringExtra("cookie");
			String code = data.getStringExtra("code");
			mPhoneRegisterInputPasswordPresenter.personSendSmsNumber(
					mPhoneOrAccount, cookie, code);
		}
	}
	
	
}
