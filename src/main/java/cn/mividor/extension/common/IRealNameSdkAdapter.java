package cn.mividor.extension.common;

/**
 * 盖娅、内部接口
 * 
 * 实名注册
 * 
 */
public interface IRealNameSdkAdapter {
	/**
	 * 实名注册
	 * 
	 * @param mGyyxConfigParameters
	 * @param key
	 * @param listener
	 */
	public void realNameRegister(GyyxConfigParameters mGyyxConfigParameters,
			String key, final GyyxListener listener);
}
