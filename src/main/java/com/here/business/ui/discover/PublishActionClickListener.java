package com.here.business.ui.discover;

import android.view.View;

import com.here.business.R;

class PublishActionClickListener implements View.OnClickListener {

	final PublishActivity activity;

	PublishActionClickListener(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The dialog's accept button ("预览发布") publishes and does not close here; its cancel
		// button just finishes the activity.
		case R.id.btn_accept:
			activity.publish();
			break;
		default:
			activity.finish();
		}
	}

}
