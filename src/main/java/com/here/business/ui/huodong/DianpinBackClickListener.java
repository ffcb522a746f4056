/*
 * Click handler for DianpinActivity's back button; it sets RESULT_OK with no data Intent and
 * finishes the activity.
 */
package com.here.business.ui.huodong;

import android.app.Activity;
import android.view.View;

class DianpinBackClickListener implements View.OnClickListener {
	final DianpinActivity activity;
	DianpinBackClickListener(DianpinActivity dianpinactivity) {
		activity = dianpinactivity;
	}

	@Override
	public void onClick(View view) {
		// Back always reports RESULT_OK, even when nothing changed.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
