/*
 * Dialog button handler that opens LocalImageListTableActivity for result, passing the allowed
 * selection count and a jump-pages value of 1, and then dismisses the dialog.
 */
package com.here.business.ui.supercard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.here.business.ui.common.photo.LocalImageListTableActivity;

class PickImageClickListener2 implements View.OnClickListener {
	final InfoMethod owner;
	private final Activity activity;
	private final int selectCount;
	private final int requestCode;
	private final Dialog dialog;

	PickImageClickListener2(InfoMethod owner, Activity activity,
			int selectCount, int requestCode, Dialog dialog) {
		this.owner = owner;
		this.activity = activity;
		this.selectCount = selectCount;
		this.requestCode = requestCode;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The request code sent is requestCode + 1, so 5 becomes 6, and the result handler has to
		// match the incremented value.
		activity.startActivityForResult(new Intent(activity,
				LocalImageListTableActivity.class).putExtra(
				"extra_selcount", selectCount).putExtra("extra_sel_jump_pages", 1), (requestCode + 1));
		dialog.dismiss();
	}
}
