/*
 * Callbacks a push channel uses to hand over messages and its client id.
 */
package cn.mividor.extension.thirdparty.push;

public interface IGyyxPushListener {
	public void getPushMsg(PushContent.PushChannel pushChannel, String msg);

	public void getPushId(PushContent.PushChannel pushChannel, String id);
}
