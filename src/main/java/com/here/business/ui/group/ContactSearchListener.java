/*
 * Runs a contact search when the user submits the search field: the trimmed text becomes the
 * activity's keyword and contacts are reloaded.
 */
package com.here.business.ui.group;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ContactSearchListener implements TextView.OnEditorActionListener {
	final SelectContactActivity activity;

	ContactSearchListener(SelectContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// A null event covers soft keyboard actions, while a hardware Enter fires on key-up only,
		// so one press gives one search rather than two.
		if ((event == null || event.getAction() == KeyEvent.ACTION_UP)
				&& (actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_SEARCH)) {

			activity.keyword = activity.searchEdit.getText().toString().trim();
			activity.loadContacts(false);

			return true;
		}
		return false;
	}
}
