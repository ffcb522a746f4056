/*
 * Drops the activity's dateDialog reference when the dialog is dismissed; cancel is handled by
 * separate listeners that do the same.
 */
package com.here.business.ui.mine;

import android.content.DialogInterface;

class OpportunityDismissListener implements DialogInterface.OnDismissListener
{
	final OpportunityActivity activity;

	OpportunityDismissListener(OpportunityActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		activity.dateDialog = null;
	}
}
