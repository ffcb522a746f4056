/*
 * Forwards straight to SelectContactActivity and closes itself, so it has no screen of its own;
 * the only choice it makes is whether the starting intent names a circle.
 */
package com.here.business.ui.messages;

import android.content.Intent;
import android.text.TextUtils;

import com.here.business.R;
import com.here.business.ui.group.SelectContactActivity;
import com.here.business.ui.main.BaseActivity;

/**
 * Creates a circle, or with the extra "cid" invites friends into that circle: the friends are
 * picked on SelectContactActivity (type 4 creates with them, type 3 invites them), which then
 * opens the circle's chat.
 */
public class CreateCircleActivity extends BaseActivity {

	@Override
	protected void initView() {
		String cid = getIntent().getStringExtra("cid");
		Intent pick = new Intent(this, SelectContactActivity.class);
		// An empty or missing cid picks the create mode, with an empty array as the friends chosen
		// in advance.
		if (TextUtils.isEmpty(cid)) {
			pick.putExtra("type", 4).putExtra("uids", new String[0]).putExtra("title", getString(R.string.create_circle_chat));
		} else {
			// The cid must be a decimal int string; anything else throws NumberFormatException
			// here.
			pick.putExtra("type", 3).putExtra("cid", Integer.parseInt(cid))
					.putExtra("title", getString(R.string.invite_attention_title));
		}
		startActivity(pick);
		// Finishing keeps this screen off the back stack, so back from the picker returns to
		// whatever opened it.
		finish();
	}
}
