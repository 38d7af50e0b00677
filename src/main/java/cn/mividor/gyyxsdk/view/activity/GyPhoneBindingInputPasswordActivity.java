/*
 * Second step of phone binding: reads the phone or account and its masked form from the launching
 * intent, shows the SMS prompt, and sends the user's codes and password to
 * GyPhoneBindingInputPasswordPresenter. The presenter calls back through
 * IPhoneBindingInputPasswordView to pick the account or quick binding layout, restart the
 * countdowns, open picture verification or open the real-name check. The presenter is created
 * first, the views are found and wired next, and programInitView runs last. A picture verification
 * result comes back through onActivityResult and is resent to the presenter with the stored phone.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.account.GyPhoneBindingInputPasswordPresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneBindingInputPasswordView;
import cn.mividor.gyyxsdk.view.widget.GyCheckSmsCodeEditText;
import cn.mividor.gyyxsdk.view.widget.GyPasswordEditText;

public class GyPhoneBindingInputPasswordActivity extends GyBaseActivity
		implements IPhoneBindingInputPasswordView {

	GyPhoneBindingInputPasswordPresenter mPhoneBindingInputPasswordPresenter;
	/**
	 * Filled once from the "phoneOrAccount" extra in initView and used by every presenter call, so
	 * resends and binding always use the launching value, not any later user input.
	 */
	String mPhoneOrAccount;
	
	ImageView mIvLeftBack;
	
	TextView mTvWarningSmsCode;
	TextView mTvNoBinding;
	/**
	 * The two code fields are handled the same way: both countdowns start together, both restart
	 * on a resend, and both texts go to personPhoneBinding, where the presenter decides which one
	 * applies.
	 */
	GyCheckSmsCodeEditText mEtCheckCode;
	GyCheckSmsCodeEditText mEtCheckCodeAccount;
	GyPasswordEditText mEtPassword;
	Button mBtnPhoneRegister;
	
	/**
	 * Only one of these two layouts is visible at a time; showAccountBindingView and
	 * showQuickBindingView swap them between VISIBLE and GONE.
	 */
	LinearLayout mLlAccountBindingView;
	LinearLayout mLlQuickBindingView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_phone_binding_input_password"));
		
		mPhoneBindingInputPasswordPresenter = new GyPhoneBindingInputPasswordPresenter(this,this);
		
		initView();
		initEvent();
		
		// Runs after initView so the layout fields that showAccountBindingView or
		// showQuickBindingView change are already found when the presenter picks a layout.
		mPhoneBindingInputPasswordPresenter.programInitView();
		
	}
	
	private void initView(){
		
		mLlAccountBindingView = (LinearLayout) findViewById(RHelper.getIdResIDByName(this, "ll_account_binding_et"));
		mLlQuickBindingView = (LinearLayout) findViewById(RHelper.getIdResIDByName(this, "ll_quick_binding_et"));
		
		// getExtras returns null for an intent with no extras, so this screen must be started with
		// "phoneOrAccount" and "phoneMask", as
		// GyPhoneBindingInputPhoneActivity.sendedSmsCodeSuccess does.
		Bundle ext=getIntent().getExtras();
		mPhoneOrAccount= ext.getString("phoneOrAccount");
		String phoneMask= ext.getString("phoneMask");
		LogUtil.e(phoneMask + mPhoneOrAccount);
		

		mTvWarningSmsCode = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_sms_code_warning_txt"));
		// The prompt is the before text, then the masked phone, then the after text, joined into
		// one string.
		mTvWarningSmsCode.setText(RHelper.getStringResNameByName(this, "gy_send_sms_code_before_phone_txt")
				+ phoneMask
				+ RHelper.getStringResNameByName(this, "gy_send_sms_code_after_phone_txt"));
		mBtnPhoneRegister = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_phone_register"));
		mEtCheckCode = (GyCheckSmsCodeEditText) findViewById(RHelper.getIdResIDByName(this, "et_check_code"));
		mEtCheckCode.setEditHint(RHelper.getStringResNameByName(this, "gy_sms_code_et_hint_txt"));
		mEtCheckCodeAccount = (GyCheckSmsCodeEditText) findViewById(RHelper.getIdResIDByName(this, "et_check_code_account"));
		mEtCheckCodeAccount.setEditHint(RHelper.getStringResNameByName(this, "gy_sms_code_et_hint_txt"));
		mEtPassword = (GyPasswordEditText) findViewById(RHelper.getIdResIDByName(this, "et_password"));
		mEtPassword.setEditHint(RHelper.getStringResNameByName(this, "gy_password_login_et_hint_txt"));
		mIvLeftBack = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_back_for_left"));
		mTvNoBinding = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_no_binding"));
		setTitleBar(RHelper.getStringResNameByName(this,"gy_phone_binding_title_txt"));
	}
	
	private void initEvent(){

		mIvLeftBack.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Both countdowns start at once because the previous screen opens this one only after the
		// first code has been sent.
		mEtCheckCode.startTimer();
		mEtCheckCodeAccount.startTimer();

		mEtCheckCode.setOnSendClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The resend uses the stored mPhoneOrAccount, not any field text.
				mPhoneBindingInputPasswordPresenter
						.personSendSmsCode(mPhoneOrAccount);
			}
		});
		
		mEtCheckCodeAccount.setOnSendClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPhoneBindingInputPasswordPresenter
						.personSendSmsCode(mPhoneOrAccount);
			}
		});

		mBtnPhoneRegister.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both code texts and the password are read at click time, so an empty field
				// reaches the presenter as whatever getEditTextTxt returns.
				mPhoneBindingInputPasswordPresenter.personPhoneBinding(
						mPhoneOrAccount, mEtCheckCode.getEditTextTxt(),mEtCheckCodeAccount.getEditTextTxt(), mEtPassword.getEditTextTxt());
			}

		});
		mTvNoBinding.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPhoneBindingInputPasswordPresenter.personNoBinding();
			}
		});
			
		
	}

	@Override
	public void sendedSmsCodeSuccess(String phone,String phoneMask) {
		//Show send the message to phone successful
		mEtCheckCode.startTimer();
		mEtCheckCodeAccount.startTimer();
	}

	@Override
	public void showAccountBindingView() {
		mLlAccountBindingView.setVisibility(View.VISIBLE);
		mLlQuickBindingView.setVisibility(View.GONE);
	}

	@Override
	public void showQuickBindingView() {
		mLlAccountBindingView.setVisibility(View.GONE);
		mLlQuickBindingView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any child finishing with this flag is treated as a
		// finished picture verification. Its data must then carry "cookie" and "code".
		if(GyConstants.VIEW_FINISH_PICTURE_VERFITY_BACK_FLAG == resultCode){
			String cookie = data.getStringExtra("cookie");
			String code = data.getStringExtra("code");
			mPhoneBindingInputPasswordPresenter.personSendSmsNumber(
					mPhoneOrAccount, cookie, code);
		}
	}

	@Override
	public void showPictureVerificationView() {
		Intent intent = new Intent(this, GyPictureVerificationActivity.class);
		// Request code 1 is not checked in onActivityResult; only the result code decides how the
		// result is handled.
		startActivityForResult(intent, 1);
	}

	@Override
	public void showRealNameActivity() {
		Intent intent = new Intent(this, GyIdentityCheckActivity.class);
		// The check type is passed as an empty string.
		intent.putExtra("checkRealNameType", "");
		startActivity(intent);
	}

}
