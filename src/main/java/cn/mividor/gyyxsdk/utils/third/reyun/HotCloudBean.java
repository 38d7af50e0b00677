/*
 * Request object for GyyxHotCloudFactory.newInstance. Its channel names the implementation class,
 * and its function decides whether that name is appended.
 */
package cn.mividor.gyyxsdk.utils.third.reyun;

public class HotCloudBean implements IGyyxBaseBean {
	private HotCloudContent.HotCloudChannel hotCloudChannel;

	public HotCloudBean() {
		super();
	}

	public HotCloudContent.HotCloudChannel getHotCloudChannel() {
		return hotCloudChannel;
	}

	public void setHotCloudChannel(
			HotCloudContent.HotCloudChannel hotCloudChannel) {
		this.hotCloudChannel = hotCloudChannel;
	}

	@Override
	public GyyxFunctionEnum getFunction() {
		// Always REYUN whatever the channel, so the factory always appends the channel's class
		// name.
		return GyyxFunctionEnum.REYUN;
	}

	@Override
	public String toString() {
		return "HotCloudBean [hotCloudChannel=" + hotCloudChannel
				+ ", getHotCloudChannel()=" + getHotCloudChannel()
				+ ", getFunction()=" + getFunction() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

}
