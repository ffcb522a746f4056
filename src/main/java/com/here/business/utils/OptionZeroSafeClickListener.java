/*
 * Click handler that reports index 0 and dismisses the dialog, but only with a non-null callback;
 * otherwise the dialog stays open.
 */
package com.here.business.utils;

import android.app.Dialog;
import android.view.View;

class OptionZeroSafeClickListener implements View.OnClickListener {
	private final CommentSubmitListener2 callback;
	private final Dialog dialog;

	OptionZeroSafeClickListener(CommentSubmitListener2 callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		if (callback != null) {
			callback.onClick(0);
			dialog.dismiss();
		}
	}
}
