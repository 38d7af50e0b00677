/*
 * Runs the change-password screen for a user signed in with account and password: the old and new
 * passwords go to GyFloatAccountModifyPasswordPresenter on confirm. While the views are being set
 * up, the presenter checks the login type and calls showTextVisibility or showTextGone to show or
 * hide a link to the phone-based change screen. That link and the matching link on
 * GyFloatPhoneModifyPasswordActivity each open the other screen and finish themselves, so only one
 * of the two stays on the back stack.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatAccountModifyPasswordPresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatAccountModifyPasswordView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;

public class GyFloatAccountModifyPasswordActivity extends GyBaseActivity implements IFloatAccountModifyPasswordView{

    private GyFloatAccountModifyPasswordPresenter accountModifyPasswordPresenter;

    private Button btnModifyConfirm;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private TextView tvBindPhoneModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_float_account_modify_password"));
        // Created before initView, because initView asks it for the login type right away.
        accountModifyPasswordPresenter = new GyFloatAccountModifyPasswordPresenter(this,this);
        initView();
        initTittle();
        initEvent();
    }

    private void initTittle() {
        FloatCustToolbar floatTitlBar = (FloatCustToolbar)findViewById(RHelper.getIdResIDByName(this,"float_modify_password_toolbar"));
        floatTitlBar.setTitleText(RHelper.getStringResNameByName(this,"gy_modify_password_title_text"));
        floatTitlBar.setOnLeftImageClickListener(new FloatCustToolbar.OnLeftImageClickListener() {
            @Override
            public void onImageClick(View vw) {
                // viewFinish comes from GyBaseActivity and closes the screen when the toolbar's
                // left image is tapped.
                viewFinish();
            }
        });

    }

    private void initView() {
        etOldPassword = (EditText)findViewById(RHelper.getIdResIDByName(this,"et_old_password"));
        etNewPassword = (EditText)findViewById(RHelper.getIdResIDByName(this,"et_new_passwrod"));
        tvBindPhoneModify = (TextView)findViewById(RHelper.getIdResIDByName(this,"tv_bind_phone_modify"));
        btnModifyConfirm = (Button)findViewById(RHelper.getIdResIDByName(this,"btn_float_modify_confirm"));
        //判断当前登录方式
        accountModifyPasswordPresenter.programAccountOrPhoneLogin();


    }

    private void initEvent() {
        btnModifyConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are passed as raw strings, empty ones included; any checking of
                // length or match is up to the presenter.
                accountModifyPasswordPresenter.personAccountModifyPassword(etOldPassword.getText().toString(),
                        etNewPassword.getText().toString());
            }
        });
        tvBindPhoneModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing right after the start swaps this screen for the phone one, so Back
                // goes past both of them.
                startActivityForResult(new Intent(GyFloatAccountModifyPasswordActivity.this,GyFloatPhoneModifyPasswordActivity.class),
                        0);
                finish();
            }
        });


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only logged; nothing on this screen changes when a child returns.
        LogUtil.i("accountmofidy requestCode : "+requestCode+" ,resultCode : "+resultCode);

    }

    /**
     * 账户修改密码
     */
    @Override
    public void showTextVisibility() {
        // Shows the link to the phone-based password change.
        tvBindPhoneModify.setVisibility(View.VISIBLE);
    }

    /**
     * 手机登陆修改密码
     */
    @Override
    public void showTextGone() {
        // Hides the link and removes its space from the layout.
        tvBindPhoneModify.setVisibility(View.GONE);
    }

}
