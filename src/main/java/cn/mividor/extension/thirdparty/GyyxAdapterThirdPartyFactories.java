/*
 * Keeps a static registry that maps each feature enum to a factory object, filled in the static
 * initializer with the share, push and reinforce factories. The typed getters look up their key
 * and cast the stored value. ConfigMap can replace an entry, and later getter calls then return
 * the replacement.
 */
package cn.mividor.extension.thirdparty;

import cn.mividor.extension.thirdparty.push.GyyxPushFactory;
import cn.mividor.extension.thirdparty.reinforce.GyyxReinforceFactory;
import cn.mividor.extension.thirdparty.share.GyyxShareFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于适配三方SDK的工程类，通过具体id工程类获取具体处理类
 * 
 * 
 */
public class GyyxAdapterThirdPartyFactories {
	/**
	 * Values are stored untyped, so a getter's cast throws ClassCastException if ConfigMap put an
	 * object of another type under that getter's key.
	 */
	private static Map<GyyxFunctionEnum, Object> registerMap = new HashMap<GyyxFunctionEnum, Object>();

	static {
		GyyxAdapterThirdPartyFactories.ConfigMap(GyyxFunctionEnum.SHARE,
				new GyyxShareFactory());
		GyyxAdapterThirdPartyFactories.ConfigMap(GyyxFunctionEnum.PUSH,
				new GyyxPushFactory());
		GyyxAdapterThirdPartyFactories.ConfigMap(GyyxFunctionEnum.REINFORCE,
				new GyyxReinforceFactory());
	}

	/**
	 * 获取分享组件适配工厂，为具体三方渠道提供分享服务
	 * 
	 * @return 分享组件适配工厂，为具体三方渠道提供分享服务
	 */
	public static GyyxShareFactory getShareFactory() {
		return (GyyxShareFactory) registerMap.get(GyyxFunctionEnum.SHARE);
	}

	/**
	 * 获取推送组件适配工厂，为具体三方渠道提供推送服务
	 * 
	 * @return 推送组件适配工厂，为具体三方渠道提供推送服务
	 */
	public static GyyxPushFactory getPushFactory() {
		return (GyyxPushFactory) registerMap.get(GyyxFunctionEnum.PUSH);
	}

	/**
	 * 获取加固组件适配工厂，为具体三方渠道提供加固服务
	 * 
	 * @return 加固组件适配工厂，为具体三方渠道提供加固服务
	 */
	public static GyyxReinforceFactory getReinforceFactory() {
		return (GyyxReinforceFactory) registerMap
				.get(GyyxFunctionEnum.REINFORCE);
	}

	/**
	 * 注册适配插件，可根据具体功能点注册不同的插件功能
	 * 
	 * @param factoryEnum
	 *            具体功能点工程类
	 * @param factory
	 *            具体实现工程类
	 */
	public static void ConfigMap(GyyxFunctionEnum factoryEnum, Object factory) {
		// Registering a key that already exists replaces the earlier factory rather than adding a
		// second entry.
		registerMap.put(factoryEnum, factory);
	}

}
