package com.here.business.ui.mine;

/**
 * When run, calls showInputMethod for the search input field.
 */
class ShowInputMethodRunnable implements Runnable {
	final LocationSearchActivity activity;

	ShowInputMethodRunnable(LocationSearchActivity paramLocationSearchActivity) {
		this.activity = paramLocationSearchActivity;
	}

	@Override
	public void run() {
		this.activity.showInputMethod(this.activity.searchInput);
	}
}
