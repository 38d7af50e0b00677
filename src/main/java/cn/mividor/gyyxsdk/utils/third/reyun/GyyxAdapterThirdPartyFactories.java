/*
 * Static registry from GyyxFunctionEnum to factory objects. When the class loads, its static block
 * registers a GyyxHotCloudFactory under REYUN.
 */
package cn.mividor.gyyxsdk.utils.third.reyun;

import java.util.HashMap;
import java.util.Map;

public class GyyxAdapterThirdPartyFactories {

	private static Map<GyyxFunctionEnum, Object> registerMap = new HashMap<GyyxFunctionEnum, Object>();

	private GyyxAdapterThirdPartyFactories() {}
	static {
		configMap(GyyxFunctionEnum.REYUN, new GyyxHotCloudFactory());
	}

	public static GyyxHotCloudFactory getHotCloudFactory() {
		// Returns null if nothing is mapped, and this cast fails if configMap stored a non-factory
		// value.
		return (GyyxHotCloudFactory) registerMap.get(GyyxFunctionEnum.REYUN);
	}

	public static void configMap(GyyxFunctionEnum factoryEnum, Object factory) {
		registerMap.put(factoryEnum, factory);
	}
}
