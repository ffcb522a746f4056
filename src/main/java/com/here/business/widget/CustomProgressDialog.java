/*
 * A loading dialog showing a centered spinner layout; it can only be made through createDialog,
 * which also fixes how it can be dismissed.
 */
package com.here.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.here.business.R;

/**
 * The screens' "loading" dialog: a spinner in the middle of the screen.
 */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context) {
		super(context, R.style.CustomDialog);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return createDialog(context, true);
	}

	/** With holdBack false the back key (not a touch outside) closes the dialog. */
	public static CustomProgressDialog createDialog(Context context, boolean holdBack) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setContentView(R.layout.customprogressdialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// holdBack true, which the one-argument overload uses, makes the dialog uncancelable so
		// only code can dismiss it; a touch outside never cancels it.
		dialog.setCancelable(!holdBack);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
