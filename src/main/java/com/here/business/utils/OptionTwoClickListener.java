/*
 * Click handler that reports option index 2 to the CommentSubmitListener2 and then dismisses the
 * dialog; the callback must be non-null.
 */
package com.here.business.utils;

import android.app.Dialog;
import android.view.View;

class OptionTwoClickListener implements View.OnClickListener {
	private final CommentSubmitListener2 callback;
	private final Dialog dialog;

	OptionTwoClickListener(CommentSubmitListener2 callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		callback.onClick(2);
		dialog.dismiss();
	}
}
