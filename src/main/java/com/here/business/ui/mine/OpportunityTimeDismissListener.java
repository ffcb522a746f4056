/*
 * Drops the activity's dateDialog reference when the time dialog is dismissed.
 */
package com.here.business.ui.mine;

import android.content.DialogInterface;

class OpportunityTimeDismissListener implements DialogInterface.OnDismissListener
{
	final OpportunityActivity activity;

	OpportunityTimeDismissListener(OpportunityActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		activity.dateDialog = null;
	}
}
