/*
 * Registers a ScreenStateReceiver for screen on and off between begin and end. The receiver is
 * handed this object and reaches the current listener through the package-private field.
 */
package com.here.business.task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a ScreenStateListener when the screen turns on or off (MainActivity uses it to notice
 * the app going away with the screen).
 */
public class MessagePollTask {

	private final Context context;
	private final ScreenStateReceiver receiver = new ScreenStateReceiver(this);
	/**
	 * Package-private so ScreenStateReceiver can reach it; it is set again on each begin.
	 */
	ScreenStateListener listener;

	public MessagePollTask(Context context) {
		this.context = context;
	}

	public void begin(ScreenStateListener listener) {
		this.listener = listener;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Screen on and off broadcasts reach only receivers registered in code, so this cannot be
		// declared in the manifest.
		context.registerReceiver(receiver, filter);
	}

	public void end() {
		// Must follow begin; unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		context.unregisterReceiver(receiver);
	}
}
