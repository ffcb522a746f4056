/*
 * Turns edits in SelectContactActivity's search box into a new contact load, writing the trimmed
 * text into the activity's keyword field.
 */
package com.here.business.ui.group;

import android.text.Editable;
import android.text.TextWatcher;

class ContactSearchWatcher implements TextWatcher {
	final SelectContactActivity activity;

	ContactSearchWatcher(SelectContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each change searches again from the first page with the trimmed text.
		String text = s.toString().trim();
		// An edit that only adds or removes surrounding spaces, or retypes the same text, trims to
		// the current keyword and starts no reload.
		if (!text.equals(activity.keyword)) {
			activity.keyword = text;
			activity.loadContacts(false);
		}
	}
}
