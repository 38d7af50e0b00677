/*
 * Installs CrashHandler as the process-wide default handler, wrapping the one already set. Each
 * init call wraps the current handler again, so repeated calls stack handlers and invoke callbacks
 * more than once per crash.
 */
package cn.mividor.extension.util.crasheporter;

import android.content.Context;

import cn.mividor.extension.util.LogUtil;

public class CrashReporter {

	/**
	 * 捕获异常处理类初始化
	 * 
	 * @param context
	 *            上下文
	 * @param callback
	 *            处理崩溃日志回调
	 */
	public static void init(Context context, CrashLogCallBack callback) {
		LogUtil.i( "in CrashReporter init");
		Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, callback, defaultHandler));
	}

}
