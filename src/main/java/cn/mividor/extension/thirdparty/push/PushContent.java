/*
 * Lists the push channels, each carrying the simple class name the factory loads by reflection.
 */
package cn.mividor.extension.thirdparty.push;

public class PushContent {
	public static enum PushChannel {
		GETUI("Push4Getui");

		private String className;

		private PushChannel(String className) {
			this.className = className;
		}

		public String getClassName() {
			return className;
		}
	}
}
