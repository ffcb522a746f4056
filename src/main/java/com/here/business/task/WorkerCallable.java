/*
 * Callable base holding the params array that TaskCallable passes to doInBackground.
 */
package com.here.business.task;

import java.util.concurrent.Callable;

abstract class WorkerCallable<Params, Result> implements Callable<Result> {

	Params[] params;

	WorkerCallable() {
		super();
	}

}
