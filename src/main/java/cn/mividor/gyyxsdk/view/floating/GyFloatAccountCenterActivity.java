/*
 * Runs the floating-menu account center, where the user sees a masked account and phone number,
 * switches account, opens the gift and event entries, and reaches the bind-phone and
 * change-password screens. Each click is handed to GyFloatAccountCenterPresenter, which calls back
 * into the show methods here to pick which panel and labels appear. The presenter must exist
 * before initView, because initView already asks it for masked text. onResume and onActivityResult
 * ask the presenter again, so the panels and password label are rebuilt each time the screen
 * returns to the front or a child screen closes.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatAccountCenterPresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.activity.GyLoginModeActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatAccountCenterView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;

/**
 * Implements IFloatAccountCenterView so the presenter can switch between the account panel and the
 * phone panel and relabel the password row.
 */
public class GyFloatAccountCenterActivity extends GyBaseActivity implements IFloatAccountCenterView {

    Button mBtnSwitchAccount;
    private TextView tvAccount;
    private TextView tvBindPhone;
    private RelativeLayout rlAccountMdifyPassword;
    private RelativeLayout rlAccoutCenter;

    private RelativeLayout rlPhoneCenter;
    private TextView tvPhoneNumber;
    private RelativeLayout rlPhoneMdifyPassword;
    private LinearLayout mLlPackageCenter;

    /**
     * Built in onCreate with this activity as both context and view; every listener and lifecycle
     * hook below goes through it.
     */
    private GyFloatAccountCenterPresenter accountCenterPresenter;
    private LinearLayout mLlWonderfulActivities;
    private TextView tvPhoneModifyPwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_float_account_center"));
        // Must come before initView, since initView calls programMaskAccount and
        // programMaskPhoneNumber on it.
        accountCenterPresenter = new GyFloatAccountCenterPresenter(this, this);

        initView();
        initTitle();
        initEvent();
    }

    private void initTitle() {
        FloatCustToolbar floatTitleBar = (FloatCustToolbar) findViewById(RHelper.getIdResIDByName(this, "usercenter_toolbar"));
        floatTitleBar.setTitleText(RHelper.getStringResNameByName(this, "gy_usercenter_float_title_text"));
        floatTitleBar.setLeftImageGone();
    }

    private void initView() {
        mBtnSwitchAccount = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_switch_account"));

        tvAccount = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_user_account"));
        tvBindPhone = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_float_bind_phone"));
        rlAccountMdifyPassword = (RelativeLayout) findViewById(RHelper.getIdResIDByName(this, "rl_account_mdify_password"));
        // Shows the presenter's masked account at once; showThirdCenter may later replace it with
        // a third-party account name.
        tvAccount.setText(accountCenterPresenter.programMaskAccount());

        tvPhoneNumber = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_phone_number"));
        rlPhoneMdifyPassword = (RelativeLayout) findViewById(RHelper.getIdResIDByName(this, "rl_mdify_password"));
        tvPhoneNumber.setText(accountCenterPresenter.programMaskPhoneNumber());

        rlAccoutCenter = (RelativeLayout) findViewById(RHelper.getIdResIDByName(this, "rl_account_center"));
        rlPhoneCenter = (RelativeLayout) findViewById(RHelper.getIdResIDByName(this, "rl_phone_center"));
        tvPhoneModifyPwd = (TextView) findViewById(RHelper.getIdResIDByName(this, "phone_mdify_password"));

        mLlWonderfulActivities = (LinearLayout) findViewById(RHelper.getIdResIDByName(this, "ll_wonderful_activities"));
        mLlPackageCenter = (LinearLayout) findViewById(RHelper.getIdResIDByName(this, "ll_package_center"));
    }

    /**
     * Wires every click; it relies on initView having bound each view, or the first
     * setOnClickListener throws on null.
     */
    private void initEvent() {

        mBtnSwitchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is told first, then the login-mode screen opens and this one
                // finishes, so Back from login does not return to the old account's center.
                accountCenterPresenter.personClickSwitchAccount();
                startActivity(new Intent(GyFloatAccountCenterActivity.this, GyLoginModeActivity.class));
                finish();

            }
        });
        mLlPackageCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountCenterPresenter.personClickPackageCenter();

            }
        });

        mLlWonderfulActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountCenterPresenter.personClickWonderfulActivities();

            }
        });

        rlAccountMdifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Starts no screen itself; what follows is left to the presenter, which has
               // showBindPhoneView and showModifyPasswordView to call.
               accountCenterPresenter.programLoginType();


            }
        });

        tvBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends no "gameCenterToModifyPasswordCode" extra, so the bind screen reads null
                // and keeps its password prompt hidden; showBindPhoneView is the path that passes
                // one.
                startActivityForResult(new Intent(GyFloatAccountCenterActivity.this, GyFloatBindPhoneActivity.class),
                        GyConstants.VIEW_FINISH_BIND_PHONE_BACK_FLAG);
            }
        });

        rlPhoneMdifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(GyFloatAccountCenterActivity.this, GyFloatPhoneModifyPasswordActivity.class),

                        0);
            }
        });
        // Sets the password row label once at start-up; tvPhoneModifyPwd is bound in initView,
        // which has already run.
        accountCenterPresenter.programModifyPwdText();

    }

    /**
     * 显示账户中心页面
     */
    @Override
    public void showAccountCenter() {
        // Hides one panel before showing the other, so after either show call only one of the two
        // panels is visible.
        rlPhoneCenter.setVisibility(View.GONE);
        rlAccoutCenter.setVisibility(View.VISIBLE);
    }

    /**
     * 显示手机中心页面
     */
    @Override
    public void showPhoneCenter() {
        rlAccoutCenter.setVisibility(View.GONE);
        rlPhoneCenter.setVisibility(View.VISIBLE);
    }


    /**
     * Runs whenever a screen started for a result returns, here with request code
     * VIEW_FINISH_BIND_PHONE_BACK_FLAG from binding or 0 from phone password change; the result
     * code and data are only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        accountCenterPresenter.programModifyPwdText();
        LogUtil.i("account center requestCode : "+requestCode+"  ,resultCode = "+resultCode);


        // Forwards only the request code, leaving the presenter to tell a finished bind from other
        // returns.
        accountCenterPresenter.programPhoneCenter(requestCode);

    }

    /**
     * 浮标账户中心显示手机号
     *
     * @param maskPhoneNumber
     */
    @Override
    public void showMaskPhoneNumber(String maskPhoneNumber) {
        tvPhoneNumber.setText(maskPhoneNumber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display as well as on every return, so the choice between account and
        // phone panel is remade each time the screen comes to the front.
        accountCenterPresenter.programAccountOrPhoneCenter();
    }

    /**
     * 显示第三账号登录界面
     *
     * @param accountName
     */
    @Override
    public void showThirdCenter(String accountName) {
        tvAccount.setText(accountName);
        // Third-party logins lose the bind link (GONE, space removed) and the password row
        // (INVISIBLE, space kept so the layout does not shift).
        tvBindPhone.setVisibility(View.GONE);
        rlAccountMdifyPassword.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示绑定手机号页面
     *
     * @param loginType
     */
    @Override
    public void showBindPhoneView(String loginType) {
        Intent intent = new Intent(this, GyFloatBindPhoneActivity.class);

        // If loginType is "account", GyFloatBindPhoneActivity shows its extra password prompt; any
        // other value, null included, leaves it hidden.
        intent.putExtra("gameCenterToModifyPasswordCode", loginType);
     startActivityForResult(intent, GyConstants.VIEW_FINISH_BIND_PHONE_BACK_FLAG);
    }

    /**
     * 显示修改密码页面
     *
     * @param bindPhoneType
     */
    @Override
    public void showModifyPasswordView(String bindPhoneType) {
        Intent intent = new Intent(this,GyFloatPhoneModifyPasswordActivity.class);
       // bindPhoneType is not passed on; the phone password screen is started plainly, not for a
       // result.
       startActivity(intent);
    }

    /**
     * 显示"修改密码"
     */
    @Override
    public void showModifyPwdText() {
        // showModifyPwdText and showSetPwdText both write the one tvPhoneModifyPwd label, so the
        // later call wins.
        LogUtil.i(RHelper.getStringResNameByName(this, "gy_set_password_tv_txt"));
        tvPhoneModifyPwd.setText(RHelper.getStringResNameByName(this, "gy_account_center_modify_text"));
    }

    /**
     * 显示“设置密码”
     */
    @Override
    public void showSetPwdText() {
        tvPhoneModifyPwd.setText(RHelper.getStringResNameByName(this, "gy_set_password_tv_txt"));
    }
}
