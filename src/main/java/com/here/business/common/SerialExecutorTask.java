/*
 * Wraps one task for SerialExecutor, and its finally block starts the next task even when this one
 * throws.
 */
package com.here.business.common;

class SerialExecutorTask implements Runnable {

	private final Runnable runnable;

	final SerialExecutor executor;

	SerialExecutorTask(SerialExecutor executor, Runnable runnable) {
		this.executor = executor;
		this.runnable = runnable;
	}

	@Override
	public void run() {
		try {
			runnable.run();
		} finally {
			executor.scheduleNext();
		}
	}
}
