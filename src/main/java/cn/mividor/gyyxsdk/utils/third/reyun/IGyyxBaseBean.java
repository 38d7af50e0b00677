/*
 * Lets the factory accept any bean and ask which third-party function it targets.
 */
package cn.mividor.gyyxsdk.utils.third.reyun;

/**
 * @description: javabean基类
 *               
 */

public interface IGyyxBaseBean {

	GyyxFunctionEnum getFunction();

}
