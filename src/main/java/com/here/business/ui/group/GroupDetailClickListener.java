/*
 * Click listener that asks GroupDetailActivity to quit the group, whichever view it is attached
 * to.
 */
package com.here.business.ui.group;

import android.view.View;
import android.view.View.OnClickListener;

class GroupDetailClickListener implements OnClickListener {
	
	final GroupDetailActivity activity;
	GroupDetailClickListener(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.quitGroup();
	}

}
