/*
 * One eagerly created executor sits behind a private constructor, so every caller of getInstance
 * shares the same worker and queue.
 */
package com.here.business.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManagerOrder {

	// 单线程池，任务按提交顺序执行
	private ExecutorService service = Executors.newFixedThreadPool(1);
	private static final ThreadPoolManagerOrder manager = new ThreadPoolManagerOrder();

	private ThreadPoolManagerOrder() {
	}

	public static ThreadPoolManagerOrder getInstance() {
		return manager;
	}

	/**
	 * Returns at once. Because there is one worker, a slow task holds back every task queued after
	 * it.
	 */
	public void addTask(Runnable task) {
		service.execute(task);
	}
}
