/*
 * Real-name identity check screen: the user enters a name and an ID card number, and a presenter
 * runs the check, reading both values through getUserName and getIdCardNumber. Intent extras set
 * the route out. With requestType "pay", a charge hint shows and a successful check opens the
 * recharge screen, passing on the "rechargeInfo" bundle. The title-bar back button opens recharge
 * only when checkRealNameCode is also "1". The hardware back key is swallowed, so the title-bar
 * button and a successful check are the only ways off this screen.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.account.GyIdentityCheckPresen;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IGyIdentityCheckActivity;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;

public class GyIdentityCheckActivity extends GyBaseActivity implements IGyIdentityCheckActivity{

    private TextView tvChargeHint;
    private GyAccountEditText etName;
    private EditText etIdCardNumber;
    private ImageView ivBackForLeft;
    private Button btnIdentityCheck;

    /**
     * Created in initEvent rather than onCreate, just before the check button's listener is
     * attached.
     */
    private GyIdentityCheckPresen presen;

    /**
     * Holds the caller's flow type; only "pay" changes behavior here.
     */
    private String requestType;
    //标识码是否需要跳转到充值页面
    private String checkRealNameCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置界面
        setContentView(RHelper.getLayoutResIDByName(this, "flypig_activity_identity_check"));
        //初始化控件
        initView();
        //初始化事件
        initEvent();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvChargeHint = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_charge_hint"));
        etName = (GyAccountEditText) findViewById(RHelper.getIdResIDByName(this, "et_name"));
        etIdCardNumber = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_id_card_number"));
        ivBackForLeft = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_back_for_left"));
        btnIdentityCheck = (Button)  findViewById(RHelper.getIdResIDByName(this, "btn_identity_check"));
    }

    /**
     *   初始化事件
     */
    private void initEvent(){
        presen = new GyIdentityCheckPresen(this,this);

        Intent intent = getIntent();
        // checkRealNameType is only logged and does not affect any decision.
        String checkRealNameType = intent.getStringExtra("checkRealNameType");
        checkRealNameCode = intent.getStringExtra("checkRealNameCode");
        requestType = intent.getStringExtra("requestType");
        LogUtil.i("------checkRealNameType------>" + checkRealNameType);
        LogUtil.i("------checkRealNameCode------>" + checkRealNameCode);
        LogUtil.i("------requestType------>" + requestType);

        // The constant comes first in equals, so a missing extra (null) simply hides the hint
        // instead of throwing.
        if ("pay".equals(requestType)) {
            tvChargeHint.setVisibility(View.VISIBLE);
        } else {
            tvChargeHint.setVisibility(View.GONE);
        }
        etName.setImgEditLeftVisibility();
        etName.setEditHint(RHelper.getStringResNameByName(this, "gy_identity_check_id_card_name_hint_txt"));
        etIdCardNumber.setHint(RHelper.getStringResNameByName(this, "gy_identity_check_id_card_number_hint_txt"));
        // Forced visible because the hardware back key is swallowed, which leaves this button as
        // the exit.
        ivBackForLeft.setVisibility(View.VISIBLE);

        btnIdentityCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presen.presenCheckIdentity();
            }
        });

        ivBackForLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Example: requestType "pay" with code "1" opens recharge and closes this screen;
                // "pay" with "0" or no code, or any other type, only closes it.
                if("pay".equals(requestType) && "1".equals(checkRealNameCode)){
                    Bundle rechargeInfoBundle = getIntent().getBundleExtra("rechargeInfo");
                    //跳转到充值页面
                    Intent rechargeIntent = new Intent(GyIdentityCheckActivity.this,GyRechargeActivity.class);
                    // The bundle is passed on unchanged, so the recharge screen gets the caller's
                    // order data.
                    rechargeIntent.putExtra("rechargeInfo",rechargeInfoBundle);
                    startActivity(rechargeIntent);
                    viewFinish();
                }else{
                    viewFinish();
                }

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // the back key is swallowed; leaving goes through the title bar back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getUserName() {
        return etName.getEditTextTxt();
    }

    @Override
    public String getIdCardNumber() {
        // Concatenating with "" turns the Editable into a String.
        return etIdCardNumber.getText()+"";
    }

    @Override
    public void showNextView() {
        // On a successful check, "pay" alone opens recharge, whatever checkRealNameCode holds,
        // unlike the back button.
        if("pay".equals(requestType)){
            Bundle rechargeInfoBundle = getIntent().getBundleExtra("rechargeInfo");
            //跳转到充值页面
            Intent rechargeIntent = new Intent(GyIdentityCheckActivity.this,GyRechargeActivity.class);
            rechargeIntent.putExtra("rechargeInfo",rechargeInfoBundle);
            startActivity(rechargeIntent);
        }
        // The screen closes in both branches, after the recharge screen has been started when
        // there is one.
        viewFinish();
    }


}
