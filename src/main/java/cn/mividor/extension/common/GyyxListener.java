/*
 * Callback set: success and error carry Bundles; cancellation and exceptions report separately.
 */
package cn.mividor.extension.common;

import android.os.Bundle;

public interface GyyxListener {
	public void onComplete(Bundle values);

	public void onCancel();

	public void onError(Bundle bundle);

	public void onException(Exception e);
}
