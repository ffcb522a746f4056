/*
 * Callback used by FragmentResponseHandler; it receives a cleaned response or null, with a flag
 * that is true only for cached replies.
 */
package com.here.business.ui.main;

public interface StringResultCallback<T> {
	public void onResult(T result, boolean isSuccess);
}
