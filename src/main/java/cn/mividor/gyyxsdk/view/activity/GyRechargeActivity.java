/*
 * Shows a recharge screen with the product name, the price and a choice of payment methods, and
 * hands the user's actions to GyRechargePresenter. Setup finds the title bar and views, wires the
 * listeners, and only then asks the presenter for the recharge details, which come back through
 * showGoodInfo. The recharge button sends the currently chosen payment type. The title bar's back
 * image and the hardware back key both report a cancel through the same presenter call.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.recharge.GyRechargePresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IRechargeView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;
import cn.mividor.gyyxsdk.view.widget.GyRechargeItemView;

public class GyRechargeActivity extends GyBaseActivity implements
		IRechargeView {

	private FloatCustToolbar mTitleBar;
	Button mBtnRecharge;
	GyRechargeItemView mRechargeItems;
	GyRechargePresenter mRechargePresenter;
	TextView mTvGoodName;
	TextView mTvGoodPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this,
				"flypig_activity_recharge"));
		mRechargePresenter = new GyRechargePresenter(this, this);
		// 添加标题栏
		initTitle();
		// The views must be found before initEvent and before programRechargeInfo, because both of
		// those use these fields.
		initView();
		initEvent();
		// This runs last so that any callback into this activity, such as showGoodInfo, finds its
		// TextViews already set.
		mRechargePresenter.programRechargeInfo();
	}

	private void initTitle() {
		mTitleBar = findViewById(RHelper.getIdResIDByName(this, "recharge_title_bar"));
		mTitleBar
				.setTitleText(getText(
						RHelper.getStringResIDByName(this,
								"gy_phone_recharge_title_txt")).toString());
	}

	private void initView() {
		mBtnRecharge = findViewById(RHelper
				.getIdResIDByName(this, "btn_recharge"));

		mRechargeItems = findViewById(RHelper.getIdResIDByName(this,
						"gy_recharge_items"));
		mTvGoodName = findViewById(RHelper.getIdResIDByName(
				this, "tv_good_name"));
		mTvGoodPrice = findViewById(RHelper.getIdResIDByName(
				this, "tv_good_price"));
	}

	private void initEvent() {
		mBtnRecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The payment type is read at the moment of the tap, so it reflects whatever
				// choice mRechargeItems holds then.
				mRechargePresenter.personRecharge(mRechargeItems
						.getCurrentRechargeType());
			}
		});

		mTitleBar.setOnLeftImageClickListener(new FloatCustToolbar.OnLeftImageClickListener() {
			@Override
			public void onImageClick(View view) {
				// This shares its cancel path with onKeyDown, so the toolbar image and the back
				// key report the same cancel.
				mRechargePresenter.personCallBackRechargeCancle();
			}
		});
	}

	/**
	 * 返回当前的充值方式
	 */
	@Override
	public String getRechargeType() {
		return mRechargeItems.getCurrentRechargeType();
	}


	/**
	 * 重写返回键，回调取消充值
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press reports a cancel; the event then also goes to the superclass
		// for its default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			mRechargePresenter.personCallBackRechargeCancle();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showGoodInfo(String goodName, Double goodPrice) {
		mTvGoodName.setText(goodName);
		// The Double is joined to the text as a string, so a price of 6.0 shows as "6.0" followed
		// by the unit text, and a null price shows as "null".
		mTvGoodPrice.setText(goodPrice+RHelper.getStringResNameByName(this, "gy_recharge_unit_of_value_tv_txt"));
	}

}
