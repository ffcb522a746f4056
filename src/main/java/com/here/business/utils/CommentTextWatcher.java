/*
 * After every edit, updates a counter view with the space left, computed as 500 minus the current
 * length and shown in blue through Html.fromHtml.
 */
package com.here.business.utils;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.TextView;

/** Shows how many of the comment's 500 characters are left. */
class CommentTextWatcher implements TextWatcher {
	final DialogHelper owner;
	private final TextView countView;

	CommentTextWatcher(DialogHelper owner, TextView countView) {
		this.owner = owner;
		this.countView = countView;
	}

	public void afterTextChanged(Editable editable) {
		// The length counts UTF-16 chars, so an emoji of two chars uses two; 120 chars typed shows
		// 380.
		countView.setText(Html.fromHtml("还可输入<font color=\"#3987d5\">" + (500 - editable.length()) + "</font>个字"));
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
