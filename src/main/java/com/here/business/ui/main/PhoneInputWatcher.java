/*
 * Keeps spaces and newlines out of the account field and enables the login button once the input
 * is long enough for the current mode.
 */
package com.here.business.ui.main;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneInputWatcher implements TextWatcher {
	final LoginActivity activity;

	PhoneInputWatcher(LoginActivity activity) {
		super();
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
		String text = s.toString().replaceAll("\n", "").replaceAll(" ", "")
				.trim();
		if (!s.toString().equals(text)) {
			// Setting the cleaned text fires afterTextChanged again, but that pass finds nothing
			// to strip, so it does not loop. The cursor is moved to the end.
			activity.accountInput.setText(text);
			activity.accountInput.setSelection(text.length());
		}
		if (text != null && text.length() != 0) {
			// Mode 1 accepts any non-empty text; other modes need at least 11 characters. For
			// example, "138 0013 8000" cleans to 11 digits and enables the button. Empty text
			// leaves the button state unchanged.
			if (activity.loginMode == 1
					&& text.length() > 0
					|| (activity.loginMode != 1 && text.length() >= 11)) {
				activity.setLoginButtonEnabled(true);
			} else {
				activity.setLoginButtonEnabled(false);
			}
		}

	}
}
