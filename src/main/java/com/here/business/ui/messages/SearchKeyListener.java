/*
 * On a down press of Enter or the search key, copies the input text into keyword and runs a new
 * search. Both keys are consumed on up and down events alike; other keys pass through.
 */
package com.here.business.ui.messages;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {

	private final AttFunStarSearchActivity activity;

	SearchKeyListener(final AttFunStarSearchActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_SEARCH:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				activity.keyword = activity.searchInput.getText().toString();
				activity.search(false);
			}
			return true;
		default:				
			return false;
		}
	}
	
	

}
