/*
 * Keeps DialogHelper's positionFilled flag in step with the fourth box of the sign-up form. When
 * the checked string contains 职位, the flag is true only while the box is non-empty; otherwise
 * every edit sets it true.
 */
package com.here.business.utils;

import android.text.Editable;
import android.text.TextWatcher;

class PositionTextWatcher implements TextWatcher {
	final DialogHelper owner;
	private final String position;

	PositionTextWatcher(DialogHelper dh, String position) {
		this.owner = dh;
		this.position = position;
	}

	public void afterTextChanged(Editable editable) {
		if (this.position.contains("职位")) {
			owner.positionFilled = editable.length() != 0;
		} else {
			owner.positionFilled = true;
		}
	}

	public void beforeTextChanged(CharSequence charSequence, int i, int j,
                                  int k) {
	}

	public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
	}
}
