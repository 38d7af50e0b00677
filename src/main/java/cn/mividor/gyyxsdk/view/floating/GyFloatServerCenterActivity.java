/*
 * Collects a QQ number, a phone number and a problem description and submits them through the
 * presenter. The activity only inflates its layout, finds its views by resource name through
 * RHelper and forwards the three raw strings to the presenter on each submit click.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatServerCenterPresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatServerCenterView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;

/**
 * 服务中心界面
 */
public class GyFloatServerCenterActivity extends GyBaseActivity implements IFloatServerCenterView {
    //服务中心presenter实现
    private GyFloatServerCenterPresenter serverCenterPresenter;

    //用户输入框
    private EditText etUserQQNumber;
    private EditText etUserPhoneNumber;
    private EditText etProblemText;
    private Button btnProblemSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by its name string at runtime, so this string must match the layout
        // file name exactly; the compiler cannot check it.
        this.setContentView(RHelper.getLayoutResIDByName(this,"flypig_activity_float_server_center"));
        serverCenterPresenter=new GyFloatServerCenterPresenter(this,this);
        // initView has to run before initEvent, because the click listener set in initEvent is
        // attached to btnProblemSubmit, which initView assigns.
        initView();
        initTitle();
        initEvent();
    }

    private void initTitle(){
        FloatCustToolbar flTitleBar = (FloatCustToolbar) findViewById(RHelper.getIdResIDByName(this,"float_server_center_toolbar"));
        flTitleBar.setTitleText(RHelper.getStringResNameByName(this,"gy_server_center_title_text"));
        flTitleBar.setOnLeftImageClickListener(new FloatCustToolbar.OnLeftImageClickListener() {
            @Override
            public void onImageClick(View v) {
                // The toolbar's back arrow closes the screen through the base activity's
                // viewFinish.
                viewFinish();
            }
        });
    }

    private void initView(){
        etUserQQNumber = (EditText) findViewById(RHelper.getIdResIDByName(this,"et_server_qq_number"));
        etUserPhoneNumber = (EditText) findViewById(RHelper.getIdResIDByName(this,"et_server_phonenumber"));
        etProblemText = (EditText) findViewById(RHelper.getIdResIDByName(this,"et_server_problem_text"));
        btnProblemSubmit = (Button) findViewById(RHelper.getIdResIDByName(this,"btn_problem_submit"));
    }

    private void initEvent(){
        btnProblemSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed exactly as typed, empty strings included; this view runs no
                // checks of its own on the three values.
                serverCenterPresenter.personUserProblemSubmit(etUserQQNumber.getText().toString(),
                        etUserPhoneNumber.getText().toString(),
                        etProblemText.getText().toString());
            }
        });
    }
}
