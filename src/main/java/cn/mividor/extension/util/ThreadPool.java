/*
 * A lazily created process-wide singleton around a cached thread pool. The synchronized getter
 * keeps it to one instance; execute runs each task on an idle thread or a new one, with no limit
 * on thread count.
 */
package cn.mividor.extension.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
	private static ThreadPool threadPool;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static synchronized ThreadPool getThreadPool() {
		if (threadPool == null) {
			threadPool = new ThreadPool();
		}
		return threadPool;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
