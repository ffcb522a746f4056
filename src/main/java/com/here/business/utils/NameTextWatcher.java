/*
 * Updates the owning DialogHelper's nameFilled flag after every edit of the name field.
 */
package com.here.business.utils;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps nameFilled current: the sign-up form needs a name. */
class NameTextWatcher implements TextWatcher {
	final DialogHelper owner;

	NameTextWatcher(DialogHelper owner) {
		this.owner = owner;
	}

	public void afterTextChanged(Editable editable) {
		// Every character counts, so a name made only of spaces still sets the flag.
		owner.nameFilled = editable.length() != 0;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
