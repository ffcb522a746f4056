/*
 * Click handler bound to one option index; each option view gets its own instance sharing the same
 * callback and dialog.
 */
package com.here.business.utils;

import android.app.Dialog;
import android.view.View;

/** Reports its option number to the callback, then closes the dialog. */
class OptionIndexClickListener implements View.OnClickListener {
	private final CommentSubmitListener2 callback;
	private final Dialog dialog;
	private final int option;

	OptionIndexClickListener(CommentSubmitListener2 callback, Dialog dialog, int option) {
		this.callback = callback;
		this.dialog = dialog;
		this.option = option;
	}

	public void onClick(View view) {
		// The callback runs before dismiss, while the dialog is still showing.
		callback.onClick(option);
		dialog.dismiss();
	}
}
