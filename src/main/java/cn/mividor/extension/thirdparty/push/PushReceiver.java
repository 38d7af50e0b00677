/*
 * Receives Getui broadcasts and forwards them to the listener stored in Push4Getui, choosing the
 * branch from the integer "action" extra.
 */
package cn.mividor.extension.thirdparty.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushReceiver extends BroadcastReceiver {
	private final int GETUI_GET_CLIENTID = 10002;
	private final int GETUI_GET_MSG_DATA = 10001;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle data = intent.getExtras();
		switch (data.getInt("action")) {
		case GETUI_GET_MSG_DATA:
			byte[] pushDataByte = data.getByteArray("payload");
			// Payload bytes become a String in the platform default charset; nothing is delivered
			// when no listener is set.
			if (pushDataByte != null && Push4Getui.getuiPushListener != null) {
				Push4Getui.getuiPushListener.getPushMsg(PushContent.PushChannel.GETUI,
						new String(pushDataByte));
			}
			break;
		case GETUI_GET_CLIENTID:
			String pushId = data.getString("clientid");
			// 此处外露pushId
			Log.i("GYYX_SDK", "pushId is " + pushId);
			// The client id is logged even when no listener is set yet, and in that case it is
			// dropped.
			if (Push4Getui.getuiPushListener != null) {
				Push4Getui.getuiPushListener.getPushId(PushContent.PushChannel.GETUI,
						data.getString("clientid"));
			}
			break;
		default:
			break;
		}
	}
}
