/*
 * Keys the factory registry and a bean's function; REYUN is the only constant.
 */
package cn.mividor.gyyxsdk.utils.third.reyun;

/**
 * @description: 使用第三方的功能类型
 */

public enum GyyxFunctionEnum {

	REYUN;

}
