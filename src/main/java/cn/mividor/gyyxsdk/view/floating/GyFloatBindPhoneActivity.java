/*
 * Runs the bind-phone screen: the user enters a number, asks for an SMS code, then submits number
 * and code through GyFloatBindPhonePresenter. Sending a code can turn into a picture check, where
 * showPictureVerificationView opens GyPictureVerificationActivity and onActivityResult sends the
 * SMS again with the returned cookie and code. The presenter reads the entered number and code
 * through getPhoneNumber and getVerCode, and starts the countdown button through
 * sendedSmsCodeSuccess. A "gameCenterToModifyPasswordCode" extra of "account" adds a prompt line
 * above the form.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatBindPhonePresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.activity.GyPictureVerificationActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatBindPhoneView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;
import cn.mividor.gyyxsdk.view.widget.TimeButton;

public class GyFloatBindPhoneActivity extends GyBaseActivity implements IFloatBindPhoneView{

    private EditText etBindPhoneVerCode,etBindPhoneNumber;
    private TimeButton tbBindVercode;
    private Button btnBindPhone;
    private TextView tvModifyPaswordPrompt;

    private GyFloatBindPhonePresenter bindPhonePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_float_bind_phone"));
        // Created before initView and initEvent so the click listeners always find it set.
        bindPhonePresenter = new GyFloatBindPhonePresenter(this,this);

        initView();
        initTitle();
        initEvent();
    }

    private void initTitle() {
        FloatCustToolbar floatTitleBar  = (FloatCustToolbar)findViewById(RHelper
                .getIdResIDByName(this,"float_bindphone_toolbar"));
        floatTitleBar.setTitleText(RHelper.getStringResNameByName(this,"gy_bindphone_float_title_text"));
        floatTitleBar.setOnLeftImageClickListener(new FloatCustToolbar.OnLeftImageClickListener() {
            @Override
            public void onImageClick(View v) {
                viewFinish();
            }
        });
    }

    private void initView() {
        etBindPhoneVerCode=(EditText)findViewById(RHelper.getIdResIDByName(this,"et_bind_phone_vercode"));
        etBindPhoneNumber = (EditText)findViewById(RHelper.getIdResIDByName(this,"et_bind_phoneNumber"));
        tbBindVercode=(TimeButton)findViewById(RHelper.getIdResIDByName(this,"tb_float_bindphone"));
        btnBindPhone = (Button)findViewById(RHelper.getIdResIDByName(this,"btn_float_bindphone"));
        tvModifyPaswordPrompt = (TextView)findViewById(RHelper.getIdResIDByName(this,"tv_modify_pasword_title"));

    }

    private void initEvent() {
       // The extra is absent when the account center's bind link opens this screen;
       // "account".equals(...) then gets null, returns false, and the prompt stays in its layout
       // state.
       String modifypasswordType = getIntent().getStringExtra("gameCenterToModifyPasswordCode");
        if("account".equals(modifypasswordType)){

            tvModifyPaswordPrompt.setVisibility(View.VISIBLE);
            tvModifyPaswordPrompt.setText(getText(RHelper.getStringResIDByName(this,"gy_float_modify_phone_prompt_tv_txt")));

        }
        tbBindVercode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Passes the number as typed; a successful send comes back through
             // sendedSmsCodeSuccess, which starts the countdown.
             bindPhonePresenter.personSendSmsCode(etBindPhoneNumber.getText().toString());

            }
        });
        btnBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes no arguments; the presenter gets the values through getPhoneNumber and
                // getVerCode, which read the fields when called.
                bindPhonePresenter.personBindPhoneNumber();

            }
        });

    }


    @Override
    public void sendedSmsCodeSuccess(String phone, String phoneMask) {
        // Only starts the countdown; phone and phoneMask are not used here.
        tbBindVercode.startTimer();
    }

    @Override
    public void startToPhoneCenter() {

    }

    @Override
    public String getPhoneNumber() {
        // Reads the field every time it is called, so the value reflects the latest edits rather
        // than a saved copy.
        return etBindPhoneNumber.getText().toString();
    }

    @Override
    public String getVerCode() {
        return etBindPhoneVerCode.getText().toString();
    }

    @Override
    public void showPictureVerificationView() {
        Intent intent = new Intent(this, GyPictureVerificationActivity.class);
       // Request code 1; onActivityResult goes by the result code instead, so the value is not
       // checked there.
       startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result equal to VIEW_FINISH_PICTURE_VERFITY_BACK_FLAG counts as a passed picture
        // check; a cancelled check falls through and sends nothing.
        if (GyConstants.VIEW_FINISH_PICTURE_VERFITY_BACK_FLAG == resultCode) {
            String cookie = data.getStringExtra("cookie");
            String code = data.getStringExtra("code");
            // Sends the SMS again for the number now in the field, together with the cookie and
            // code from the picture check.
            bindPhonePresenter.personSendSmsNumber(etBindPhoneNumber.getText().toString(), cookie, code);
        }
    }
}
