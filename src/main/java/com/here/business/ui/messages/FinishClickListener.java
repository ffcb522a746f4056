/*
 * Closes the search activity on click by calling finish on the activity it was built with.
 */
package com.here.business.ui.messages;

import android.view.View;

class FinishClickListener implements View.OnClickListener{

	final AttMessageSearchActivity activity;
	
	FinishClickListener(AttMessageSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
