/*
 * Reacts to comet connection events: once ready it starts the long-poll on the shared
 * MessageConnection.cometClient, and other events are only logged.
 */
package com.here.business.message;

import com.here.business.utils.Logger;

public class CometCallback implements org.galmeza.CometCallback {

	@Override
	public void onReady() {
		Logger.debug("connection ok");
		MessageConnection.cometClient.startComet();
	}

	@Override
	public void onError(String msg) {
		Logger.debug("DeMaiConnCallback onFail  msg");
	}

	@Override
	public boolean shouldRetry(int times) {
		System.err.println("This is the " + times + "st times.");
		// For example, times 1 and 2 give false, and 3 or more give true.
		return times >= 3;
	}

	@Override
	public void onTimeout() {
		System.err.println("connection has been cut off");
	}

	@Override
	public void onStopped() {
	}

}
