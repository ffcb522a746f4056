/*
 * Routes clicks on the form's buttons: the submit button publishes, and any other view closes the
 * activity.
 */
package com.here.business.ui.mine;

import android.view.View;

import com.here.business.R;

class OpportunityBackClickListener implements View.OnClickListener
{
	final OpportunityActivity activity;

	OpportunityBackClickListener(OpportunityActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Matching is by view id, so one instance can serve several views.
		switch (v.getId())
		{
			case R.id.share_button_submit:
				activity.publish();
				break;
			default:
				activity.finish();
				break;
		}
	}
}
