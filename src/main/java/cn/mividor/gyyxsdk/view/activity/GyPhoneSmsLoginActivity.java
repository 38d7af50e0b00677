/*
 * Runs SMS-code login by phone number, passing the typed number and code to
 * GyPhoneSmsLoginPresenter and showing results through IPhoneSmsLoginView callbacks. A send-code
 * tap asks the presenter to send a code, and the field's countdown starts only when
 * sendedSmsCodeSuccess is called back. When a picture check is requested,
 * GyPictureVerificationActivity is opened, and its returned cookie and answer are used to send the
 * SMS again. Back taps and the back key both return to the login-mode screen.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;

import cn.mividor.gyyxsdk.presenter.account.GyPhoneSmsLoginPresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneSmsLoginView;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;
import cn.mividor.gyyxsdk.view.widget.GyCheckSmsCodeEditText;

public class GyPhoneSmsLoginActivity extends GyBaseActivity implements IPhoneSmsLoginView {

	Button mBtnPhoneSmsCodeLogin;
	GyAccountEditText mEtAccount;
	GyCheckSmsCodeEditText mEtCheckCode;
	ImageView mIvLeftBack;
	GyPhoneSmsLoginPresenter mPhoneSmsLoginPresenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_phone_sms_code_login"));
		// The presenter is built before initView and initEvent, so every listener set up there
		// already has a non-null presenter to call.
		mPhoneSmsLoginPresenter = new GyPhoneSmsLoginPresenter(this,this);
		initView();
		initEvent();
	}

	private void initView() {
		mBtnPhoneSmsCodeLogin = (Button) findViewById(RHelper.getIdResIDByName(
				this, "btn_phone_sms_login"));
		
		mEtAccount = (GyAccountEditText) findViewById(RHelper.getIdResIDByName(
				this, "et_account"));
		mEtAccount.setEditHint(RHelper.getStringResNameByName(this,
				"gy_phone_login_et_hint_txt"));
		// The DONE action ends typing in the account field instead of moving focus on to the code
		// field.
		mEtAccount.setEditImeOptions(EditorInfo.IME_ACTION_DONE);

		mEtCheckCode = (GyCheckSmsCodeEditText) findViewById(RHelper
				.getIdResIDByName(this, "et_phone_sms_code"));
		mEtCheckCode.setEditHint(RHelper.getStringResNameByName(this,
				"gy_sms_code_et_hint_txt"));

		mIvLeftBack = (ImageView) findViewById(RHelper.getIdResIDByName(this,
				"iv_back_for_left"));
		setTitleBar(RHelper.getStringResNameByName(this,"gy_phone_sms_login_title_txt"));
	}

	private void initEvent() {
		mEtCheckCode.setOnSendClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The account text is passed as typed, with no trim or check here, so any
				// validation of the number rests with the presenter.
				mPhoneSmsLoginPresenter.personSendSmsCode(mEtAccount.getEditTextTxt());
			}
		});
		
		mBtnPhoneSmsCodeLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPhoneSmsLoginPresenter.personPhoneSmsLogin(mEtAccount.getEditTextTxt(), mEtCheckCode.getEditTextTxt());
			}
		});
		
		mIvLeftBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backLoginModeView();
			}
		});
	}

	@Override
	public void sendedSmsCodeSuccess(String phoneOrAccount,String phoneMask) {
		// The countdown starts on the success callback, not on the tap, so a failed send leaves
		// the send control usable again.
		mEtCheckCode.startTimer();
	}

	/**
	 * 重写返回键，返回登录方式界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of zero reacts only to the first back press, not to auto-repeats while
		// the key is held; the event still goes on to the superclass, so its default back handling
		// runs as well.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			backLoginModeView();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示图片验证码界面
	 */
	@Override
	public void showPictureVerificationView() {
	Intent intent = new Intent(this,GyPictureVerificationActivity.class);
	// Request code 1 is not checked in onActivityResult, which matches on the result code alone.
	startActivityForResult(intent, 1);
	}
	
	/**
	 * 图形验证码界面回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the flag set by GyPictureVerificationActivity.CloseActivity counts; any other
		// result, such as a plain back-out, sends nothing.
		if(GyConstants.VIEW_FINISH_PICTURE_VERFITY_BACK_FLAG == resultCode){
			String cookie = data.getStringExtra("cookie"); 
			String code = data.getStringExtra("code"); 
			// The current account text is read again here, so an edit made while the picture
			// screen was open is what gets sent along with the cookie and code.
			mPhoneSmsLoginPresenter.personSendSmsNumber(mEtAccount.getEditTextTxt(),cookie,code);	
		}
	}

}
