/*
 * Strips every newline and space from an EditText as the user types.
 */
package com.here.business.ui.supercard;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextTrimWatcher implements TextWatcher {
	final InfoMethod infoMethod;
	private EditText editText;

	public TextTrimWatcher(InfoMethod infoMethod, EditText text) {
		this.infoMethod = infoMethod;
		editText = text;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String str = s.toString();
		str = str.replaceAll("\n", "");
		str = str.replaceAll(" ", "");
		str = str.trim();
		// Only a changed string is written back. setText fires this watcher again, and the second
		// pass finds nothing to strip, which ends the loop. The cursor moves to the end: "a b\n"
		// becomes "ab" with the cursor at 2.
		if (s.toString().equals(str) == false) {
			editText.setText(str);
			editText.setSelection(str.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
