/*
 * Callback interface that reports a count and current position, plus a flag named updateProgress.
 */
package com.here.business.task.afinal;

public interface EntityCallBack {
	void callBack(long count, long current, boolean updateProgress);
}
