package cn.mividor.extension.util.crasheporter;

import android.os.Bundle;

/**
 * 处理异常上传日志数据的callback
 */
public interface CrashLogCallBack {
	/**
	 * @param bundle 包含如下字段{app_package，app_version，avaliable_memory，exception_class，os_version，stack_trace，sdk_version,exception_time,device_name,mac_address,total_memory,is_root,imei}
	 */
	void handleCrashLog(Bundle bundle);
}
