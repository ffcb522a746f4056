/*
 * Drops the activity's dateDialog reference when the dialog is cancelled.
 */
package com.here.business.ui.mine;

import android.content.DialogInterface;

class OpportunityCancelListener implements DialogInterface.OnCancelListener
{
	final OpportunityActivity activity;

	OpportunityCancelListener(OpportunityActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.dateDialog = null;
	}
}
