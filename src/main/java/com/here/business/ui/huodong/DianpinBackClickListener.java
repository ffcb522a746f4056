package com.here.business.ui.huodong;

import android.view.View;

class DianpinBackClickListener implements View.OnClickListener {
	final DianpinActivity activity;
	DianpinBackClickListener(DianpinActivity dianpinactivity) {
		activity = dianpinactivity;
	}

	@Override
	public void onClick(View view) {
		// Back always reports RESULT_OK (-1), even when nothing changed.
		activity.setResult(-1);
		activity.finish();
	}
}
