/*
 * Each public method builds a parameter map for one game event and hands it to write. write starts
 * a new thread per report, which signs and posts the map through LogUtil.post and logs the HTTP
 * status, so callers return immediately and never see the result. Maps from callers are copied
 * first, so the level log can add isCreateRole without touching the caller's map, and later
 * changes by the caller cannot alter a report in flight. writeShareSuccess takes its config from
 * the shared GyyxSdkBaseAdapter.mConfig rather than from an argument.
 */
package cn.mividor.extension.common;

import android.app.Activity;

import cn.mividor.extension.util.LogUtil;
import cn.mividor.extension.util.RestResult;
import cn.mividor.extension.util.UrlEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏日志上报（启动、进入游戏、角色创建/升级、更新、分享），各自在新线程中提交
 */
public class GyyxLogRecord {
	private static final String SHARE_SUCCESS_URI = "/api/v1/sdk/statics/share/success";

	private static void write(final GyyxConfigParameters config, final String uri, final Map<String, String> params) {
		new Thread() {
			@Override
			public void run() {
				RestResult result = LogUtil.post(config, uri, params);
				// A status of 0 means the request failed before any response came back; see
				// gyyxApiRequest.
				LogUtil.d("GyyxLogRecord " + uri + " -> " + result.getStatusCode());
			}
		}.start();
	}

	private static Map<String, String> copy(Map<String, String> extendMap) {
		return new HashMap<String, String>(extendMap);
	}

	public static void writeGameStartLog(GyyxConfigParameters config, Activity activity, String isFirst) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("isFirstStart", isFirst);
		write(config, UrlEnum.GAME_START_LOG.getUri(), params);
	}

	public static void writeGameEnterLog(GyyxConfigParameters config, Activity activity, Map<String, String> extendMap) {
		write(config, UrlEnum.GAME_ENTER_LOG.getUri(), copy(extendMap));
	}

	public static void writeGameLevelLog(GyyxConfigParameters config, Activity activity, Map<String, String> extendMap,
			boolean isCreateRole) {
		Map<String, String> params = copy(extendMap);
		// The flag is sent as text, e.g. true becomes "true".
		params.put("isCreateRole", String.valueOf(isCreateRole));
		write(config, UrlEnum.GAME_LEVELUP_LOG.getUri(), params);
	}

	public static void writeGameUpdatedLog(GyyxConfigParameters config, Activity activity, Map<String, String> extendMap) {
		write(config, UrlEnum.GAME_END_UPDATE.getUri(), copy(extendMap));
	}

	public static void writeGameUpdatingLog(GyyxConfigParameters config, Activity activity, Map<String, String> extendMap) {
		write(config, UrlEnum.GAME_START_UPDATE.getUri(), copy(extendMap));
	}

	public static void writeShareSuccess(Activity activity, String shareCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("logCode", shareCode);
		// mConfig is read when this runs, so it must already hold the config.
		write(GyyxSdkBaseAdapter.mConfig, SHARE_SUCCESS_URI, params);
	}
}
