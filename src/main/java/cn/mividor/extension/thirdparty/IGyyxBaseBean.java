package cn.mividor.extension.thirdparty;

/**
 * 用于适配三方渠道
 * 
 * 
 * 
 */
public interface IGyyxBaseBean {
	/**
	 * 获取该插件实现的功能
	 * 
	 * @return 该插件实现的功能
	 */
	public GyyxFunctionEnum getFunction();
}
