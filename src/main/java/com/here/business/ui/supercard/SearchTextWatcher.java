/*
 * Android calls afterTextChanged once each edit has been applied, and that callback alone sets the
 * clear view's visibility from the field's current length; the other two TextWatcher callbacks do
 * nothing.
 */
package com.here.business.ui.supercard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of a search field while the field holds text, and hides it when the
 * field is empty.
 */
public class SearchTextWatcher implements TextWatcher {
	final InfoMethod infoMethod;
	private final View clearView;

	public SearchTextWatcher(InfoMethod infoMethod, View clearView) {
		this.infoMethod = infoMethod;
		this.clearView = clearView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE, so the clear view also gives up its layout space when the
		// field is emptied; a single character is enough to make it VISIBLE again.
		clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
