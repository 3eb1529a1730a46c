// Stand-in for the host platform.
package kd.sihc.soebs.business.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SIHCThreadExecutor {
	private static final ExecutorService POOL = Executors.newCachedThreadPool(task -> {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		return thread;
	});

	public static <T> Future<T> submit(Callable<T> task, SIHCUnifiedTaskTypeEnum taskType) { return POOL.submit(task); }
}
