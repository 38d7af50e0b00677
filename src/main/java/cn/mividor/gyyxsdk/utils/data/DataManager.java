/*
 * Contract for classes that fill in a parameter object with requested data and return it.
 */
package cn.mividor.gyyxsdk.utils.data;

public interface DataManager<T extends DataManagerParams> {

    T get(T t);
}
