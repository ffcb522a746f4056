/*
 * Click handler that reports option index 1 to the CommentSubmitListener2 and then dismisses the
 * dialog; the callback must be non-null.
 */
package com.here.business.utils;

import android.app.Dialog;
import android.view.View;

class OptionOneClickListener implements View.OnClickListener {
	private final CommentSubmitListener2 callback;
	private final Dialog dialog;

	OptionOneClickListener(CommentSubmitListener2 callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		callback.onClick(1);
		dialog.dismiss();
	}
}
