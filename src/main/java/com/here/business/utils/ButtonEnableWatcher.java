/*
 * Keeps the submit button's enabled state in step with four filled flags held on the owning
 * DialogHelper. This watcher sets only detailFilled, from the phone field. Each edit recomputes
 * the button from all four flags, so the other three must be current before this fires.
 */
package com.here.business.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Watches the phone field of the sign-up form: keeps detailFilled current and enables the submit
 * button once every required field is filled.
 */
class ButtonEnableWatcher implements TextWatcher {
	final DialogHelper owner;
	private final Button button;

	ButtonEnableWatcher(DialogHelper owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	public void afterTextChanged(Editable editable) {
		// Whitespace counts as filled, since only the length is tested.
		owner.detailFilled = editable.length() != 0;
		button.setEnabled(owner.nameFilled && owner.detailFilled && owner.companyFilled && owner.positionFilled);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
