package cn.mividor.gyyxsdk.utils.third.reyun;

import cn.mividor.gyyxsdk.utils.LOGGER;

/**
 * @description: 热云统计-工厂方法模式
 *               
 */

public class GyyxHotCloudFactory {
	
	/**
	 * Builds the implementation by reflection from the bean's channel class name. Returns null if
	 * lookup or construction throws, and every caller checks for that.
	 */
	public GyyxHotCloudBaseProduct newInstance(IGyyxBaseBean product) {
		HotCloudBean hotCloudBean = (HotCloudBean) product;
		
		// HotCloudChannel stores only simple class names, so this prefix must match the package
		// the implementation classes live in.
		String classPathName = "cn.mividor.gyyxsdk.utils.third.reyun.";//必须要有这个包名
		if (GyyxFunctionEnum.REYUN == hotCloudBean.getFunction()) {
			// For REYUN this yields cn.mividor.gyyxsdk.utils.third.reyun.HotCloudStatistics. A null
			// channel throws here, outside the try block.
			classPathName += hotCloudBean.getHotCloudChannel().getClassName();
		}
		GyyxHotCloudBaseProduct hotCloudBaseProduct = null;
		try {
			Class<?> forName = Class.forName(classPathName);
			// The class needs a public no-argument constructor and must extend
			// GyyxHotCloudBaseProduct.
			hotCloudBaseProduct = (GyyxHotCloudBaseProduct)forName.newInstance();
		} catch (Exception e) {
			LOGGER.info(e);
		}
		return hotCloudBaseProduct;
	}
}
