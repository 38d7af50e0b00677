/*
 * Static entry points for statistics events. Each one looks up the registered GyyxHotCloudFactory
 * and describes the wanted implementation with a HotCloudBean on the REYUN channel. The factory
 * then loads HotCloudStatistics by reflection and instantiates it, and the arguments are forwarded
 * to the matching product method. Every call builds a new product object, so anything initHotCloud
 * sets on its instance is not seen by later calls. If the factory is missing or instantiation
 * fails, the event is dropped and no error reaches the caller.
 */
package cn.mividor.gyyxsdk.utils.third.reyun;

import android.content.Context;

/**
 * @description:热云统计方法  
 */

public class GyyxHotCloudStatistics {
	/**
	 * The class holds only static members and is never instantiated.
	 */
	private GyyxHotCloudStatistics() {}

	/**
	 * @description: 初始化热云
	 */
	public static void initHotCloud(Context context, String appkey,
			String gameChannel) {
		// This is null only if the registry holds nothing under REYUN, and the registry's static
		// block registers a factory there.
		GyyxHotCloudFactory hotCloudFactory = GyyxAdapterThirdPartyFactories.getHotCloudFactory();
		if (hotCloudFactory != null) {
			HotCloudBean hotCloudBean = new HotCloudBean();
			// The channel must be set, because the factory builds the class name from it and would
			// throw on a null channel.
			hotCloudBean
					.setHotCloudChannel(HotCloudContent.HotCloudChannel.REYUN);
			// Resolves to cn.mividor.gyyxsdk.utils.third.reyun.HotCloudStatistics; if loading or
			// construction throws, the factory logs it and returns null.
			GyyxHotCloudBaseProduct hotCloudBaseProduct = hotCloudFactory
					.newInstance(hotCloudBean);
			// Null means the factory has already logged the failure, so the event is skipped.
			if (hotCloudBaseProduct != null) {
				hotCloudBaseProduct.initHotCloud(context, appkey, gameChannel);
			}
		}
	}

	/**
	 * @description: 登录
	 */
	public static void hotCloudLogin(String userid) {
		GyyxHotCloudFactory hotCloudFactory = GyyxAdapterThirdPartyFactories.getHotCloudFactory();
		if (hotCloudFactory != null) {
			HotCloudBean hotCloudBean = new HotCloudBean();
			hotCloudBean
					.setHotCloudChannel(HotCloudContent.HotCloudChannel.REYUN);
			GyyxHotCloudBaseProduct hotCloudBaseProduct = hotCloudFactory
					.newInstance(hotCloudBean);
			if (hotCloudBaseProduct != null) {
				hotCloudBaseProduct.hotCloudLoginStatistics(userid);
			}
		}
	}

	/**
	 * @description: 统计等级
	 * 
	 * @param level
	 *            -等级
	 * @param isCreateRole
	 *            -是否为创建角色行为
	 */
	public static void hotCloudLevel(int level, boolean isCreateRole) {
		GyyxHotCloudFactory hotCloudFactory = GyyxAdapterThirdPartyFactories.getHotCloudFactory();
		if (hotCloudFactory != null) {
			HotCloudBean hotCloudBean = new HotCloudBean();
			hotCloudBean
					.setHotCloudChannel(HotCloudContent.HotCloudChannel.REYUN);
			GyyxHotCloudBaseProduct hotCloudBaseProduct = hotCloudFactory
					.newInstance(hotCloudBean);
			if (hotCloudBaseProduct != null) {
				// level and isCreateRole pass through unchanged; no range check is made here.
				hotCloudBaseProduct
						.hotCloudLevelStatistics(level, isCreateRole);
			}
		}
	}

	/**
	 * @description: 热云-注册
	 * 
	 * @param userid
	 *            -玩家的唯一id
	 */
	public static void hotCloudRegister(String userid) {
		GyyxHotCloudFactory hotCloudFactory = GyyxAdapterThirdPartyFactories.getHotCloudFactory();
		if (hotCloudFactory != null) {
			HotCloudBean hotCloudBean = new HotCloudBean();
			hotCloudBean
					.setHotCloudChannel(HotCloudContent.HotCloudChannel.REYUN);
			GyyxHotCloudBaseProduct hotCloudBaseProduct = hotCloudFactory
					.newInstance(hotCloudBean);
			if (hotCloudBaseProduct != null) {
				// userid is forwarded exactly as given, including null.
				hotCloudBaseProduct.hotCloudRegister(userid);
			}
		}
	}

	/**
	 * @description: 热云-开始支付
	 * 
	 * @param transactionid
	 *            -交易代码
	 * @param paymenttype
	 *            -付款类型
	 * @param currencyamount
	 *            -金额
	 */
	public static void hotCloudRechargeStart(String transactionid,
			String paymenttype, float currencyamount) {
		GyyxHotCloudFactory hotCloudFactory = GyyxAdapterThirdPartyFactories.getHotCloudFactory();
		if (hotCloudFactory != null) {
			HotCloudBean hotCloudBean = new HotCloudBean();
			hotCloudBean
					.setHotCloudChannel(HotCloudContent.HotCloudChannel.REYUN);
			GyyxHotCloudBaseProduct hotCloudBaseProduct = hotCloudFactory
					.newInstance(hotCloudBean);
			if (hotCloudBaseProduct != null) {
				hotCloudBaseProduct.hotCloudRechargeStart(transactionid,
						paymenttype, currencyamount);
			}
		}
	}

	/**
	 * @description: 热云-花钱
	 * 
	 * @param transactionid  订单id
	 * @param paymenttype 支付类型
	 * @param currencyamount 货币数量
	 */
	public static void hotCloudRechargeEnd(String transactionid,
			String paymenttype, float currencyamount) {
		GyyxHotCloudFactory hotCloudFactory = GyyxAdapterThirdPartyFactories.getHotCloudFactory();
		if (hotCloudFactory != null) {
			HotCloudBean hotCloudBean = new HotCloudBean();
			hotCloudBean
					.setHotCloudChannel(HotCloudContent.HotCloudChannel.REYUN);
			GyyxHotCloudBaseProduct hotCloudBaseProduct = hotCloudFactory
					.newInstance(hotCloudBean);
			if (hotCloudBaseProduct != null) {
				// The arguments go in the same order as in hotCloudRechargeStart: transactionid,
				// paymenttype, currencyamount.
				hotCloudBaseProduct.hotCloudRechargeEnd(transactionid,
						paymenttype, currencyamount);
			}
		}
	}
}
