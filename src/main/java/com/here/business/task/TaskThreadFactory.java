/*
 * Creates threads named AsyncTask #1, #2 and so on; the atomic counter keeps the numbers unique
 * when threads are made concurrently.
 */
package com.here.business.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory implements ThreadFactory {
	private final AtomicInteger threadNumber = new AtomicInteger(1);

	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, (new StringBuilder()).append("AsyncTask #").append(threadNumber.getAndIncrement()).toString());
	}
}
