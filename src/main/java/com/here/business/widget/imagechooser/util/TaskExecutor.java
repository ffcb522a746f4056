/*
 * Starts an AsyncTask on the shared thread-pool executor, so it runs alongside other tasks instead
 * of queuing behind them.
 */
package com.here.business.widget.imagechooser.util;

import android.os.AsyncTask;

/**
 * Runs tasks on the shared pool, side by side rather than one after another.
 */
public class TaskExecutor {

	@SafeVarargs
	public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
