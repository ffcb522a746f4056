/*
 * Routes a tap on one tag section to the matching editor screen and sends the current tag list as
 * "list". The type given at construction picks the screen and is also the request code, so the
 * reply reaches the activity's onActivityResult under that same number.
 */
package com.here.business.ui.supercard.fragments;

import android.content.Intent;
import android.view.View;

import com.here.business.ui.haveveins.HaveveinHobbyActivity;
import com.here.business.ui.haveveins.IndustryPostSeledActivity;
import com.here.business.ui.supercard.edit.EditBookActivity;
import com.here.business.ui.supercard.edit.EditHobbyTagsActivity;

import java.util.ArrayList;

class HobbyClickListener implements
		View.OnClickListener {

	final HobbyActivity activity;
	private final int type;
	private final ArrayList tags;
	
	HobbyClickListener(HobbyActivity activity, int type, ArrayList tags){
		this.activity = activity;
		this.type = type;
		this.tags = tags;
	}
	
	@Override
	public void onClick(View v) {
		// Types 1 and 2 share one editor, as do 3 and 4; a type outside 0 to 5 does nothing.
		switch (type) {
		// Only this case sends a fixed "from" of 2 instead of the type itself.
		case 0:
			activity.startActivityForResult(
					new Intent(activity.context,
							HaveveinHobbyActivity.class).putExtra(
							"from", 2).putStringArrayListExtra(
							"list", tags),
					type);
			break;
		case 1:
		case 2:
			activity.startActivityForResult(
					new Intent(activity.context,
							EditBookActivity.class).putExtra(
							"from", type)
							.putStringArrayListExtra("list", tags),
					type);
			break;
		case 3:
		case 4:
			activity.startActivityForResult(
					new Intent(activity.context,
							EditHobbyTagsActivity.class)
							.putExtra("from", type)
							.putStringArrayListExtra("list", tags),
					type);
			break;
		case 5:
			activity.startActivityForResult(
					new Intent(activity.context,
							IndustryPostSeledActivity.class)
							.putExtra("from", type)
							.putStringArrayListExtra("list", tags),
					type);
			break;
		}
	}
}
