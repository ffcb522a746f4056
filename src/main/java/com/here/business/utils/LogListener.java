package com.here.business.utils;

/**
 * When set as Logger.listener, receives the untagged Logger calls in place of android.util.Log.
 */
public interface LogListener {

	public void onDebug(String tag, String msg);

	public void onException(String tag, String msg, Throwable e);
	
	public void onError(String tag, String msg);
	
	public void onInfo(String tag, String msg);

	public void onVerbose(String tag, String msg);
}
