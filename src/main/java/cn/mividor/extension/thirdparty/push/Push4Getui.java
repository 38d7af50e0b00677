/*
 * Getui push product: start initializes the Getui PushManager with the shared SDK context, and the
 * listener is kept statically for PushReceiver to read.
 */
package cn.mividor.extension.thirdparty.push;

import cn.mividor.extension.common.GyyxSdkBaseAdapter;

import com.igexin.sdk.PushManager;

public class Push4Getui extends GyyxPushBaseProduct {
	static IGyyxPushListener getuiPushListener;

	@Override
	void init() {
	}

	@Override
	public void start() {
		PushManager.getInstance().initialize(GyyxSdkBaseAdapter.mContext);
	}

	@Override
	public void setPushListener(IGyyxPushListener pushListener) {
		getuiPushListener = pushListener;
	}

}
