/*
 * Recharge screen: shows the goods name and price, and reports the chosen payment type as a
 * string.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IRechargeView extends IGyBaseView {

    /**
     * 展现商品信息
     */
    void showGoodInfo(String goodsName, Double goodsPrice);

    /**
     * 获取支付类型
     */
    String getRechargeType();

}
