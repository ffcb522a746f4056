/*
 * Runs submitted Runnables one at a time, in submission order, on AsyncTask.THREAD_POOL_EXECUTOR.
 */
package com.here.business.task;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

class SerialExecutor implements Executor {
	final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
	Runnable active;

	protected synchronized void scheduleNext() {
		// active becomes null when the queue is empty, which lets the next execute call start work
		// again.
		if ((active = tasks.poll()) != null)
			AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
	}

	public synchronized void execute(Runnable runnable) {
		tasks.offer(new SerialRunnable(this, runnable));
		if (active == null)
			scheduleNext();
	}

}
