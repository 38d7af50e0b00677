/*
 * Floating service-center screen; it declares no calls beyond the base view contract.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IFloatServerCenterView extends IGyBaseView {

}
