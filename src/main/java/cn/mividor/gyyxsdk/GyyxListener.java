/*
 * Callback contract for SDK calls: completion with a Bundle, error, exception or cancel.
 */
package cn.mividor.gyyxsdk;

import android.os.Bundle;

public interface GyyxListener {
	public void onComplete(Bundle values);

	public void onError(GyyxError e);

	public void onException(Exception e);
	
	public void onCancel();

}
