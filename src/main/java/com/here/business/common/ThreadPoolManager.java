/*
 * A single shared fixed-size executor behind a singleton; addTask hands each Runnable to it to run
 * on a pool thread.
 */
package com.here.business.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool for background tasks that may overlap; ThreadPoolManagerOrder runs them one by
 * one instead.
 */
public class ThreadPoolManager {

	/**
	 * Sized to cores plus one, so 4 cores give 5 threads. More tasks than that wait in the pool's
	 * unbounded queue, and nothing here ever shuts the pool down.
	 */
	private ExecutorService service = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
	/**
	 * Built when the class loads, so getInstance always returns this one object.
	 */
	private static final ThreadPoolManager manager = new ThreadPoolManager();

	private ThreadPoolManager() {
	}

	public static ThreadPoolManager getInstance() {
		return manager;
	}

	public void addTask(Runnable task) {
		service.execute(task);
	}
}
