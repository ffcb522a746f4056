/*
 * Callback base for DownloadFile. DownloadFile posts onStart first, then onLoading after each
 * chunk it writes, then either onSuccess or onFailure. A download ended by stop() gets neither of
 * those last two.
 */
package com.here.business.task.afinal;

/**
 * Hears one download of DownloadFile, on the main thread: start, progress, then success or
 * failure. Each step does nothing unless a subclass overrides it.
 */
public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	/** count is the whole length (-1 when unknown), current what has arrived. */
	public void onLoading(long count, long current) {
	}

	/**
	 * Receives the target file itself, after every byte the server sent has been written to it.
	 */
	public void onSuccess(T t) {
	}

	/** strMsg carries the HTTP status, such as "416" when the file was already complete. */
	public void onFailure(Throwable t, String strMsg) {
	}
}
