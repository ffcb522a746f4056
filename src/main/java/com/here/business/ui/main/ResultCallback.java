/*
 * Receives a request's result and a flag; ResponseHandler passes true only for replies read from
 * the cache.
 */
package com.here.business.ui.main;

public interface ResultCallback<T> {
	public void onResult(T result, boolean isSuccess);
}
