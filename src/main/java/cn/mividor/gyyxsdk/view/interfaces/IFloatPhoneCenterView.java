/*
 * Floating phone-center screen; it adds nothing beyond the SMS-sent callback and the base view
 * calls.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IFloatPhoneCenterView extends ISendSmsCodeFunctionView {

}
