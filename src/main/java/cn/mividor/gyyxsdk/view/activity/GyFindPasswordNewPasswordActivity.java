/*
 * Second step of password recovery: it takes the account carried over from the first screen, an
 * SMS code and a new password, and passes all three to a presenter to change the password. The
 * code field's send button asks the presenter for another SMS, and a success callback starts the
 * field's countdown. When the presenter needs picture verification, the same picture screen opens
 * and its returned cookie and code trigger another SMS request. The masked phone string sent by
 * the first screen is not read here.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.account.GyFindPasswordInputNewPasswordPresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFindPasswordNewPasswordView;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;
import cn.mividor.gyyxsdk.view.widget.GyCheckSmsCodeEditText;
import cn.mividor.gyyxsdk.view.widget.GyPasswordEditText;

public class GyFindPasswordNewPasswordActivity extends GyBaseActivity implements IFindPasswordNewPasswordView {


    /**
     * Created in onCreate before initEvent, so the listeners can use it.
     */
    GyFindPasswordInputNewPasswordPresenter mFindPasswordInputNewPasswordPresenter;
    Button mBtnUpdatePassword;
    GyAccountEditText mEtAccount;
    GyCheckSmsCodeEditText mEtCheckCode;
    GyPasswordEditText mEtPassword;
    ImageView mIvLeftBack;
    TextView mTvWarningSmsCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_find_password_input_password"));
        mFindPasswordInputNewPasswordPresenter = new GyFindPasswordInputNewPasswordPresenter(this, this);
        initView();
        initEvent();
    }

    private void initView() {
        mEtAccount = (GyAccountEditText) findViewById(RHelper.getIdResIDByName(this, "et_account"));
        mEtAccount.setEditHint(RHelper.getStringResNameByName(this, "gy_account_phone_login_et_hint_txt"));
        // Prefilled from the extra the first screen sets; without that extra, getStringExtra
        // yields null.
        mEtAccount.setEditTextTxt(getIntent().getStringExtra("phoneOrAccount"));
        mBtnUpdatePassword = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_update_password"));
        mEtCheckCode = (GyCheckSmsCodeEditText) findViewById(RHelper.getIdResIDByName(this, "et_check_code"));
        mEtCheckCode.setEditHint(RHelper.getStringResNameByName(this, "gy_sms_code_et_hint_txt"));
        mEtPassword = (GyPasswordEditText) findViewById(RHelper.getIdResIDByName(this, "et_new_password"));
        mEtPassword.setEditHint(RHelper.getStringResNameByName(this, "gy_password_login_et_hint_txt"));
        mIvLeftBack = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_back_for_left"));
        setTitleBar(RHelper.getStringResNameByName(this, "gy_forget_password_title_txt"));

    }

    /**
     * 实现点击事件控件的业务逻辑
     */
    private void initEvent() {
        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This listener belongs to the send control inside the code widget, not to a separate
        // button.
        mEtCheckCode.setOnSendClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A resend reads the account field on this screen, which starts with the value from
                // the previous screen.
                mFindPasswordInputNewPasswordPresenter.personSendSmsCode(mEtAccount.getEditTextTxt());
            }
        });
        mBtnUpdatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three values are read at click time in the order account, code, new
                // password, which must match the presenter's parameters.
                mFindPasswordInputNewPasswordPresenter.updatePassword(mEtAccount.getEditTextTxt(), mEtCheckCode.getEditTextTxt(), mEtPassword.getEditTextTxt());
            }
        });

    }

    @Override
    public void sendedSmsCodeSuccess(String phone, String phoneMask) {
        // The countdown starts only when the presenter reports success, not on the click, so a
        // failed request leaves it unstarted; the mask argument is ignored.
        mEtCheckCode.startTimer();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the first screen, results are not forwarded to the presenter; only the
        // verification result code is handled.
        super.onActivityResult(requestCode, resultCode, data);
        // 11: picture verification passed
        if (GyConstants.VIEW_FINISH_PICTURE_VERFITY_BACK_FLAG == resultCode) {
            String cookie = data.getStringExtra("cookie");
            String code = data.getStringExtra("code");
            // Uses the current account field, which the user may have edited since the prefill.
            mFindPasswordInputNewPasswordPresenter.personSendSmsNumber(mEtAccount.getEditTextTxt(), cookie, code);
        }
    }

    @Override
    public void showPictureVerificationView() {
        Intent intent = new Intent(this, GyPictureVerificationActivity.class);
        // Same request code 1 as the first screen; the result is matched by resultCode alone.
        startActivityForResult(intent, 1);
    }
}
