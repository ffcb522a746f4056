/*
 * Drops the activity's dateDialog reference when the time dialog is cancelled.
 */
package com.here.business.ui.mine;

import android.content.DialogInterface;

class OpportunityTimeCancelListener implements DialogInterface.OnCancelListener
{
	final OpportunityActivity activity;

	OpportunityTimeCancelListener(OpportunityActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.dateDialog = null;
	}
}
