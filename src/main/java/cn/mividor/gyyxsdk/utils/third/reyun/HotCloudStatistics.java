/*
 * The concrete product the factory instantiates by reflection. It must keep this package, this
 * simple name and an accessible no-argument constructor. The abstract methods are package-private,
 * so they can be overridden only from within this package.
 */
package cn.mividor.gyyxsdk.utils.third.reyun;

import android.content.Context;

/**
 * @description: 热云统计实现类
 */
public class HotCloudStatistics extends GyyxHotCloudBaseProduct {

	@Override
	void hotCloudLoginStatistics(String userid){}


	@Override
	void hotCloudRegister(String userid) {
	}

	@Override
	void hotCloudLevelStatistics(int level, boolean isCreateRole) {
	}

	@Override
	void hotCloudRechargeStart(String transactionid, String paymenttype,
			float currencyamount) {
	}

	@Override
	void hotCloudRechargeEnd(String transactionid, String paymenttype,
			float currencyamount) {
	}

	@Override
	void initHotCloud(Context context, String appkey, String gameChannel) {
	}

}
