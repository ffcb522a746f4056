/*
 * Fills the header's nct_text_view with contact text. doInBackground looks up local contact names
 * for the card's mobile and othermobile numbers. onPostExecute then adds a note-name line on the
 * UI thread.
 */
package com.here.business.ui.supercard;

import android.os.AsyncTask;
import android.widget.TextView;

import com.here.business.R;

class ContactInfoTask extends AsyncTask<String, Void, String> {
	final SuperCardActivity activity;

	ContactInfoTask(SuperCardActivity activity) {
		this.activity = activity;
	}

	protected String buildContactText(String... arg0) {
		String text = "";
		String mobile = activity.getContactNameByMobile(activity.cardInfo.mobile);
		String otherMobile = activity
				.getContactNameByMobile(activity.cardInfo.othermobile);
		// A number is included only when a contact name was found, as telephone label, name, dash
		// and number; two entries are joined with no separator.
		if (mobile != null) {
			text += "" + activity.getString(R.string.telephone);
			text += mobile + "-" + activity.cardInfo.mobile;
		}
		
		if (otherMobile != null) {
			text += "" + activity.getString(R.string.telephone);
			text += otherMobile + "-" + activity.cardInfo.othermobile;
		}
		
		return text;
	}

	protected void showContactText(String text) {
		super.onPostExecute(text);

		// A null result becomes empty text, and the click listener is attached only when the
		// result is not null.
		if(text == null) {
			text = "";
		}
		else {
			activity.headerView.findViewById(R.id.nct_text_view).setOnClickListener(activity);
		}
		
		// Without a valid notename the whole text is cleared, which also drops any contact names
		// found in the background.
		if (InfoMethod.isValidText(activity.cardInfo.notename)) {
			text += "\n"+ String.format(activity.getString(R.string.contact_into_format), activity.cardInfo.notename);
		} else {
			text = "";
		}

		((TextView) activity.headerView.findViewById(R.id.nct_text_view))
				.setText(text);
	}

	@Override
	protected String doInBackground(String... params) {
		return buildContactText(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showContactText(result);
	}
}
