/*
 * Swallows hardware Enter presses in the modify screen's input by returning true; every other
 * editor action returns false and gets default handling.
 */
package com.here.business.ui.group;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener {
	final GroupModifyActivity activity;

	EnterKeyListener(GroupModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// soft keyboard actions arrive without a key event
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			return true;
		}
		return false;
	}
}
