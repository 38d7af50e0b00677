/*
 * Upgrades a visitor account using a phone number, SMS code and password. Asking for a code may
 * first route through a picture verification screen, whose result resends the SMS request with the
 * cookie and code it returns. Three intent extras read in initEvents decide the back, success and
 * identity-check paths. tvAccountPositive switches to the account-and-password page, passing every
 * extra along.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatVisitorPositivePhonePresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.activity.GyIdentityCheckActivity;
import cn.mividor.gyyxsdk.view.activity.GyPictureVerificationActivity;
import cn.mividor.gyyxsdk.view.activity.GyRechargeActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatVisitorsPositivePhoneView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;
import cn.mividor.gyyxsdk.view.widget.TimeButton;

/**
 * actiivty 游客账号转正 -- 手机号
 */
public class GyFloatVisitorsPositivePhoneActivity extends GyBaseActivity implements IFloatVisitorsPositivePhoneView {
    private GyFloatVisitorPositivePhonePresenter presenter;

    private EditText etPositivePhoneNumber;
    private EditText etPositivePassword;
    private EditText etPositiveVerCode;
    private TextView tvAccountPositive;
    private TimeButton btnVercode;
    private Button btnConfirm;

    private String checkRealNameType;
    private String checkRealNameCode;
    private String checkRealNamerequestType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_float_visitors_positive_phone"));
        presenter = new GyFloatVisitorPositivePhonePresenter(this, this);
        // initView must come before initEvents, because initEvents attaches listeners to the views
        // that initView finds.
        initView();
        initTitle();
        initEvents();
    }

    private void initTitle() {
        FloatCustToolbar floatTitleBar = (FloatCustToolbar) findViewById(RHelper.getIdResIDByName(this, "float_visitors_positive_toolbar"));

        floatTitleBar.setOnLeftImageClickListener(new FloatCustToolbar.OnLeftImageClickListener() {
            @Override
            public void onImageClick(View v) {
                imageClick();
            }
        });
        //设置标题
        floatTitleBar.setTitleText(RHelper.getStringResNameByName(this, "gy_visitors_positive_title_text"));
    }

    private void initView() {
        etPositivePassword = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_positive_phone_password"));
        etPositivePhoneNumber = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_positive_phone_number"));
        etPositiveVerCode = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_visitors_positive_vercode"));
        btnVercode = (TimeButton) findViewById(RHelper.getIdResIDByName(this, "btn_visitors_positive"));
        btnConfirm = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_positive_phone_confirm"));
        tvAccountPositive = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_account_positive"));
    }

    private void initEvents() {
        Intent intent = getIntent();
        // The extras are stored before any listener exists, so they are already set when a click
        // or a presenter callback reads them.
        checkRealNameType = intent.getStringExtra("checkRealNameType");
        checkRealNameCode = intent.getStringExtra("checkRealNameCode");
        checkRealNamerequestType = intent.getStringExtra("requestType");
        //获取验证码按钮监听
        btnVercode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码
                presenter.personSendSmsCode(etPositivePhoneNumber.getText().toString());
            }
        });

        //转正按钮监听
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter receives the arguments in the order code, password, phone, which
                // is not the order they appear on screen. Keep this order if the presenter
                // signature changes.
                presenter.personVisitorsPositivePhone(
                        etPositiveVerCode.getText().toString(),
                        etPositivePassword.getText().toString(),
                        etPositivePhoneNumber.getText().toString());
            }
        });
        //修改绑定账号 -》 跳转到用户名和密码注册 界面
        tvAccountPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*跳转到游客账号转正账号密码界面*/
                Intent accountIntent = new Intent(GyFloatVisitorsPositivePhoneActivity.this, GyFloatVisitorsPositiveAccountActivity.class);
                // The real-name extras and the recharge bundle go along, so the account page makes
                // the same back and next decisions.
                accountIntent.putExtras(getIntent());
                // The account page is started and this page is finished at once, so the two pages
                // swap places instead of stacking.
                startActivityForResult(accountIntent, 0);
                finish();
            }
        });
    }

    @Override
    public void sendedSmsCodeSuccess(String phone, String phoneMask) {
        // The TimeButton countdown starts only after a confirmed send, so a failed send leaves the
        // button ready to press again.
        btnVercode.startTimer();
    }

    @Override
    public void showPictureVerificationView() {
        //跳转到图形短信验证码界面
        Intent intent = new Intent(GyFloatVisitorsPositivePhoneActivity.this, GyPictureVerificationActivity.class);
        // Request code 1 is used here, but onActivityResult acts on the result code alone.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picture page's return flag triggers a resend. Whenever that result code is
        // returned, data must be non-null and carry both the "cookie" and "code" extras.
        if (GyConstants.VIEW_FINISH_PICTURE_VERFITY_BACK_FLAG == resultCode ) {
            String cookie = data.getStringExtra("cookie");
            String code = data.getStringExtra("code");
            // The phone number is read from the box again at this point, so any edit made while
            // the picture page was open changes which number gets the SMS.
            presenter.personSendSmsNumber(etPositivePhoneNumber.getText().toString(),cookie, code );
        }
    }

    /**
     * 转正成功后进入下一个界面
     */
    @Override
    public void showNextView() {
        // Only "pay" with code "1" reopens the recharge page with the original bundle; every other
        // combination just closes.
        if ("pay".equals(checkRealNamerequestType)
                && "1".equals(checkRealNameCode)){
            Bundle bundle = getIntent().getBundleExtra("rechargeInfo");
            Intent intent = new Intent(GyFloatVisitorsPositivePhoneActivity.this, GyRechargeActivity.class);
            intent.putExtra("rechargeInfo",bundle);
            startActivity(intent);
            viewFinish();
        }else{
            viewFinish();
        }
    }


    /**
     * @param type
     * @param code
     * @param requestType
     */
    @Override
    public void showIdentityCheckActivity(String type, String code,String requestType) {
        // This gate requires the stored requestType to equal "pay", while the account page only
        // requires it to be non-empty. A non-pay flow closes without opening the identity check.
        if ("pay".equals(checkRealNamerequestType)){
            Intent intent = new Intent(GyFloatVisitorsPositivePhoneActivity.this,GyIdentityCheckActivity.class);
            intent.putExtra("checkRealNameType",type);
            intent.putExtra("checkRealNameCode",code);
            intent.putExtra("requestType",requestType);
            if ("pay".equals(requestType)){
                Bundle bundle = getIntent().getBundleExtra("rechargeInfo");
                intent.putExtra("rechargeInfo",bundle);
            }
            startActivity(intent);
        }
        viewFinish();
    }

    private void imageClick(){
        // For example, "visitor", "pay" and code "1" reopen the recharge page. Code "2", or a
        // non-visitor type, just closes this page.
        if ("visitor".equals(checkRealNameType)
                && "pay".equals(checkRealNamerequestType)
                && !"2".equals(checkRealNameCode)
                ){
            Bundle bundle = getIntent().getBundleExtra("rechargeInfo");
            Intent intent = new Intent(GyFloatVisitorsPositivePhoneActivity.this, GyRechargeActivity.class);
            intent.putExtra("rechargeInfo",bundle);
            startActivity(intent);
            viewFinish();
        }else{
            viewFinish();
        }
    }
}
