/*
 * Wraps a Runnable so that its SerialExecutor starts the next queued task afterwards, even when
 * the Runnable throws.
 */
package com.here.business.task;

class SerialRunnable implements Runnable {

	final SerialExecutor executor;
	
    private final Runnable runnable;

	SerialRunnable(SerialExecutor serialExecutor, Runnable runnable) {
		super();
		executor = serialExecutor;
	    this.runnable = runnable;
	}
	
	public void run() {
        try {
            runnable.run();
        } finally {
            executor.scheduleNext();
        }
    }

}
