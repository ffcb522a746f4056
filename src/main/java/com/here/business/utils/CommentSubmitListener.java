/*
 * Bridges the send button of a comment dialog to a CommentActionListener. On each tap it reads the
 * edit field, trims the text and passes it on with the dialog, which this class never closes.
 */
package com.here.business.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/** The send button of the comment dialog: hands the typed text and the dialog to the caller. */
class CommentSubmitListener implements View.OnClickListener {
	final DialogHelper owner;
	private final EditText editText;
	private final CommentActionListener listener;
	private final Dialog dialog;

	CommentSubmitListener(DialogHelper owner, EditText editText, CommentActionListener listener, Dialog dialog) {
		this.owner = owner;
		this.editText = editText;
		this.listener = listener;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		// Empty or all-space input arrives as "", and every tap sends again, so checks for blank
		// text and repeated taps fall to the listener.
		listener.onCommentSubmit(editText.getText().toString().trim(), dialog);
	}
}
