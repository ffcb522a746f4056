/*
 * Marks the task invoked, lowers the thread to background priority, runs doInBackground with
 * params and returns what postResult gives back.
 */
package com.here.business.task;

class TaskCallable extends WorkerCallable {

	final AsyncTask task;

	TaskCallable(AsyncTask asyncTask) {
		super();
		task=asyncTask;
	}

	public Object call() {
		task.taskInvoked.set(true);
		android.os.Process.setThreadPriority(10);
		return task.postResult(task.doInBackground(super.params));
	}
}
