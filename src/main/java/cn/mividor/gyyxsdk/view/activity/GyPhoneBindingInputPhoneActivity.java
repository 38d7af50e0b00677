/*
 * First step of phone binding: the user enters a phone number and the presenter sends an SMS code.
 * On success, the presenter calls sendedSmsCodeSuccess, which opens
 * GyPhoneBindingInputPasswordActivity with the phone and its mask. The back arrow, the no-binding
 * text and the hardware back key all call programCallBackSuccess. Every activity result reaches
 * onActivityResult, which first handles a picture verification result and then passes the result
 * to the presenter.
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

import cn.mividor.gyyxsdk.presenter.account.GyPhoneBindingInputPhonePresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneBindingInputPhoneView;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;

public class GyPhoneBindingInputPhoneActivity extends GyBaseActivity implements IPhoneBindingInputPhoneView {

	ImageView mIvLeftBack;
	Button mBtnPhoneBinding;
	TextView mTvNoBinding;
	GyAccountEditText mEtAccount;
	
	GyPhoneBindingInputPhonePresenter mPhoneBindingInputPhonePresenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_phone_binding_input_phone"));
		
		mPhoneBindingInputPhonePresenter = new GyPhoneBindingInputPhonePresenter(this,this);
		
		initView();
		initEvent();
		
	}
	
	private void initView(){
		
		mBtnPhoneBinding = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_phone_binding"));
		mEtAccount = (GyAccountEditText) findViewById(RHelper.getIdResIDByName(this, "et_account"));
		mEtAccount.setEditHint(RHelper.getStringResNameByName(this, "gy_phone_login_et_hint_txt"));
		mTvNoBinding = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_no_binding"));
		mIvLeftBack = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_back_for_left"));
		setTitleBar(RHelper.getStringResNameByName(this,"gy_phone_binding_title_txt"));
	}
	
	private void initEvent(){

		mBtnPhoneBinding.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The field is read at click time, and the presenter receives the raw text.
				mPhoneBindingInputPhonePresenter.personSendSmsCode(
						mEtAccount.getEditTextTxt());
			}

		});

		mTvNoBinding.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Skipping binding and going back both call programCallBackSuccess, so the
				// presenter treats them the same way.
				mPhoneBindingInputPhonePresenter.programCallBackSuccess();
			}
		});
		
		mIvLeftBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPhoneBindingInputPhonePresenter.programCallBackSuccess();
			}
		});
		
		
	}

	@Override
	public void sendedSmsCodeSuccess(String phone,String phoneMask) {
		//Show send the message to phone successful
		Intent intent = new Intent(GyPhoneBindingInputPhoneActivity.this,
				GyPhoneBindingInputPasswordActivity.class);
		intent.putExtra("phoneOrAccount", phone);
		intent.putExtra("phoneMask", phoneMask);
		// Request code 0 separates the password screen's result from the picture verification
		// request, which uses code 1.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(GyConstants.VIEW_FINISH_PICTURE_VERFITY_BACK_FLAG == resultCode){
			String cookie = data.getStringExtra("cookie");
			String code = data.getStringExtra("code");
			// The number is read again from the field rather than stored, so an edit made before
			// verification changes the number used for the resend.
			mPhoneBindingInputPhonePresenter.personSendSmsNumber(
					mEtAccount.getEditTextTxt(), cookie, code);
		}
		// Every result is passed on, including one already handled above, so the presenter sees
		// both the password screen's results and the verification results.
		mPhoneBindingInputPhonePresenter.programActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void showPictureVerificationView() {
		Intent intent = new Intent(this, GyPictureVerificationActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits the presenter call to the first key event of a held back key.
		// The event still goes to super, so normal back handling follows.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			mPhoneBindingInputPhonePresenter.programCallBackSuccess();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

}
