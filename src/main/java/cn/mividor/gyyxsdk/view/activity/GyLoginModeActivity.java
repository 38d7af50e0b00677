/*
 * Login method chooser with two panels: the main one offers quick, phone and "other" login, and
 * the other panel offers account, WeChat and QQ. A title-bar back arrow, shown only on the second
 * panel, switches between them. Phone and account login open their own screens and close this one,
 * while quick, WeChat and QQ login go to the presenter. The presenter follows the activity's life:
 * it initializes once the views are wired, receives every activity result, hears about a
 * hardware-back cancel, and is told when the screen is destroyed.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mividor.gyyxsdk.presenter.account.GyLoginModePresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.ILoginModeView;

public class GyLoginModeActivity extends GyBaseActivity implements ILoginModeView {
    LinearLayout mLlLoginMode;
    LinearLayout mLlLoginOther;
    LinearLayout mLlLeftBack;
    ImageView mIvQuickLogin;
    ImageView mIvPhoneLogin;
    ImageView mIvOtherLogin;
    ImageView mIvLoginAccount;
    ImageView mIvLoginWechat;
    ImageView mIvLoginQQ;
    /**
     * Created in onCreate before initView and initEvent, which use it.
     */
    GyLoginModePresenter mLoginModePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("GyLoginModeActivity onCreate");
        setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_login_mode"));
        mLoginModePresenter = new GyLoginModePresenter(this, this);
        initView();
        initEvent();
        // Called last, so every view and listener already exists when the presenter starts acting
        // on the screen.
        mLoginModePresenter.programAccountInit();

    }

    /**
     * 初始化XML资源
     */
    private void initView() {
        mLlLoginMode = (LinearLayout) findViewById(RHelper.getIdResIDByName(this, "ll_login_mode"));
        mLlLoginOther = (LinearLayout) findViewById(RHelper.getIdResIDByName(this, "ll_login_other"));
        mLlLeftBack = (LinearLayout) findViewById(RHelper.getIdResIDByName(this, "ll_back_for_left"));
        // INVISIBLE rather than GONE keeps the arrow's space, so the title bar layout does not
        // shift when it appears.
        mLlLeftBack.setVisibility(View.INVISIBLE);
        mIvQuickLogin = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_quick_login"));
        mIvPhoneLogin = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_phone_login"));
        mIvOtherLogin = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_other_login"));
        mIvLoginAccount = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_login_account"));
        mIvLoginWechat = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_login_wechat"));
        mIvLoginQQ = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_login_qq"));
        setTitleBar(RHelper.getStringResNameByName(this, "gy_login_mode_title_txt"));
    }

    /**
     * 初始化点击事件，具体实现业务逻辑
     */
    private void initEvent() {
        mIvOtherLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the second panel, and the back arrow becomes visible as the way
                // back.
                mLlLoginMode.setVisibility(View.GONE);
                mLlLoginOther.setVisibility(View.VISIBLE);
                mLlLeftBack.setVisibility(View.VISIBLE);
            }
        });
        mLlLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the first-run state, with the main panel shown and the arrow hidden but
                // still taking its space.
                mLlLoginMode.setVisibility(View.VISIBLE);
                mLlLoginOther.setVisibility(View.GONE);
                mLlLeftBack.setVisibility(View.INVISIBLE);
            }
        });
        mIvQuickLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoginModePresenter.personQuickLogin();
            }
        });
        mIvPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here keeps the chooser off the back stack behind the phone login
                // screen.
                startActivity(new Intent(GyLoginModeActivity.this, GyPhoneSmsLoginActivity.class));
                finish();
            }
        });
        mIvLoginAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as phone login: the chooser is closed once the account screen is started.
                startActivity(new Intent(GyLoginModeActivity.this, GyAccountLoginActivity.class));
                finish();
            }
        });
        mIvLoginWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Third-party logins are handled entirely by the presenter, and this screen stays
                // open.
                mLoginModePresenter.personWeChatLogin();

            }
        });
        mIvLoginQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoginModePresenter.personQQLogin();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // The cancel goes to the presenter even on the second panel, so hardware back does not
            // return to the main panel; super still runs its default back handling after the
            // notice.
            mLoginModePresenter.programCallBackCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, leaving the presenter to match request codes.
        mLoginModePresenter.programOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and hands the activity itself to the presenter.
        mLoginModePresenter.programViewDestory(this);
    }
}
