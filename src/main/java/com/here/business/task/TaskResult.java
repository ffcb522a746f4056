/*
 * Pairs a task with its values, carried as Message.obj to InternalHandler.
 */
package com.here.business.task;

class TaskResult<Data> {

	final AsyncTask task;
	final Data[] data;

	TaskResult(AsyncTask asyncTask, Data... values) {
		super();
		task = asyncTask;
		data = values;
	}
}
