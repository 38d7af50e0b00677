/*
 * Downloads a file from a URL into local storage in parallel byte ranges, resuming from per-range
 * progress files and checking the result against an expected MD5. startTask reuses a recorded file
 * whose hash matches; otherwise getGameApkInfo reads the length on a new thread, preallocates the
 * target file and calls startDownThreades, which starts one DownLoadThread per range. The threads
 * share currentProgress and the static finishedThread counter, updating both under a lock on the
 * path string. The thread that finishes last unregisters the connectivity receiver, deletes the
 * progress files and checks the MD5, wiping the directory and starting over on a mismatch.
 */
package cn.mividor.extension.thirdparty.updategame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.mividor.extension.util.FileUtil;
import cn.mividor.extension.util.LogUtil;
import cn.mividor.extension.util.ThreadPool;
import cn.mividor.extension.util.UIThreadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Locale;

public class ThreadsDownloadUtil {
	String apkUrl;
	Context mContext;
	ThreadsDownloadListener listener;
	protected int mSumApkLength;
	int mThreadCount;
	int currentProgress;
	/**
	 * Static, so every instance shares one count of range threads that reached the completion
	 * block; it is reset when threads start and after completion.
	 */
	static int finishedThread = 0;
	String fileMd5;
	String downloadPath;
	String fileName;
	/**
	 * Starts at -1 so the first computed percentage, even 0, differs and is reported.
	 */
	int tempProgress = -1;
	/**
	 * Keeps startDownThreades from registering the connectivity receiver a second time while one
	 * is active.
	 */
	boolean receiverIsRunning = false;

	private IntentFilter connectivityFilter;
	private BroadcastReceiver connNetReceiver;
	private ThreadPool threadPool;

	public interface ThreadsDownloadListener {

		/**
		 * Called with 100, the top of the percent scale used by onCurrentProgress, not with the
		 * byte length.
		 */
		void onSumProgress(int totalLength);

		void onCurrentProgress(int len);

		void onError(String errorCode, String errorDescription);

		void onIsDownloaded(String downloadPath, String fileName);
		
		void onDownloadSuccess(String downloadPath, String fileName);
	}

	/**
	 * 
	 * @param con
	 * @param apkUrl
	 *            apk下载地址
	 * @param downloadPath
	 * @param threadCount
	 * @param fileMd5
	 * @param listener
	 *            下载过程中回调接口
	 */
	public void startTask(Context con, String apkUrl, String downloadPath,
			int threadCount, String fileMd5, ThreadsDownloadListener listener) {
		this.apkUrl = apkUrl;
		this.mContext = con;
		this.listener = listener;
		this.downloadPath = downloadPath;
		this.mThreadCount = threadCount;
		this.fileMd5 = fileMd5;
		File f = new File(downloadPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		fileName = FileUtil.getFileNameByEndString(apkUrl);
		// The local hash is compared only when FileUtil reports the name as downloaded; a mismatch
		// deletes every file in the download directory, not just this one, before fetching again.
		if(FileUtil.checkApkIsDownloaded(fileName)){
			String fileMd5Tmp = FileUtil.getMd5ByFile(new File(downloadPath, fileName));
			if(fileMd5.equalsIgnoreCase(fileMd5Tmp)){
				if (listener != null) {
					listener.onIsDownloaded(downloadPath, fileName);
				}
				return;
			}else{
				FileUtil.deleteAllFilesOfDir(new File(downloadPath));
			}
		}
		// Returns at once; the length request and the start of the range threads run on a separate
		// thread.
		getGameApkInfo(apkUrl);
	}

	/**
	 * 从服务器获取apk信息（总大小等）
	 * 
	 * @param apkUrl
	 */
	private void getGameApkInfo(final String apkUrl) {
		Log.e("GYYX_SDK", "apk资源路径" + apkUrl);
		if (threadPool == null) {
			threadPool = ThreadPool.getThreadPool();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(apkUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(5000); // 设置连接超时
					conn.setReadTimeout(5000); // 设置读取超时
					if (conn.getResponseCode() == 200) {
						int length = conn.getContentLength();// 获取到元数据的长度
						Log.e("GYYX_SDK", "apk资源总大小：" + length);
						// 根据元数据长度在本地创建一个大小相等的文件
						File file = new File(downloadPath, fileName);
						Log.e("GYYX_SDK", "downloadPath is =" + downloadPath);
						RandomAccessFile raf = new RandomAccessFile(file, "rwd");
						// Preallocating the full length lets each range thread seek to its offset
						// and write independently of the others.
						raf.setLength(length);
						raf.close();
						mSumApkLength = length;
						if (listener != null) {
							listener.onSumProgress(100);
						}
						startDownThreades();
					} else {
						if (listener != null) {
							listener.onError("initError", "获取apk大小失败！");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError("initError", "获取apk大小崩溃！");
					}
				}

			}
		}).start();
	}

	/**
	 * 开启多个线程进行下载
	 */
	private void startDownThreades() {

				currentProgress = 0;
				// Reset before a restart (network return or MD5 mismatch); bytes already saved are
				// added back by each thread from its progress file.
				finishedThread = 0;
				
				File f = new File(downloadPath);
				if (!f.exists()) {
					f.mkdirs();
				}
				
				if (!receiverIsRunning) {
					// 注册网络状况监听器
					connectivityFilter = new IntentFilter(
							ConnectivityManager.CONNECTIVITY_ACTION);
					connNetReceiver = new ConnNetReceiver();
					mContext.registerReceiver(connNetReceiver,
							connectivityFilter);
					receiverIsRunning = true;
				}

				// 计算每条线程下载的数据
				int block = mSumApkLength / mThreadCount;
				for (int threadId = 0; threadId < mThreadCount; threadId++) {
					int startIndex = threadId * block;
					int endIndex = (threadId + 1) * block - 1;
					if (threadId == (mThreadCount - 1)) {
						endIndex = mSumApkLength - 1;
					}
					// 开始线程进行下载
					if (threadPool == null) {
						threadPool = ThreadPool.getThreadPool();
					}
					new DownLoadThread(startIndex, endIndex, threadId,
							downloadPath, fileName).start();
				}
	}

	/**
	 * 下载线程
	 * 
	 */
	class DownLoadThread extends Thread {
		int startIndex;
		int endIndex;
		int threadId;
		String path;
		String fileName;

		public DownLoadThread(int startIndex, int endIndex, int threadId,
				String path, String fileName) {
			this.path = path;
			this.fileName = fileName;
			this.startIndex = startIndex;
			this.endIndex = endIndex;
			this.threadId = threadId;
		}

		@Override
		public void run() {
			try {
				// 首先读取线程进度文件，得到开始下载位置
				int lastProgress = 0;
				// Holds the number of bytes this thread has written, counted from its original
				// startIndex.
				File threadFile = new File(path, fileName + threadId + ".txt");
				if (threadFile.exists()) {
					FileInputStream fis = new FileInputStream(threadFile);
					BufferedReader br = new BufferedReader(
							new InputStreamReader(fis));
					String line = br.readLine();
					fis.close();
					lastProgress = Integer.parseInt(line);

					// Example: range 333-665 with 100 saved requests bytes=433-665, and total
					// starts at 100, so the file keeps a cumulative count.
					startIndex += lastProgress;// 如果线程文件存在，那么新的开始位置为原位置+上一次下载的位置
					Log.e("GYYX_SDK", threadId + "线程开始进度：" + lastProgress);
					// Every thread receives the same downloadPath reference, so they all lock one
					// object.
					synchronized (path) {
						currentProgress += lastProgress;
					}
				}
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5000);
				// 设置这次请求的数据在原始数据中的位置
				conn.setRequestProperty("Range", "bytes=" + startIndex + "-"
						+ endIndex);
				// Any other response writes nothing, yet the thread still falls through and counts
				// as finished.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {// 读取部分数据返回码206
					InputStream is = conn.getInputStream();
					byte[] b = new byte[1024];
					int len = -1;
					int total = lastProgress;// 记录本次下载文件大小
					File file = new File(path, fileName);
					RandomAccessFile raf = new RandomAccessFile(file, "rwd");
					raf.seek(startIndex);// 从指定位置写数据
					while ((len = is.read(b)) != -1) {
						raf.write(b, 0, len);
						total += len;
						// 更新线程文件
						RandomAccessFile rs = new RandomAccessFile(threadFile,
								"rwd");
						rs.write((total + "").getBytes());
						rs.close();
						synchronized (path) {
							currentProgress += len;
							// Called inside the lock so that checks and updates of tempProgress
							// from different threads do not interleave.
							compareCallbackProgress(currentProgress);
						}
						Log.e("GYYX_SDK", threadId + "长度：" + len);
						Log.e("GYYX_SDK", threadId + "当前进度=" + currentProgress);
					}
					raf.close();
				}
				try{
					synchronized (path) {
						finishedThread++;
						// Only the thread that brings the count to mThreadCount runs completion; a
						// thread that ends in the outer catch never increments, so completion is
						// then never reached.
						if (finishedThread == mThreadCount) {
							Log.e("GYYX_SDK", "unregisterReceiver之前");
							receiverIsRunning = false;
							// Cleared with the receiver so the first broadcast of the next
							// registration is treated as the first again.
							netReceiverFlag = 0;
							// Done before the MD5 check; because receiverIsRunning is already
							// false, a restart through getGameApkInfo registers a fresh receiver.
							mContext.unregisterReceiver(connNetReceiver);
							// 记录apk已下载到本地
							FileUtil.recordApkIsDownloaded(fileName);
							// 下载完成后删除线程文件
							for (int i = 0; i < mThreadCount; i++) {
								File f = new File(path, fileName + i + ".txt");
								if (f.exists()) {
									f.delete();
								}
							}
							finishedThread = 0;// 将静态的下载完成的线程个数变量重置
							String downloadFileMd5 = FileUtil
									.getMd5ByFile(new File(downloadPath, fileName));
							if (fileMd5.equalsIgnoreCase(downloadFileMd5)) {
								if (listener != null) {
									UIThreadUtil.runRunable(mContext, new Runnable() {
										
										@Override
										public void run() {
											listener.onDownloadSuccess(path,fileName);
										}
									});
									
								}
								return;
							} else {
								LogUtil.e("md5不同----synchronized");
								FileUtil.deleteAllFilesOfDir(new File(downloadPath));
								// Starts the whole sequence again: fetch the length, preallocate,
								// and split into ranges.
								getGameApkInfo(apkUrl);
								return;
							}
						}
					}
				}catch(Exception ex){
					// Reached when the completion block throws, for example if unregisterReceiver
					// rejects a receiver that is not registered; the file is still recorded and
					// hash-checked.
					FileUtil.recordApkIsDownloaded(fileName);
					String downloadFileMd5 = FileUtil
							.getMd5ByFile(new File(downloadPath, fileName));
					if (fileMd5.equalsIgnoreCase(downloadFileMd5)) {
						if (listener != null) {
							UIThreadUtil.runRunable(mContext, new Runnable() {
								
								@Override
								public void run() {
									listener.onDownloadSuccess(path,fileName);
								}
							});
							
						}
						return;
					} else {
						LogUtil.e("md5不同----Exception");
						FileUtil.deleteAllFilesOfDir(new File(downloadPath));
						getGameApkInfo(apkUrl);
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e("exception --------------false");
				if (listener != null) {
					// Unlike success and progress, errors are delivered on the download thread
					// rather than posted through UIThreadUtil.
					listener.onError("downloadError", "下载apk失败！");
				}
			}
		}
	}

	/**
	 * CONNECTIVITY_ACTION is sticky, so registering delivers the current state at once; this
	 * counter lets that first broadcast pass without restarting the download.
	 */
	int netReceiverFlag = 0;

	public class ConnNetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {

				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo activeNetInfo = connectivityManager
						.getActiveNetworkInfo();

				// After the first broadcast, each one with an available network refetches the
				// length and restarts every range, which then resume from their progress files.
				if (activeNetInfo != null && activeNetInfo.isAvailable()) {
					activeNetInfo.getTypeName();
					// 首次网络可用只计数，之后的网络恢复才重新开始下载
					if (netReceiverFlag != 0) {
						LogUtil.e("md5不同----ConnNetReceiver");
						getGameApkInfo(apkUrl);
					} else {
						netReceiverFlag++;
					}
				} else {
					return;
				}
			}
		}
	}

	/**
	 * 进度比较
	 * 
	 * @param currentProgress
	 **/
	private void compareCallbackProgress(int currentProgress) {
		// Locale.US gives a '.' decimal separator, so Double.parseDouble can read the string back.
		// Example: 333 of 1000 bytes formats as "33.3" and truncates to 33.
		NumberFormat format = NumberFormat.getInstance(Locale.US);
		format.setMaximumFractionDigits(2);
		String percent = format.format(((double) currentProgress
				/ mSumApkLength) * 100);
		double percentDouble = Double.parseDouble(percent);
		final int intRes = (int) percentDouble;
		// Posts only when the whole percentage changes, which keeps callbacks to at most about 101
		// per run.
		if (listener != null && tempProgress != intRes) {
			tempProgress = intRes;
			UIThreadUtil.runRunable(mContext, new Runnable() {
				
				@Override
				public void run() {
					listener.onCurrentProgress(intRes);
				}
			});

		}

	}

}
