package cn.mividor.extension.common;

/**
 * 盖娅、内部接口
 * 
 * 设置其他响应接口,为扩展其他功能做准备
 * 
 */
public interface ISetExtendListener {

	/**
	 * 设置其他响应接口,为扩展其他功能做准备
	 * 
	 * @param key
	 *            key
	 * @param listener
	 *            回调接口
	 */
	public void setExtendListener(String key, final GyyxListener listener);

}
