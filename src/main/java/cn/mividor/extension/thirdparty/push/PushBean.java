/*
 * Describes a push request by its channel, and getFunction always reports PUSH. The factory casts
 * its argument to this type and switches on the channel, so set the channel first.
 */
package cn.mividor.extension.thirdparty.push;

import cn.mividor.extension.thirdparty.GyyxFunctionEnum;
import cn.mividor.extension.thirdparty.IGyyxBaseBean;

public class PushBean implements IGyyxBaseBean {
	private PushContent.PushChannel pushChannel;

	public PushContent.PushChannel getPushChannel() {
		return pushChannel;
	}

	public void setPushChannel(PushContent.PushChannel pushChannel) {
		this.pushChannel = pushChannel;
	}

	@Override
	public GyyxFunctionEnum getFunction() {
		return GyyxFunctionEnum.PUSH;
	}
}
