/*
 * Handles clicks on the opportunity form's submit button and on any other view it is attached to.
 */
package com.here.business.ui.mine;

import android.view.View;

import com.here.business.R;

// Saves the current content before closing when submit is clicked
class OpportunityClickListener implements View.OnClickListener
{
	final OpportunityActivity activity;

	OpportunityClickListener(OpportunityActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.share_button_submit:
				// syncApplyForm is called before saveBackup, which receives dynamicInfo; other
				// views close without saving.
				activity.syncApplyForm();
				OpportunityActivity
						.saveBackup(activity, activity.dynamicInfo);
				activity.finish();
				break;
			default:
				activity.finish();
				break;
		}
	}
}
