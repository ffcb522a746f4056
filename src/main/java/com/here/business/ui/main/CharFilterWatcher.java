/*
 * Cleans a profile field while it is typed and refreshes the submit button after every change.
 */
package com.here.business.ui.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**资料输入框文本监听器: drops line breaks and invalid characters (and spaces in the name, field 0), then
 * updates the submit button*/
class CharFilterWatcher implements TextWatcher {
	final LoginCollectInfoActivity activity;
	private final EditText editText;
	private final int field;

	CharFilterWatcher(LoginCollectInfoActivity activity, EditText editText, int field) {
		this.activity = activity;
		this.editText = editText;
		this.field = field;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().replaceAll("\n", "");
		if (field == 0) {
			text = text.replaceAll(" ", "");
		}
		text = LoginInputPwdActivity.filterInvalidChars(text);
		// The text is set back only when cleaning changed it. setText triggers this watcher again,
		// and that second pass finds nothing to change, which stops the loop. The cursor goes to
		// the end; for example, pasting "a\nb" leaves "ab" with the cursor after b.
		if (!s.toString().equals(text)) {
			editText.setText(text);
			editText.setSelection(text.length());
		}
		activity.updateSubmitButton();
	}
}
