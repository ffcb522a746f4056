/*
 * Click handler that opens EditTravelItemActivity for result with request code 11, passing from=6
 * and the third element of ids as the uid string.
 */
package com.here.business.ui.supercard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.here.business.ui.supercard.edit.EditTravelItemActivity;

class EditTravelClickListener implements View.OnClickListener {
	final InfoMethod owner;
	private final Activity activity;
	private final int[] ids;

	EditTravelClickListener(InfoMethod owner, Activity activity, int[] ids) {
		this.owner = owner;
		this.activity = activity;
		this.ids = ids;
	}

	@Override
	public void onClick(View v) {
		// ids must hold at least three entries, or the indexing throws.
		activity.startActivityForResult(
				new Intent(activity, EditTravelItemActivity.class).putExtra(
						"from", 6).putExtra("uid", ids[2] + ""), 11);
	}
}
