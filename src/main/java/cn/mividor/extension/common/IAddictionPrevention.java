package cn.mividor.extension.common;

/**
 * 防沉迷接口
 */
public interface IAddictionPrevention {

	/**
	 * 
	 * @param mGyyxConfigParameters
	 *            配置参数，参考GyyxConfigParameters
	 * @param key
	 *            key
	 * @param listener
	 *            回调接口
	 */
	public void addictionPrevention(
			final GyyxConfigParameters mGyyxConfigParameters, String key,
			final GyyxListener listener);

}
