/*
 * Callback pair through which BaseModel reports a request's outcome.
 */
package cn.mividor.gyyxsdk.model;

public interface GyyxModelListener {

	void onSuccess(String data);

	void onFail(int code, final String data);
}
