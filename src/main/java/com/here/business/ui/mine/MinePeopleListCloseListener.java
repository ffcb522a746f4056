/*
 * Closes the people list activity when the view it is attached to is clicked.
 */
package com.here.business.ui.mine;

import android.view.View;

class MinePeopleListCloseListener implements View.OnClickListener
{
	final MinePeopleListActivity activity;

	MinePeopleListCloseListener(MinePeopleListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
