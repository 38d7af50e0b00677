/*
 * Base for push channels; the constructor calls init, which runs before subclass field
 * initializers.
 */
package cn.mividor.extension.thirdparty.push;

public abstract class GyyxPushBaseProduct {
	public GyyxPushBaseProduct() {
		this.init();
	}

	abstract void init();

	/**
	 * 开始推送
	 */
	public abstract void start();

	public abstract void setPushListener(IGyyxPushListener pushListener);
}
