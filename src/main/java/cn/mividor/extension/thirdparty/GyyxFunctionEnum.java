package cn.mividor.extension.thirdparty;

/**
 * 三方插件类型定义
 * 
 * 
 */
public enum GyyxFunctionEnum {
	/**
	 * 分享功能
	 */
	SHARE,
	/**
	 * 加固功能
	 */
	REINFORCE,
	/**
	 * 支付功能
	 */
	PAY,
	/**
	 * 推送功能
	 */
	PUSH
}
