/*
 * Callback that gets either a typed result or a failure text.
 */
package cn.mividor.gyyxsdk.utils.data;

public interface GyyxDataListener<T> {
    void onSuccess(T t);

    void onFail(String mainContent);
}
