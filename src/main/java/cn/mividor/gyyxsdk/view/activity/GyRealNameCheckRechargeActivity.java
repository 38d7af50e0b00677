/*
 * Acts as a screen that only routes a recharge request based on a real-name check. On creation it
 * asks GyRealNameCheckRechargePresenter to run the check, then handles one of three callbacks by
 * opening the recharge screen, the positive-account screen or the identity-check screen. Each
 * callback closes this activity after starting the next one. The "rechargeInfo" bundle from the
 * launching intent is passed on where a recharge may follow.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.mividor.gyyxsdk.presenter.account.GyRealNameCheckRechargePresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.floating.GyFloatVisitorsPositiveAccountActivity;
import cn.mividor.gyyxsdk.view.interfaces.IGyRealNameCheckRechargeActivity;

public class GyRealNameCheckRechargeActivity extends GyBaseActivity implements IGyRealNameCheckRechargeActivity {

	private GyRealNameCheckRechargePresenter presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.e("GyRealNameCheckRechargeActivity onCreate");
		setContentView(RHelper.getLayoutResIDByName(this,
				"flypig_activity_real_name_check_recharge"));
		presenter = new GyRealNameCheckRechargePresenter(this,this);
		// The check starts right after the layout is set, and this activity has no controls of its
		// own; what happens next depends entirely on which callback the presenter makes.
		initEvent();
	}
	private void initEvent() {
		presenter.programCheckRealName();
	}
	@Override
	public void showPayActivity() {
		// The bundle is copied through unchanged, so GyRechargeActivity gets the same recharge
		// data this activity was started with.
		Bundle bundle = getIntent().getBundleExtra("rechargeInfo");
		Intent intent = new Intent(this, GyRechargeActivity.class);
		intent.putExtra("rechargeInfo", bundle);
		startActivity(intent);
		// viewFinish comes after startActivity, so this routing screen leaves the back stack once
		// the next screen is open.
		viewFinish();
	}
	@Override
	public void showRegularWorkerActivity(String type, String code,
			String requestType) {
		// The check type, code and request type are passed on so the next screen knows why it was
		// opened.
		Intent intent = new Intent(this, GyFloatVisitorsPositiveAccountActivity.class);
		intent.putExtra("checkRealNameType", type);
		intent.putExtra("checkRealNameCode", code);
		intent.putExtra("requestType",requestType);
		//来自于游戏内的充值，需要把充值数据带过去
		if("pay".equals(requestType)){
			// "pay".equals is safe when requestType is null; for any value other than "pay", no
			// recharge data is forwarded.
			Bundle bundle = getIntent().getBundleExtra("rechargeInfo");
			intent.putExtra("rechargeInfo", bundle);
		}
		startActivity(intent);
		viewFinish();
	}
	@Override
	public void showIdentityCheckActivity(String type,String code,String requestType) {
		Intent intent = new Intent(this, GyIdentityCheckActivity.class);
		intent.putExtra("checkRealNameType", type);
		intent.putExtra("checkRealNameCode", code);
		intent.putExtra("requestType",requestType);
		//来自于游戏内的充值，需要把充值数据带过去
		if("pay".equals(requestType)){
			// Same forwarding rule as in showRegularWorkerActivity: the recharge bundle travels
			// only when requestType is "pay".
			Bundle bundle = getIntent().getBundleExtra("rechargeInfo");
			intent.putExtra("rechargeInfo", bundle);
		}
		startActivity(intent);
		viewFinish();
	}
}
