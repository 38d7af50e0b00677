package cn.mividor.gyyxsdk.utils.third.pay.alipay;

import android.app.Activity;
import android.os.Bundle;

import cn.mividor.gyyxsdk.GyyxError;
import cn.mividor.gyyxsdk.GyyxListener;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays one order through Alipay: the order is built from its four fields, Alipay runs off the main
 * thread, and the result goes to the listener on the main thread (9000 paid, 6001 cancelled,
 * anything else an error with Alipay's memo).
 */
public class GyAliPay {

	private final String orderInfo;

	public GyAliPay(String orderNo, String body, String totalPrice, String notifyUrl) {
		// The body text fills both subject and body.
		orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + body + "\"&body=\"" + body
				+ "\"&total_fee=\"" + totalPrice + "\"&notify_url=\"" + notifyUrl + "\"";
	}

	public void pay(final Activity activity, final GyyxListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// payV2 blocks until the user is done, so it runs on this thread. true makes
				// Alipay show its loading screen.
				final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				// Back on the main thread so the listener can touch views.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String status = result.get("resultStatus");
						if ("9000".equals(status)) {
							Bundle bundle = new Bundle();
							bundle.putString("result", result.get("result"));
							listener.onComplete(bundle);
						} else if ("6001".equals(status)) {
							listener.onCancel();
						} else {
							listener.onError(new GyyxError(status, result.get("memo")));
						}
					}
				});
			}
		}).start();
	}
}
