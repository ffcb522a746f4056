/*
 * Opens the local image picker limited to one image, asks for its result under the given request
 * code plus one, and then dismisses the dialog that held the button.
 */
package com.here.business.ui.supercard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.here.business.ui.common.photo.LocalImageListTableActivity;

class PickImageClickListener implements View.OnClickListener {
	final InfoMethod infoMethod;
	private final Activity activity;
	private final int requestCode;
	private final Dialog dialog;

	PickImageClickListener(InfoMethod infoMethod, Activity activity,
			int requestCode, Dialog dialog) {
		this.infoMethod = infoMethod;
		this.activity = activity;
		this.requestCode = requestCode;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View view) {
		this.infoMethod.canceledOnTouch = true;
		Intent intent2 = new Intent(this.activity,
				LocalImageListTableActivity.class).putExtra(
				"extra_selcount", 1)
				.putExtra("extra_sel_jump_pages", 1);
		// With requestCode 20 the picker's result comes back as 21, so the receiving
		// onActivityResult must match that offset.
		activity.startActivityForResult(intent2, this.requestCode + 1);
		this.dialog.dismiss();
	}
}
