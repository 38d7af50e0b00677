package cn.mividor.gyyxsdk.utils.third.reyun;

import android.content.Context;

/**
 * @description: 热云统计抽象类
 * 
 */
public abstract class GyyxHotCloudBaseProduct {
	/**
	 * hotcloud 登录方法
	 */
	abstract void hotCloudLoginStatistics(String userid);

	/**
	 * hotcloud 注册方法
	 */
	abstract void hotCloudRegister(String userid);

	/**
	 * hotcloud 等级方法
	 */
	abstract void hotCloudLevelStatistics(int level, boolean isCreateRole);

	/**
	 * hotcloud 开始支付
	 * 
	 * @param transactionid   
	 *            订单id
	 * @param paymenttype 
	 *            支付类型
	 * @param currencyamount
	 *            货币数量
	 */
	abstract void hotCloudRechargeStart(String transactionid,
			String paymenttype, float currencyamount);

	/**
	 *  热云统计-花钱方法
	 *  
	 *  @param paymenttype 支付类型
	 *  @param transactionid 订单id
	 *  @param currencyamount 货币数量
	 */
	abstract void hotCloudRechargeEnd(String transactionid,
			String paymenttype, float currencyamount);

	/**
	 * 初始化hotcloud
	 * 
	 * @param context
	 *            -上下文
	 * @param appkey
	 *            -应用的key
	 * @param gameChannel
	 *            -游戏渠道
	 */
	abstract void initHotCloud(Context context, String appkey,
			String gameChannel);

}
