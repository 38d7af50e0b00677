/*
 * Shows two tappable payment icons, one for Alipay and one for WeChat Pay, and remembers which one
 * the user picked. init inflates the item layout into this view and gives each icon a click
 * listener. A tap stores that icon's constant in mCurrentPay, sets its selected background and
 * resets the other icon to its plain background, so at most one icon looks selected.
 * getCurrentRechargeType returns the stored constant.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.gyyxsdk.utils.RHelper;

/** 充值方式的Item子控件 **/
public class GyRechargeItemView extends RelativeLayout {
    public static final String WEIXIN_PAY = "weixinpay";
	public static final String ALI_PAY = "alipay";
	ImageView mIvAlipay;
	ImageView mIvWeiXinpay;
	/** 当前选择的充值方式(微信 or 支付宝) **/
	private String mCurrentPay = null;
	private RelativeLayout layout = null;
	Context mContext;

	public GyRechargeItemView(Context context) {
		super(context);
		init(context);
	}

	public GyRechargeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GyRechargeItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		if (layout == null) {
			layout = (RelativeLayout) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(RHelper.getLayoutResIDByName(context,
							"flypig_widget_recharge_items"), this);
		}
		 
		mIvAlipay = (ImageView) layout.findViewById(RHelper.getIdResIDByName(
				context, "iv_recharge_alipay"));
		mIvWeiXinpay = (ImageView) layout.findViewById(RHelper
				.getIdResIDByName(context, "iv_recharge_weixin"));

		mIvAlipay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The choice is stored first; the two background changes then keep the icons' look
				// in step with it.
				mCurrentPay = ALI_PAY;
				mIvAlipay.setBackgroundResource(RHelper.getDrawableResIDByName(
						mContext, "flypig_recharge_alipay_icon_selected"));
				mIvWeiXinpay.setBackgroundResource(RHelper.getDrawableResIDByName(mContext,
						"flypig_recharge_weixin_icon"));
			}
		});
		
		mIvWeiXinpay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mCurrentPay = WEIXIN_PAY;
						mIvWeiXinpay.setBackgroundResource(RHelper.getDrawableResIDByName(mContext,
								"flypig_recharge_weixin_icon_selected"));
						mIvAlipay
								.setBackgroundResource(RHelper.getDrawableResIDByName(mContext,
										"flypig_recharge_alipay_icon"));
					}
		});
		
		
	}

	/** 获取当前的支付方式 **/
	public String getCurrentRechargeType() {
		// Returns null until the user has tapped one of the icons, so callers must handle the
		// no-choice case.
		return mCurrentPay;
	}
}
