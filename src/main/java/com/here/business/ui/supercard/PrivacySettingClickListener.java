/*
 * Dialog button handler that opens MinePrivacyActivity with the extra "tag" set to 3 and then
 * dismisses the dialog; the stored owner is not read.
 */
package com.here.business.ui.supercard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.here.business.ui.mine.MinePrivacyActivity;

class PrivacySettingClickListener implements View.OnClickListener {
	final InfoMethod owner;
	private final Activity activity;
	private final Dialog dialog;

	PrivacySettingClickListener(InfoMethod owner, Activity activity,
			Dialog dialog) {
		this.owner = owner;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		activity.startActivity(new Intent(activity, MinePrivacyActivity.class)
				.putExtra("tag", 3));
		dialog.dismiss();
	}
}
