/*
 * Runs the phone-based change-password screen: an SMS code sent to the bound phone, plus a new
 * password, is submitted through GyFloatPhoneModifyPasswordPresenter. The prompt text shows the
 * masked phone number. The presenter may call showTitleText to retitle the screen for setting a
 * password, and showPictureVerificationView when a picture check is needed before an SMS can go
 * out. The checked cookie and code come back in onActivityResult. A link switches to
 * GyFloatAccountModifyPasswordActivity and finishes this screen.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatPhoneModifyPasswordPresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.activity.GyPictureVerificationActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatPhoneModifyPasswordView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;
import cn.mividor.gyyxsdk.view.widget.GyPasswordEditText;
import cn.mividor.gyyxsdk.view.widget.TimeButton;

public class GyFloatPhoneModifyPasswordActivity extends GyBaseActivity implements IFloatPhoneModifyPasswordView {


    private EditText etVerCode;
    private GyPasswordEditText etNewPassword;
    private TimeButton btnVercode;
    private Button btnConfirm;
    private TextView tvOldModify;

    private GyFloatPhoneModifyPasswordPresenter phoneModifyPasswordPresenter;
    /**
     * Kept as a field, unlike on the other screens, because showTitleText changes the title after
     * setup.
     */
    private FloatCustToolbar floatTitleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_float_phone_modify_password"));
        // Created before initView, which needs programMaskPhoneNumber for the prompt.
        phoneModifyPasswordPresenter = new GyFloatPhoneModifyPasswordPresenter(this, this);
        initView();
        initTitle();
        initEvent();

    }

    private void initTitle() {
        floatTitleBar = (FloatCustToolbar) findViewById(RHelper.getIdResIDByName(this, "float_modify_password_toolbar"));
        floatTitleBar.setTitleText(RHelper.getStringResNameByName(this, "gy_modify_password_title_text"));
        floatTitleBar.setOnLeftImageClickListener(new FloatCustToolbar.OnLeftImageClickListener() {
            @Override
            public void onImageClick(View v) {
                viewFinish();
            }
        });

    }

    private void initView() {
        etVerCode = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_modify_password_vercode"));
        etNewPassword = (GyPasswordEditText) findViewById(RHelper.getIdResIDByName(this, "et_new_password"));
        TextView tvPrompt = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_modify_pasword_prompt"));
        btnVercode = (TimeButton) findViewById(RHelper.getIdResIDByName(this, "btn_modify_password"));
        btnConfirm = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_confirm"));
        // The prompt is built from the text before, the masked number and the text after, all
        // joined into one string.
        tvPrompt.setText(getText(RHelper.getStringResIDByName(this, "gy_prompt_before"))
                + phoneModifyPasswordPresenter.programMaskPhoneNumber()
                + getText(RHelper.getStringResIDByName(this, "gy_prompt_after")));
        tvOldModify = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_old_password_modify"));
    }

    private void initEvent() {
        // Must follow initTitle, because a showTitleText callback writes to floatTitleBar, which
        // is only set there.
        phoneModifyPasswordPresenter.programSetTitleText();
        etNewPassword.setLeftImgHint();
        btnVercode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current text of the verification-code field; a successful send reaches
                // sendedSmsCodeSuccess and starts the countdown.
                phoneModifyPasswordPresenter.personSendSmsCode(etVerCode.getText().toString());
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getEditTextTxt is GyPasswordEditText's own accessor for the text in its inner
                // field.
                phoneModifyPasswordPresenter.personPhoneModifyPassword(etVerCode.getText().toString(), etNewPassword.getEditTextTxt());
            }
        });

        tvOldModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(GyFloatPhoneModifyPasswordActivity.this, GyFloatAccountModifyPasswordActivity.class),
                        0);

                // Finishing swaps this screen for the account one instead of stacking them.
                finish();

            }
        });

    }

    @Override
    public void sendedSmsCodeSuccess(String phone, String phoneMask) {
        btnVercode.startTimer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picture-check success code triggers the resend; any other result is ignored.
        if (GyConstants.VIEW_FINISH_PICTURE_VERFITY_BACK_FLAG == resultCode) {
            String cookie = data.getStringExtra("cookie");
            String code = data.getStringExtra("code");
            // Repeats the SMS request with the same field as the send button, now adding the
            // cookie and code from the picture check.
            phoneModifyPasswordPresenter.personSendSmsNumber(etVerCode.getText().toString(),cookie,code);
        }

    }
    @Override
    public void showPictureVerificationView() {
        Intent intent = new Intent(this, GyPictureVerificationActivity.class);
        startActivityForResult(intent, 1);

    }

    @Override
    public void showTitleText() {
        // Replaces the title set in initTitle with the set-password title; it works only after
        // initTitle has set floatTitleBar.
        floatTitleBar.setTitleText(RHelper.getStringResNameByName(this, "gy_set_password_title_text"));
    }
}
