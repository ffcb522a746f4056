/*
 * Timer task that gets the input method manager from the search field's context and asks it to
 * show the soft keyboard for that field, with no flags.
 */
package com.here.business.ui.messages;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final AttMessageSearchActivity activity;
	
	ShowKeyboardTask(AttMessageSearchActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.searchInput
				.getContext().getSystemService(
						AttMessageSearchActivity.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.searchInput, 0);
	}
	
}
