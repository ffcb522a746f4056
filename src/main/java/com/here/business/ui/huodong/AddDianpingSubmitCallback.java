/*
 * Handles the reply to an AddDianpingActivity submission. It hides the progress dialog, then
 * either shows a success string and closes, or shows a failure string and stays open.
 */
package com.here.business.ui.huodong;

import com.here.business.R;
import com.here.business.common.Navigator;
import com.here.business.ui.main.ResultCallback;

class AddDianpingSubmitCallback implements ResultCallback<String> {
	final AddDianpingActivity activity;

	AddDianpingSubmitCallback(AddDianpingActivity addDianpingActivity) {
		activity = addDianpingActivity;
	}

	@Override
	public void onResult(String s, boolean flag) {
		activity.dismissProgressDialog();
		// Success is a raw substring test on the response, so null or any other text counts as
		// failure.
		if (s != null && s.contains("\"success\":1")) {
			Navigator.showToastResource(activity.context, R.string.string_7f0b0161);
			activity.finish();
		} else {
			Navigator.showToastResource(activity.context, R.string.string_7f0b0162);
		}
	}
}
