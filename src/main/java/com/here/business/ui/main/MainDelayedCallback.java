/*
 * Screen-state listener for MainActivity: screen-on does nothing, and each screen-off posts a
 * ScreenKeyRunnable to the activity's handler.
 */
package com.here.business.ui.main;

import com.here.business.task.ScreenStateListener;

class MainDelayedCallback implements ScreenStateListener {
	final MainActivity activity;
	
	MainDelayedCallback(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onScreenOn() {}

	@Override
	public void onScreenOff() {
		// Every screen-off posts a new runnable with a 2000 ms delay; earlier ones stay queued.
		activity.handler.postDelayed(new ScreenKeyRunnable(this), 2000L);
	}
}
