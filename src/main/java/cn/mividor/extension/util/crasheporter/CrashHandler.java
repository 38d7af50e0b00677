/*
 * Uncaught-exception handler that records a crash and then passes it on to the handler installed
 * before it. It renders the stack trace to a string and writes it to a timestamped file, but only
 * in debug mode. It then fills a Bundle with app, device and exception fields, hands that Bundle
 * to the CrashLogCallBack, and finally delegates to the previous handler.
 */
package cn.mividor.extension.util.crasheporter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import cn.mividor.extension.util.FileUtil;
import cn.mividor.extension.util.LogUtil;
import cn.mividor.extension.util.Utils;
import cn.mividor.extension.util.VersionUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private Context mContext;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private CrashLogCallBack mCallBack;

	public CrashHandler(Context context, CrashLogCallBack callBack,
			Thread.UncaughtExceptionHandler defaultHandler) {
		this.mContext = context;
		this.defaultHandler = defaultHandler;
		this.mCallBack = callBack;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		/*
		 * 这里只收集APP退出的异常信息，退出APP的操作交给系统原有的处理器
		 */
		LogUtil.e( "CrashHandle uncaughtException.");

		// Printing the trace into a StringWriter captures the full trace, including causes, as one
		// string. That string is used for both the debug file and the stack_trace field.
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		String result = writer.toString();
		String date = format.format(new Date());

		Date nowTime = new Date();
		String nowTimeString = format.format(nowTime);

		if (Utils.isDebug) {
			// The file name is CRASH_ plus the formatted time plus .txt, so two crashes within the
			// same second share a name.
			String crashFileName = "CRASH_" + nowTimeString + ".txt";
			FileUtil.getInstanse().createFile(crashFileName);
			FileUtil.getInstanse().appendContext(crashFileName, result);
		}

		Bundle bundle = new Bundle();
		bundle.putString("app_package", mContext.getPackageName());
		bundle.putString("app_version", DeviceInfo.getAppVersion(mContext));
		// Memory sizes are sent as text with M appended; for example, 512 becomes 512M.
		bundle.putString("avaliable_memory",
				DeviceInfo.getAvailableInternalMemorySize(mContext) + "" + "M");
		bundle.putString("exception_class", ex.getClass().getName());
		bundle.putString("os_version", Build.VERSION.SDK);
		bundle.putString("stack_trace", result);
		bundle.putString("sdk_version", VersionUtil.getVersion());
		bundle.putString("exception_time", date);
		bundle.putString("device_name", DeviceInfo.getDeviceBrand(mContext));
		bundle.putString("mac_address", DeviceInfo.getMacAddr(mContext));
		bundle.putString("total_memory", DeviceInfo.getTotalInternalMemorySize()
				+ "" + "M");
		bundle.putString("is_root", "");
		bundle.putString("imei", DeviceInfo.getImei(mContext));

		LogUtil.i( "in uncaughtException");
		mCallBack.handleCrashLog(bundle);
		// Runs last so the callback sees the crash before the previous handler does, since on
		// Android that handler normally ends the process.
		defaultHandler.uncaughtException(thread, ex);
	}

}
