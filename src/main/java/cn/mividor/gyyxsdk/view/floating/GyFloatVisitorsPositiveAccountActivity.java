/*
 * Upgrades a visitor account to a regular one using an account name and password, as one step of a
 * real-name check flow. initView reads three intent extras (checkRealNameType, checkRealNameCode,
 * requestType), and they decide where the user goes on back, on success and on an identity-check
 * request. When requestType is "pay", the "rechargeInfo" bundle is passed on to the next screen.
 * The presenter answers through the view callbacks, and the hardware back key is swallowed.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatVisitorPositiveAccountPresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.activity.GyIdentityCheckActivity;
import cn.mividor.gyyxsdk.view.activity.GyRechargeActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatVisitorsPositiveAccountView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;

/**
 * actiivty 游客账号转正 -- 账号密码
 */
public class GyFloatVisitorsPositiveAccountActivity extends GyBaseActivity
        implements IFloatVisitorsPositiveAccountView {
    private GyFloatVisitorPositiveAccountPresenter presenter;

    private EditText etPositiveAccount;                         //账号输入框 账号
    private EditText etPositivePassword;                        //账号输入框 密码
    private TextView tvBindPhonePositive;                       //切换到手机号转正
    private Button btnPositiveConfirm;                          //确认按钮

    /**
     * These three fields are copied from the intent extras and may be null if an extra is absent.
     * Every test below puts the literal first, so a null field simply compares false.
     */
    private String checkRealNameType;
    private String checkRealNameCode;
    private String checkRealNamerequestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(RHelper.getLayoutResIDByName(this,"flypig_activity_float_visitors_positive_account"));
        presenter = new GyFloatVisitorPositiveAccountPresenter(this,this);
        initView();
        initTitle();
        initEvent();
    }

    private void initTitle(){
        FloatCustToolbar floatTitleBar = (FloatCustToolbar) findViewById(RHelper.getIdResIDByName(this,"float_visitors_positive_toolbar"));
        //设置标题
        floatTitleBar.setTitleText(RHelper.getStringResNameByName(this, "gy_visitors_positive_title_text"));
        //返回按钮
        floatTitleBar.setOnLeftImageClickListener(new FloatCustToolbar.OnLeftImageClickListener() {
            @Override
            public void onImageClick(View v) {
                //支付流程中的游客未完成认证时回到充值页面，然后关闭当前页面
                if ("pay".equals(checkRealNamerequestType)
                        && "visitor".equals(checkRealNameType)
                        && !"2".equals(checkRealNameCode)){
                    // For example, requestType "pay", type "visitor" and code "1" reopen the
                    // recharge page with the original bundle before closing. Code "2", or a
                    // request that is not "pay", only closes this page.
                    Bundle bundle = getIntent().getBundleExtra("rechargeInfo");
                    Intent intent = new Intent(GyFloatVisitorsPositiveAccountActivity.this, GyRechargeActivity.class);
                    intent.putExtra("rechargeInfo",bundle);
                    startActivity(intent);
                }
                // The page is closed on every path, whether or not the recharge page was opened
                // first.
                viewFinish();
            }
        });
    }
    private void initView(){
        Intent intent = getIntent();
        checkRealNameType = intent.getStringExtra("checkRealNameType");
        checkRealNameCode = intent.getStringExtra("checkRealNameCode");
        checkRealNamerequestType = intent.getStringExtra("requestType");
        etPositiveAccount = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_visitors_positive_account"));
        etPositivePassword = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_visitors_positive_password"));
        tvBindPhonePositive = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_bind_phone_modify_positive"));
        btnPositiveConfirm = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_float_positive_confirm"));
        // This call comes last in initView, after tvBindPhonePositive is assigned, because
        // showTextVisibility and showTextGone touch that view. Any callback from this call needs
        // the field already set.
        presenter.programAccountOrPhonePositive();
    }

    private void initEvent(){
        //确认按钮监听事件
        btnPositiveConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.personVisitorsPositiveAccount(
                        etPositiveAccount.getText().toString(),
                        etPositivePassword.getText().toString());
            }
        });
        //切换到手机号转正
        tvBindPhonePositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到手机号转正页面
                startToFloatVisitorsPositivePhoneActivity();
            }
        });
    }

    /**
     * 记录返回结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only logged here. Neither the request code nor the result code changes what
        // this page does.
        LogUtil.i("accountmofidy requestCode : " + requestCode +" ,resultCode : " + resultCode);
    }

    /**
     * 显示一段文字
     */
    @Override
    public void showTextVisibility() {
        tvBindPhonePositive.setVisibility(View.VISIBLE);
    }

    /**
     * 影藏一段文字
     */
    @Override
    public void showTextGone() {
        tvBindPhonePositive.setVisibility(View.GONE);
    }

    /**
     * 转正成功后进入下一个界面
     */
    @Override
    public void showNextView() {
        // Only "pay" with code "1" reopens the recharge page. "pay" with code "3" just closes.
        // This test is different from the back-arrow test, which checks for "visitor" and for a
        // code other than "2".
        if ("pay".equals(checkRealNamerequestType)
                && "1".equals(checkRealNameCode)){
            Bundle bundle = getIntent().getBundleExtra("rechargeInfo");
            Intent intent = new Intent(GyFloatVisitorsPositiveAccountActivity.this, GyRechargeActivity.class);
            intent.putExtra("rechargeInfo",bundle);
            startActivity(intent);
            viewFinish();
        }else{
            viewFinish();
        }
    }

    /*监听回退键*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听back键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Returning true consumes the back key, so system back does nothing here. The user
            // leaves through the toolbar arrow, which reroutes to recharge when needed, or through
            // a presenter callback. Other keys go to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示实名认证页面
     * @param type
     * @param code
     */
    @Override
    public void showIdentityCheckActivity(String type, String code,String requestType) {
        // The gate checks that the stored requestType is not empty, but the extras sent on come
        // from the parameters. If this page was opened without a requestType, the identity-check
        // page is skipped and this page just closes.
        if (!TextUtils.isEmpty(checkRealNamerequestType)){
            Intent intent = new Intent(GyFloatVisitorsPositiveAccountActivity.this,GyIdentityCheckActivity.class);
            intent.putExtra("checkRealNameType",type);
            intent.putExtra("checkRealNameCode",code);
            intent.putExtra("requestType",requestType);           //真正的requestType
            // The recharge bundle goes along only when the passed requestType is "pay", so the
            // identity page can return to the payment.
            if ("pay".equals(requestType)){
                Bundle bundle = getIntent().getBundleExtra("rechargeInfo");
                intent.putExtra("rechargeInfo",bundle);
            }
            startActivity(intent);
        }
        viewFinish();
    }

    private void startToFloatVisitorsPositivePhoneActivity(){
        Intent intent = new Intent(GyFloatVisitorsPositiveAccountActivity.this,GyFloatVisitorsPositivePhoneActivity.class);
        // The same three real-name values are passed on, so the phone page makes the same back and
        // success decisions as this one.
        intent.putExtra("checkRealNameType",this.checkRealNameType);
        intent.putExtra("checkRealNameCode",this.checkRealNameCode);
        intent.putExtra("requestType",this.checkRealNamerequestType);
        if ("pay".equals(this.checkRealNamerequestType)){
            Bundle bundle = getIntent().getBundleExtra("rechargeInfo");
            intent.putExtra("rechargeInfo",bundle);
        }
        startActivity(intent);
        // Closing this page means the phone page replaces it rather than stacking on top of it.
        finish();
    }
}
