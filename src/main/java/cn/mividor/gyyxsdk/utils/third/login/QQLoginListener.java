/*
 * Callback contract for a QQ login outcome: a completion carrying an Intent, an SDK error, an
 * exception, or a cancel.
 */
package cn.mividor.gyyxsdk.utils.third.login;

import android.content.Intent;

import cn.mividor.gyyxsdk.GyyxError;

/**
 * qq 登录 结果回调
 */
public interface QQLoginListener {

	void onComplete(Intent data);

	void onError(GyyxError e);

	void onException(Exception e);

	void onCancel();

}
