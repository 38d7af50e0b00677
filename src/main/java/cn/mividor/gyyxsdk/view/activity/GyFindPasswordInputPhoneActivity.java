/*
 * Collects the account or phone number for password recovery and asks a presenter to send an SMS
 * code, and the presenter answers through the view callbacks. On success the new-password screen
 * opens with the entered account and a masked phone string. If the presenter asks for picture
 * verification, that screen opens, and the cookie and code it returns are sent back with the same
 * account to request the SMS again. Every child result goes to the presenter first.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.mividor.gyyxsdk.presenter.account.GyFindPasswordInputPhonePresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFindPasswordInputPhoneView;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;

public class GyFindPasswordInputPhoneActivity extends GyBaseActivity implements IFindPasswordInputPhoneView {
    Button mBtnForgetPasswordNext;
    GyAccountEditText mEtAccount;
    ImageView mIvLeftBack;
    /**
     * Created in onCreate before the listeners are attached, so any click finds it already set.
     */
    GyFindPasswordInputPhonePresenter mFindPasswordInputPhonePresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_find_password_input_phone"));
        // The same activity is passed as both constructor arguments.
        mFindPasswordInputPhonePresenter = new GyFindPasswordInputPhonePresenter(this, this);
        initView();
        initEvent();
    }

    /**
     * 初始化控件信息
     */
    private void initView() {
        // The next button is looked up under the id btn_account_login, not under a name of its
        // own.
        mBtnForgetPasswordNext = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_account_login"));
        mEtAccount = (GyAccountEditText) findViewById(RHelper.getIdResIDByName(this, "et_account"));
        mEtAccount.setEditHint(RHelper.getStringResNameByName(this, "gy_account_phone_login_et_hint_txt"));
        mIvLeftBack = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_back_for_left"));
        setTitleBar(RHelper.getStringResNameByName(this, "gy_forget_password_title_txt"));
    }

    /**
     * 实现点击事件控件的业务逻辑
     */
    private void initEvent() {
        mBtnForgetPasswordNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so whatever it holds then, even empty text,
                // goes to the presenter unchecked here.
                mFindPasswordInputPhonePresenter.personSendSmsCode(mEtAccount.getEditTextTxt());
            }
        });
        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void sendedSmsCodeSuccess(String phoneOrAccount,String phoneMask) {
        // The new-password screen reads "phoneOrAccount" to prefill its account field, so the key
        // names must match on both screens.
        Intent intent = new Intent(GyFindPasswordInputPhoneActivity.this, GyFindPasswordNewPasswordActivity.class);
        intent.putExtra("phoneOrAccount", phoneOrAccount);
        intent.putExtra("phoneMask", phoneMask);
        // Request code 0 marks this launch, and its result reaches the presenter through
        // onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check makes a held back key finish only once, and super still runs its
        // own back handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void showPictureVerificationView() {
        Intent intent = new Intent(this, GyPictureVerificationActivity.class);
        // Request code 1 marks the picture check, but the result branch below tests only
        // resultCode, not this code.
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter sees every result, whatever its codes, before the verification branch
        // runs.
        mFindPasswordInputPhonePresenter.programActivityResult(requestCode, resultCode, data);

        // 11: picture verification passed
        if (GyConstants.VIEW_FINISH_PICTURE_VERFITY_BACK_FLAG == resultCode) {
            // This branch reads extras straight from data, so the verification screen must return
            // an Intent with this result code.
            String cookie = data.getStringExtra("cookie");
            String code = data.getStringExtra("code");
            mFindPasswordInputPhonePresenter.personSendSmsNumber(mEtAccount.getEditTextTxt(), cookie, code);
        }
    }
}
