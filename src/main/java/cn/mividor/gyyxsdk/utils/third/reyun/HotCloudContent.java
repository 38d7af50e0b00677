/*
 * Each HotCloudChannel holds the simple name of a class in this package, which the factory loads
 * reflectively.
 */
package cn.mividor.gyyxsdk.utils.third.reyun;

public class HotCloudContent {
	/**
	 * hotcloud-枚举
	 * 值为同包下实现类的类名
	 */
	public enum HotCloudChannel {

		REYUN("HotCloudStatistics");

		private String className;

		private HotCloudChannel(String className) {
			this.className = className;
		}

		public String getClassName() {
			return className;
		}

	}
}
