/*
 * Adds storing and removing a device-local value to the read contract, each driven by the same
 * kind of parameter object.
 */
package cn.mividor.gyyxsdk.utils.data.nativedata;

import cn.mividor.gyyxsdk.utils.data.DataManager;
import cn.mividor.gyyxsdk.utils.data.DataManagerParams;

public interface NativeDataManager<T extends DataManagerParams> extends DataManager<T> {

    void save(T params);

    void clean(T params);
}
