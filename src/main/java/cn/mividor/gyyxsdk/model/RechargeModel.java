/*
 * Builds and sends recharge orders. Each method starts from the shared base parameters, adds
 * order, token, goods and amount fields, then posts through postRequest. That shows a waiting
 * dialog, and the parsed result reaches the listener as onSuccess with the raw body or as onFail.
 */
package cn.mividor.gyyxsdk.model;

import android.content.Context;

import cn.mividor.gyyxsdk.utils.DeviceInfo;
import cn.mividor.gyyxsdk.utils.UrlEnum;

import java.util.HashMap;

/**
 * 充值Model
 */
public class RechargeModel extends BaseModel {

    public RechargeModel(Context context) {
        super(context);
    }

    /**
     * 生成Alipay支付宝充值订单
     *
     * @param gyyxModelListener 回调接口
     * @param gameOrderNo     CP给该笔订单的 唯一订单号
     * @param notifyUrl     充值成功后 CP游戏接受通知的地址
     */
    public void loadGyyxOrderByAlipay(final GyyxModelListener gyyxModelListener, final String gameOrderNo,
                                      final String loadAccountToken, final double rmb, final String notifyUrl,
                                      String serverFlag, String goodsName, int goodCount) {
        // The two methods send the same fields and differ only in payType and the endpoint.
        HashMap<String, String> mapData = getBaseRequestMap();
        mapData.put("gameOrderNo", gameOrderNo);
        mapData.put("token", loadAccountToken);
        mapData.put("goodsName", goodsName);
        mapData.put("goodsCount", String.valueOf(goodCount));
        mapData.put("serverFlag", serverFlag);
        // String.valueOf on a double keeps a decimal or exponent form, so an amount of 6 is sent
        // as "6.0" and 10000000 as "1.0E7".
        mapData.put("rmb", String.valueOf(rmb));
        mapData.put("notifyUrl", notifyUrl);
        // deviceCode repeats the value that getBaseRequestMap already put under deviceId.
        mapData.put("deviceCode", DeviceInfo.getImei(context) + DeviceInfo.getMacAddr(context));
        mapData.put("payType", "alipay");
        postRequest(UrlEnum.SDK_RECHARGE, mapData, gyyxModelListener);
    }


    /**
     * 微信充值
     *
     * @param gyyxModelListener 回调接口
     * @param gameOrderNo       CP给该笔订单的 唯一订单号
     * @param loadAccountToken  游戏登录后返回的token
     * @param rmb               充值人民币金额
     * @param notifyUrl         充值成功后 CP游戏接受通知的地址
     * @param serverFlag        充值的游戏区服ID
     * @param goodsName         充值的物品名
     * @param goodCount         充值的物品数量
     */
    public void loadGyyxOrderByWx(final GyyxModelListener gyyxModelListener, final String gameOrderNo,
                                  final String loadAccountToken, final double rmb,
                                  final String notifyUrl, String serverFlag, String goodsName, int goodCount) {
        HashMap<String, String> mapData = getBaseRequestMap();
        mapData.put("gameOrderNo", gameOrderNo);
        mapData.put("token", loadAccountToken);
        mapData.put("rmb", String.valueOf(rmb));
        mapData.put("notifyUrl", notifyUrl);
        mapData.put("goodsName", goodsName);
        mapData.put("goodsCount", String.valueOf(goodCount));
        mapData.put("serverFlag", serverFlag);
        mapData.put("deviceCode", DeviceInfo.getImei(context) + DeviceInfo.getMacAddr(context));
        mapData.put("payType", "wechat");
        postRequest(UrlEnum.WECHAT_SDK_RECHARGE, mapData, gyyxModelListener);
    }
}
