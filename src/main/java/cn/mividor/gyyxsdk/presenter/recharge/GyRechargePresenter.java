/*
 * Drives the recharge screen. programRechargeInfo reads the "rechargeInfo" Bundle from the
 * GyRechargeActivity intent and validates the fields the game passed. It stores name, count and
 * total, and shows them. personRecharge then creates a server order through RechargeModel with
 * those values and the account token. The order's response goes to the Alipay or WeChat SDK. Every
 * payment result and every reported failure closes the view and is forwarded to the recharge
 * listener held by ListenerManager. programRechargeInfo has to succeed before personRecharge,
 * because the order request reads the bundle it sets.
 */
package cn.mividor.gyyxsdk.presenter.recharge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.GyyxError;
import cn.mividor.gyyxsdk.GyyxListener;
import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.model.RechargeModel;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.LOGGER;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;
import cn.mividor.gyyxsdk.utils.third.pay.alipay.GyAliPay;
import cn.mividor.gyyxsdk.view.activity.GyRechargeActivity;
import cn.mividor.gyyxsdk.view.interfaces.IRechargeView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

public class GyRechargePresenter extends BasePresenter {
	/**
	 * mGoodName, mSinglePrice, mGoodNum and mTotalPrice are all filled by programRechargeInfo and
	 * later read by personRecharge.
	 */
	String mGoodName;
	IRechargeView mRechargeView;
	RechargeModel mRechargeModel;
	AccountModel mAccountModel;
	double mSinglePrice;
	int mGoodNum;
	double mTotalPrice;

	/**
	 * Stays null until programRechargeInfo reads it from the intent; personRecharge takes
	 * PAY_ORDER, PAY_NOTICE_URL and PAY_SERVER_FLAG from it.
	 */
	Bundle bundle = null;

	/**
	 * Created on the first wechatPay call and reused afterwards.
	 */
	IWXAPI msgApi;

	public GyRechargePresenter(IRechargeView view, Context context) {
		super(context);
		this.mRechargeView = view;
		this.mRechargeModel = new RechargeModel(mContext);
		this.mAccountModel = new AccountModel(mContext);
	}

	/**
	 * 充值
	 */
	public void personRecharge(final String rechargeType) {
		// An empty type shows a toast; only "alipay" and "weixinpay" create orders, and any other
		// value shows the not-open toast.
		if (TextUtils.isEmpty(rechargeType)) {
			mRechargeView.showToastMsg(RHelper
					.getStringResNameByName(mContext,
							"gy_remind_recharge_type_no_selected_txt"));
			return;
		}
		if (rechargeType.equals("alipay")) {

			mRechargeModel.loadGyyxOrderByAlipay(new GyyxModelListener() {

				@Override
				public void onSuccess(String json) {
					LogUtil.e(json);
					// The good name becomes the payment body, and the server's order number and
					// callback URL plus the total go to the Alipay SDK.
					aliPay(mGoodName, JsonUtil.getOrderNo(json),
							JsonUtil.getCallBackUrl(json), mTotalPrice);

				}

				@Override
				public void onFail(int code, String json) {
					// Only a 400 whose messageType is exactly "Paramter Error" is reported to the
					// game, with subMsg as the text; any other failure leaves the screen open.
					if (code == 400
							&& "Paramter Error".equals(JsonUtil
									.getStringByJson(json, "messageType"))) {
						programCallBackRechargeFailed(JsonUtil
								.getStringByJson(json, "subMsg"));
					}
				}
			}, bundle.getString("PAY_ORDER"),
					mAccountModel.loadAccountToken(), mTotalPrice,
					bundle.getString("PAY_NOTICE_URL"),
					bundle.getString("PAY_SERVER_FLAG"), mGoodName,
					mGoodNum);

		} else if (rechargeType.equals("weixinpay")) {
			mRechargeModel.loadGyyxOrderByWx(new GyyxModelListener() {
				@Override
				public void onSuccess(String json) {
					LogUtil.e(json);
					// Every field the WeChat request needs comes from the server's order response;
					// none are computed locally.
					wechatPay(JsonUtil.getAppId(json),
							JsonUtil.getPartnerId(json),
							JsonUtil.getPrePayId(json),
							JsonUtil.getPackage(json),
							JsonUtil.getNonceStr(json),
							JsonUtil.getTimestamp(json),
							JsonUtil.getSign(json));

				}

				// A failed WeChat order does not notify the recharge listener or close the view.
				@Override
				public void onFail(int code, String json) {

				}
			}, bundle.getString("PAY_ORDER"),
					mAccountModel.loadAccountToken(), mTotalPrice,
					bundle.getString("PAY_NOTICE_URL"),
					bundle.getString("PAY_SERVER_FLAG"), mGoodName,
					mGoodNum);
		} else {
			mRechargeView.showToastMsg(RHelper.getStringResNameByName(mContext,
					"gy_remind_recharge_type_no_open_txt"));
		}

	}

	/**
	 * 回调充值失败
	 * 
	 * @param errorMsg
	 */
	public void programCallBackRechargeFailed(String errorMsg) {
		// The game is told first, then the screen is closed.
		ListenerManager.getRechargeListener().onError(new GyyxError(errorMsg));
		mRechargeView.viewFinish();
	}

	public void personCallBackRechargeCancle() {
		ListenerManager.getRechargeListener().onCancel();
		mRechargeView.viewFinish();
	}

	// 微信支付
	public void wechatPay(String appId, String partnerId, String prepayId,
			String aPackage, String noncestr, String timestamp, String sign) {
		LogUtil.e("appid=" + appId + ".partnerid=" + partnerId + ".prepayid="
				+ prepayId + ".package=" + aPackage + ".noncestr=" + noncestr
				+ ".timestamp=" + timestamp + ".sign=" + sign);
		if (msgApi == null) {
			msgApi = WXAPIFactory.createWXAPI(mContext, null);
		}
		// Stores the server's app id in the shared GyConstants instance before the request is
		// sent.
		GyConstants.getInstance().setWxPayAppId(appId);
		// Set before sendReq. Each of its four callbacks closes the view and forwards to the
		// game's recharge listener. An exception is turned into a GyyxError with a fixed message
		// instead of being passed on.
		ListenerManager.setWxRechargeListener(new GyyxListener() {

			@Override
			public void onException(Exception e) {
				mRechargeView.viewFinish();
				ListenerManager.getRechargeListener().onError(
						new GyyxError("程序发生异常"));
			}

			@Override
			public void onError(GyyxError e) {
				mRechargeView.viewFinish();
				ListenerManager.getRechargeListener().onError(e);
			}

			@Override
			public void onComplete(Bundle values) {
				mRechargeView.viewFinish();
				ListenerManager.getRechargeListener().onComplete(values);
			}

			@Override
			public void onCancel() {
				mRechargeView.viewFinish();
				ListenerManager.getRechargeListener().onCancel();
			}
		});
		// 将该app注册到微信
		msgApi.registerApp(appId);
		// Fields are copied from the server response unchanged.
		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = partnerId;// 商家id
		req.prepayId = prepayId;// 预支付订单
		req.packageValue = aPackage;
		req.nonceStr = noncestr;// 随机串
		req.timeStamp = timestamp;// 时间戳
		req.sign = sign;// 签名
		LogUtil.e("拉起支付");
		msgApi.sendReq(req);
	}

	// 支付宝支付
	public void aliPay(String body, String orderNo, String notifyUrl,
			double totalPrice) {
		// The price is passed as the text of the double, e.g. 12.0 becomes "12.0".
		GyAliPay pay = new GyAliPay(orderNo, body, String.valueOf(totalPrice), notifyUrl);
		// The cast needs the presenter to have been built with an Activity context. Unlike the
		// WeChat path, an exception reaches the game as an exception.
		pay.pay((Activity) mContext, new GyyxListener() {

			@Override
			public void onException(Exception exception) {
				mRechargeView.viewFinish();
				ListenerManager.getRechargeListener().onException(exception);

			}

			@Override
			public void onError(GyyxError error) {
				mRechargeView.viewFinish();
				ListenerManager.getRechargeListener().onError(error);

			}

			@Override
			public void onComplete(Bundle values) {
				mRechargeView.viewFinish();
				ListenerManager.getRechargeListener().onComplete(values);

			}

			@Override
			public void onCancel() {
				mRechargeView.viewFinish();
				ListenerManager.getRechargeListener().onCancel();

			}
		});
	}

	public void programRechargeInfo() {

		// A context that is not a GyRechargeActivity makes the cast throw; that is caught and
		// reported the same way as a missing bundle.
		try {
			// 取出Activity传过来的Bundle值
			bundle = ((GyRechargeActivity) mContext).getIntent()
					.getBundleExtra("rechargeInfo");
			if (bundle == null) {
				programCallBackRechargeFailed(RHelper.getStringResNameByName(
						mContext, "gy_back_game_recharge_bundle_null_txt"));
				return;
			}
		} catch (Exception e) {
			LOGGER.info(e);
			programCallBackRechargeFailed(RHelper.getStringResNameByName(
					mContext, "gy_back_game_recharge_bundle_null_txt"));
			return;
		}

		// 校验必传参数，不合格时回调失败
		if (TextUtils.isEmpty(bundle.getString("PAY_ORDER"))) {
			programCallBackRechargeFailed(RHelper.getStringResNameByName(
					mContext, "gy_back_game_xxxx_null_txt")
					+ "PAY_ORDER");
			return;
		} else if (TextUtils.isEmpty(bundle.getString("PAY_USER_ID"))) {
			programCallBackRechargeFailed(RHelper.getStringResNameByName(
					mContext, "gy_back_game_xxxx_null_txt")
					+ "PAY_USER_ID");
			return;
		} else if (TextUtils.isEmpty(bundle.getString("PAY_NOTICE_URL"))) {
			programCallBackRechargeFailed(RHelper.getStringResNameByName(
					mContext, "gy_back_game_xxxx_null_txt")
					+ "PAY_NOTICE_URL");
			return;
		} else {
			// A missing key yields 0.0, which then goes through the same range check.
			mSinglePrice = bundle.getDouble("PAY_SINGLE_PRICE");
			// Both bounds are inclusive: a price exactly equal to either constant passes.
			if (mSinglePrice < GyConstants.RECHAR_MINSINGLE_PRICE
					|| mSinglePrice > GyConstants.RECHARGE_MAX_SINGLE_PRICE) {
				programCallBackRechargeFailed(RHelper.getStringResNameByName(
						mContext, "gy_back_game_xxxx_no_format_txt")
						+ "PAY_SINGLE_PRICE");
				return;
			}

			if (TextUtils.isEmpty(bundle.getString("PAY_SERVER_FLAG"))) {
				programCallBackRechargeFailed(RHelper.getStringResNameByName(
						mContext, "gy_back_game_xxxx_null_txt")
						+ "PAY_SERVER_FLAG");
				return;
			}
			mGoodName = bundle.getString("PAY_ITEM_NAME");
			if (TextUtils.isEmpty(mGoodName)) {
				programCallBackRechargeFailed(RHelper.getStringResNameByName(
						mContext, "gy_back_game_xxxx_null_txt")
						+ "PAY_ITEM_NAME");
				return;
			}
			// A missing key yields 0, so a missing count fails the same way as a count of zero or
			// less.
			mGoodNum = bundle.getInt("PAY_NUM");
			if (mGoodNum < 1) {
				programCallBackRechargeFailed(RHelper.getStringResNameByName(
						mContext, "gy_back_game_xxxx_no_format_txt")
						+ "PAY_NUM");
				return;
			}
			
			// Shows the total as count times price, for example 2 times 6.0 shows 12.0; it is
			// worked out in decimal, so 3 times 0.1 is 0.3.
			mTotalPrice = BigDecimal.valueOf(mSinglePrice).multiply(BigDecimal.valueOf(mGoodNum)).doubleValue();
			mRechargeView.showGoodInfo(mGoodName, mTotalPrice);
		}
	}

}
