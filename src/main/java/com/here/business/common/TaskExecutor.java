/*
 * Holds a bounded thread pool and a serial executor layered on it; execute routes work through
 * defaultExecutor, which is the serial executor, so those tasks run one at a time. On a four-core
 * device the pool keeps 5 threads and adds up to 4 more only once 128 tasks are queued. Extra
 * threads idle for 1 second end. With all 9 threads busy and the queue full, further work gets
 * RejectedExecutionException.
 */
package com.here.business.common;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class TaskExecutor {

	/***
	 * CPU个数
	 */
	private static final int sCoreThreadCount = Runtime.getRuntime().availableProcessors();
	/***
	 * 池中所保存的线程数
	 */
	private static final int CORE_POOL_SIZE = sCoreThreadCount + 1;
	/***
	 * 池中允许的最大的线程数
	 */
	private static final int MAX_POOL_SIZE = sCoreThreadCount * 2 + 1;
	/***
	 * 保活时间
	 */
	private static final long KEEP_ALIVE_TIME = 1;
	/***
	 * 缓存队列
	 */
	private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
			new LinkedBlockingQueue<Runnable>(128);

	/***
	 * 线程工厂
	 */
	private static final ThreadFactory SEND_THREAD_FACTORY= new DefaultThreadFactory();

	/***
	 * 线程池
	 */
	public static final Executor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
			KEEP_ALIVE_TIME, TimeUnit.SECONDS, POOL_WORK_QUEUE, SEND_THREAD_FACTORY);

	/***
	 * 串行执行器
	 */
	public static final Executor serialExecutor = new SerialExecutor();

	private static volatile Executor defaultExecutor;
	static{
		// Assigned once in this static block; volatile makes the value visible to every thread
		// that calls execute.
		defaultExecutor = serialExecutor;
	}

	public static void execute(Runnable runnable){
		defaultExecutor.execute(runnable);
	}
	
}
