/*
 * A static three-thread executor; execute hands each Runnable to it.
 */
package com.here.business.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work in arrival order on a small pool; a task waits while all threads are busy.
 */
public class ThreadPoolQueue {

	/**
	 * With three threads, up to three tasks run at once, and later ones wait in the pool's
	 * unbounded queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	public static void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
