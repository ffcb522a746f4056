/*
 * Closes the dialog on every tap and then, if one was given, forwards the click to the caller's
 * listener.
 */
package com.here.business.utils;

import android.app.Dialog;
import android.view.View;

/**
 * A button of a DialogHelper dialog: closes the dialog, then hands the tapped view to the
 * caller's listener, which tells the buttons apart by id.
 */
class DialogForwardClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final View.OnClickListener listener;

	DialogForwardClickListener(Dialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	public void onClick(View view) {
		// Dismissing first means the listener runs with the dialog already gone, and it may show
		// another dialog.
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(view);
		}
	}
}
