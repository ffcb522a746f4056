package com.here.business.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.here.business.AppManager;
import com.here.business.R;

/**
 * {@link DialogInterface.OnClickListener} that lets the user send the given
 * content by e-mail and then hands control to {@link AppManager}.
 */
class FeedbackEmailClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final String content;

	FeedbackEmailClickListener(final Context context,
	    final String content) {
		this.context = context;
		this.content = content;
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Dismisses first, then opens the chooser, then restarts the app right away without
		// waiting for the mail to be sent.
		dialog.dismiss();
		// Send e-mail with information
		final Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to mail-capable apps.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.feedback_email) });
		intent.putExtra(Intent.EXTRA_SUBJECT,
				context.getString(R.string.dialog_feedback_record_email_subject));

		intent.putExtra(Intent.EXTRA_TEXT, content);
		// chooser title
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.string_7f0b0026)));
		AppManager appManager = AppManager.getInstance();
		appManager.restartApp(context);
	}
}
