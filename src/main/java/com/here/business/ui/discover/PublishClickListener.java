package com.here.business.ui.discover;

import android.view.View;

import com.here.business.R;

class PublishClickListener implements View.OnClickListener {

	final PublishActivity activity;

	PublishClickListener(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title action copies the title into the draft before saving it, then closes; any
		// other view closes without saving.
		case R.id.rl_custom_title_action:
			activity.syncTitle();
			PublishActivity.saveDraft(activity, activity.dynamicInfo);
			activity.finish();
			break;
		default:
			activity.finish();
			break;
		}
	}

}
