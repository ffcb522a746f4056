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
		// The dialog's accept button ("保存") copies the title into the draft and saves it, then
		// closes; its cancel button closes without saving.
		case R.id.btn_accept:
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
