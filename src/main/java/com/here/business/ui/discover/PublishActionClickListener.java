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
		// The title action publishes and does not close here; any other view just finishes the
		// activity.
		case R.id.rl_custom_title_action:
			activity.publish();
			break;
		default:
			activity.finish();
		}
	}

}
