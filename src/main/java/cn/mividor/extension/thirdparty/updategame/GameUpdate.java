/*
 * Checks a server for a newer game build, then downloads and installs it. checkUpdateInfo must
 * come first: it stores the listener, version, config and context, then sends a signed request on
 * a thread pool. The reply is posted to mHandler, which parses it and shows a forced or optional
 * update dialog, or reports completion or error to the listener. Accepting an update shows the
 * shared progress dialog and starts a three-part ThreadsDownloadUtil task. Its callbacks drive
 * that dialog and launch the installer, and viewOnResume later reuses the isInstalling and
 * apkFileName fields they set.
 */
package cn.mividor.extension.thirdparty.updategame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.common.GyyxListener;
import cn.mividor.extension.common.GyyxSdkBaseAdapter;
import cn.mividor.extension.util.FileUtil;
import cn.mividor.extension.util.InstallApkUtil;
import cn.mividor.extension.util.LogUtil;
import cn.mividor.extension.util.RestResult;
import cn.mividor.extension.util.ThreadPool;
import cn.mividor.extension.util.UrlEnum;
import cn.mividor.extension.util.Utils;
import cn.mividor.extension.util.VersionUtil;
import cn.mividor.extension.weight.MaterialDialog;
import cn.mividor.extension.weight.MyUpdateDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUpdate {

	String path;
	String fileName;
	GyyxListener gyUpdateListener = null;
	/**
	 * Sent as gameVersion in the check request and stays "0" until checkUpdateInfo replaces it.
	 */
	String mGameCurrentVersion = "0";

	/**
	 * DOWNLOAD_APK_ERROR marks a failed update check, not a failed download; download failures
	 * arrive through onError instead.
	 */
	private final int UPDATE_GETINFO = 10;
	private final int DOWNLOAD_APK_ERROR = -2;

	Context mContext = null;
	int mSumLength = 0;
	GyyxConfigParameters mConfig = null;
	/**
	 * Built once per GameUpdate from the static adapter context, not the constructor's context,
	 * and reused across downloads; its isShowing state doubles as the "download under way" flag.
	 */
	MyUpdateDialog mUpdateGamePbDialog = new MyUpdateDialog(
			GyyxSdkBaseAdapter.mContext, 0);
	int mDialogProgress;

	/**
	 * 下载进度
	 */
	int currentProgress = 0;
	String tvProgress = "0";

	private ThreadPool threadPool;

	public GameUpdate(Context context) {
		this.mContext = context;
		fileUtil = FileUtil.getInstanse();
		threadsDownloadUtil = new ThreadsDownloadUtil();
	}

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so GameUpdate must
	 * be created on a thread with a Looper for parsing and dialogs to run there.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UPDATE_GETINFO:
				RestResult res = (RestResult) msg.obj;
				parseCheckUpdateInfo(res.getContent());
				break;
			case DOWNLOAD_APK_ERROR:
				backUpdateErrorListener("serverError", "\u83b7\u53d6\u670d\u52a1\u7aef\u6570\u636e\u5931\u8d25\uff01");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 获取游戏更新信息
	 */
	public void getGameUpdateInfo(final Context context,
			final GyyxConfigParameters config) {

		// Read on the caller's thread before the task is queued; the Runnable captures these
		// copies.
		final String clientId = config.getClientId();
		final String platformIdMd5 = config.getPlatformIdMd5();
		final String extendId = config.getExtendId();

		if (threadPool == null) {
			threadPool = ThreadPool.getThreadPool();
		}
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				// 封装参数,调用rest请求
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("clientId", clientId);
				param.put("i", platformIdMd5);
				param.put("md5ExtendId", extendId);
				param.put("sdkVersion", VersionUtil.getVersion());
				param.put("osType", "android");
				param.put("gameVersion", mGameCurrentVersion);
				// Seconds, not milliseconds: for example 12345678 ms becomes "12345".
				param.put("timestamp",
						String.valueOf(System.currentTimeMillis() / 1000));
				// The signature covers the URI plus every parameter put so far, so sign and
				// signType are added afterwards and are not part of the signed string.
				param.put(
						"sign",
						Utils.sign(UrlEnum.GAME_UPDATE_CHECK.getUri() + "?"
								+ Utils.signString(param),
								config.getClientKey(), CONTENT_CHARSET));
				param.put("signType", Utils.SIGN_TYPE);

				// rest请求
				RestResult restResult = Utils.gyyxApiRequest(
						UrlEnum.GAME_UPDATE_CHECK.getRequestType(),
						UrlEnum.GAME_UPDATE_CHECK.getUrl(),
						Utils.encodeQueryString(param));

				Log.e(SDK_TAG, "res context=" + restResult.getContent()
						+ ".code=" + restResult.getStatusCode());
				Message msg = new Message();
				// Empty content counts as failure before the status is checked, so a 200 with no
				// body is still reported as an error.
				if (restResult.getContent() == null) {
					// 请求服务器失败
					LogUtil.d("GameUpdate getGameUpdateInfo \u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25,\u672a\u8fd4\u56de\u72b6\u6001\u7801");
					msg.what = DOWNLOAD_APK_ERROR;
					mHandler.sendMessage(msg);
				} else if (restResult.getStatusCode() == 200) {
					// 请求服务器成功
					LogUtil.d("GameUpdate getGameUpdateInfo \u8bf7\u6c42\u670d\u52a1\u5668\u6210\u529f");
					msg.what = UPDATE_GETINFO;
					msg.obj = restResult;
					mHandler.sendMessage(msg);
				} else {
					// 请求服务器失败
					LogUtil.d("GameUpdate getGameUpdateInfo \u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8fd4\u56de\u72b6\u6001\u7801\u975e200");
					msg.what = DOWNLOAD_APK_ERROR;
					mHandler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Static, so every instance splits its download into the same number of parts.
	 */
	static int threadCount = 3;
	static int finishedThread = 0;

	ThreadsDownloadUtil.ThreadsDownloadListener mThreadsDownloadListener = new ThreadsDownloadUtil.ThreadsDownloadListener() {

		@Override
		public void onError(final String type, final String msg) {
			LogUtil.e("onError-type" + type + ".msg=" + msg + "-----------");
			// Called on a download thread, once for each part that fails; the first closes the
			// progress dialog and tells the update listener on the UI thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mUpdateGamePbDialog.isShowing()) {
						mUpdateGamePbDialog.dismiss();
						backUpdateErrorListener(type, msg);
					}
				}
			});
		}

		@Override
		public void onDownloadSuccess(String path, String fileName) {
			LogUtil.e("\u4e0b\u8f7d\u5b8c\u6210onDownloadSuccess---------" + path + ".name="
					+ fileName);

			mUpdateGamePbDialog.setUpdateTvPb("\u4e0b\u8f7d\u5b8c\u6210\uff1a\u6b63\u5728\u5b89\u88c5");
			isInstalling = true;
			apkFileName = fileName;
			InstallApkUtil.installApk(mContext, fileUtil.getDownloadFilePath(),
					fileName);

		}

		@Override
		public void onCurrentProgress(int currentProgress) {
			LogUtil.e("callback = " + currentProgress);
			mUpdateGamePbDialog.setUpdateGamePB(currentProgress);
			mUpdateGamePbDialog.setUpdateTvPb(currentProgress + "%");

		}

		@Override
		public void onSumProgress(int sumProgress) {
			// The argument is ignored; the bar's maximum is fixed at 100, so progress values are
			// treated as percentages.
			mUpdateGamePbDialog.setUpdateSumProgress(100);

		}

		@Override
		public void onIsDownloaded(String path, String fileName) {
			mUpdateGamePbDialog.setUpdateTvPb("\u4e0b\u8f7d\u5b8c\u6210\uff1a\u6b63\u5728\u5b89\u88c5");
			mUpdateGamePbDialog.setUpdateSumProgress(100);
			mUpdateGamePbDialog.setUpdateGamePB(100);
			isInstalling = true;
			apkFileName = fileName;
			InstallApkUtil.installApk(mContext, fileUtil.getDownloadFilePath(),
					fileName);
		}

	};
	ThreadsDownloadUtil threadsDownloadUtil;
	String apkFileName;
	FileUtil fileUtil;
	Bundle bundle;

	/**
	 * 外部调用更新方法
	 * @param context
	 * @param config
	 * @param gameCurrentVersion
	 *            current game version
	 * @param gyUpdateListener
	 *            update lisenter
	 * @return always true
	 */
	public boolean checkUpdateInfo(final Context context,
			GyyxConfigParameters config, String gameCurrentVersion,
			GyyxListener gyUpdateListener) {
		// Every result path calls into this listener, so it must be set here before the request
		// starts.
		this.gyUpdateListener = gyUpdateListener;
		mGameCurrentVersion = gameCurrentVersion;
		mConfig = config;
		mContext = context;

		// The request runs asynchronously, so the real outcome arrives later through the listener
		// and the return value carries no information.
		getGameUpdateInfo(context, config);

		return true;
	}

	private void parseCheckUpdateInfo(String content) {
		try {
			// A missing key makes a getString call throw, which is caught below and reported as a
			// server error.
			JSONObject restultContent = new JSONObject(content);
			String isSuccess = restultContent.getString("isSuccess");
			// Only the exact string "false" means no update; any other value, including "true",
			// goes on to read the package fields.
			if ("false".equals(isSuccess)) {
				// 服务端判断返回不需要更新
				backUpdateComplate("\u4e0d\u9700\u8981\u66f4\u65b0");
			} else {
				String updateMsg = restultContent.getString("updateContent");
				final String apkDownloadUrl = restultContent
						.getString("downloadUrl");
				final String fileMd5 = restultContent.getString("packageMd5");
				// 根据更新类型决定强制更新、提示更新或不更新
				if ("MandatoryUpdate".equals(restultContent
						.getString("upgradeType"))) {
					showForcedUpdateDialog(updateMsg, apkDownloadUrl, fileMd5);
				} else if ("WeakUpdate".equals(restultContent
						.getString("upgradeType"))) {
					showNotForcedUpdateDialog(updateMsg, apkDownloadUrl,
							fileMd5);
				} else {
					backUpdateComplate("\u4e0d\u9700\u8981\u66f4\u65b0");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			backUpdateErrorListener("serverError", "\u89e3\u6790\u63a5\u53e3\u8fd4\u56de\u6570\u636e\u5f02\u5e38\u3002");
		}
	}

	/**
	 * 检查过程中出现错误
	 */
	private void backUpdateErrorListener(String errorType, String msg) {
		bundle = new Bundle();
		bundle.putString("error_msg", msg);
		bundle.putString("error_type", errorType);
		gyUpdateListener.onError(bundle);

	}

	/**
	 * 游戏已经是最新版本
	 */
	private void backUpdateComplate(String message) {
		// The message argument is dropped and the listener receives null.
		gyUpdateListener.onComplete(null);
	}

	/**
	 * 取消更新
	 */
	private void backUpdateCancle() {
		gyUpdateListener.onCancel();
	}

	/**
	 * 强制更新
	 * 
	 * @param message
	 * @param apkDownloadUrl
	 */
	private void showForcedUpdateDialog(String message,
			final String apkDownloadUrl, final String fileMd5) {
		// Only an update button is offered, so the user has no path to skip or cancel.
		final MaterialDialog materialDialog = new MaterialDialog(mContext);
		materialDialog.setTitle("\u66f4\u65b0\u63d0\u793a");
		materialDialog.setMessage(message);
		materialDialog
				.setNegativeButton("\u66f4\u65b0", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						LogUtil.e("\u66f4\u65b0" + apkDownloadUrl);
						materialDialog.dismiss();
						startDownloadApk(apkDownloadUrl, fileMd5);
					}
				});
		materialDialog.show();
	}

	/**
	 * 非强制更新
	 * 
	 * @param message
	 *            更新内容
	 * @param apkDownloadUrl
	 *            下载地址
	 * @param fileMd5
	 *            MD5
	 */
	private void showNotForcedUpdateDialog(String message,
			final String apkDownloadUrl, final String fileMd5) {
		// Skip reports cancellation to the listener; update starts the same download as the forced
		// path.
		final MaterialDialog materialDialog = new MaterialDialog(mContext);
		materialDialog.setTitle("\u66f4\u65b0\u63d0\u793a");
		materialDialog.setMessage(message);
		materialDialog
				.setPositiveButton("\u8df3\u8fc7", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						LogUtil.e("\u8df3\u8fc7");
						materialDialog.dismiss();
						backUpdateCancle();
					}
				});
		materialDialog.setNegativeButton("\u66f4\u65b0",
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						LogUtil.e("\u66f4\u65b0" + apkDownloadUrl);
						materialDialog.dismiss();
						startDownloadApk(apkDownloadUrl, fileMd5);
					}
				});
		materialDialog.show();
	}

	/**
	 * 开始下载
	 * 
	 * @param apkDownloadUrl
	 *            下载地址
	 * @param fileMd5
	 *            服务端提供的安装包MD5
	 */
	private void startDownloadApk(String apkDownloadUrl, String fileMd5) {
		// Made non-cancelable so the user cannot dismiss it mid-download; onError checks isShowing
		// so only the first failing part dismisses it and reports.
		if (!mUpdateGamePbDialog.isShowing()) {
			mUpdateGamePbDialog.setCancelable(false);
			mUpdateGamePbDialog.show();
		}
		// Saves into the same download directory that the install calls later read from.
		threadsDownloadUtil.startTask(mContext, apkDownloadUrl,
				fileUtil.getDownloadFilePath(), threadCount, fileMd5,
				mThreadsDownloadListener);
	}

	/**
	 * Meant for the host activity's onResume: once a download has finished and the progress dialog
	 * is still up, it swaps in a button that reruns the installer on apkFileName.
	 */
	public void viewOnResume(Activity mActivity) {
		LogUtil.e("viewOnResume");
		if (isInstalling) {
			if (mUpdateGamePbDialog.isShowing()) {
				mUpdateGamePbDialog.setUpdateTvPb("\u4e0b\u8f7d\u5b8c\u6210");
				mUpdateGamePbDialog.showInstallView(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						InstallApkUtil.installApk(mContext, fileUtil
								.getDownloadFilePath(), apkFileName);

					}
				});

			}
		}
	}

	/**
	 * Set by either download-finished callback and read by viewOnResume.
	 */
	boolean isInstalling = false;

	/**
	 * SDK_TAG labels the raw response log; CONTENT_CHARSET is the charset given to the request
	 * signer.
	 */
	private final String SDK_TAG = "GYYX_SDK";
	private final String CONTENT_CHARSET = "UTF-8";
}
