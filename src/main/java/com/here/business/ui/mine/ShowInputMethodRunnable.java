/*
 * A Runnable that opens the soft keyboard for LocationSearchActivity's searchInput.
 */
package com.here.business.ui.mine;

class ShowInputMethodRunnable implements Runnable {
	final LocationSearchActivity activity;

	ShowInputMethodRunnable(LocationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.showInputMethod(this.activity.searchInput);
	}
}
