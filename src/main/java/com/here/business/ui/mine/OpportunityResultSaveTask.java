/*
 * Runs the result activity's shareOpportunity in the background with the first Boolean argument.
 * The returned value reaches onResult through onSuccess, and onResult does nothing.
 */
package com.here.business.ui.mine;

import android.app.Activity;

import com.here.business.dialog.ProgressTask;

public class OpportunityResultSaveTask extends ProgressTask
{
	final OpportunityResultActivity resultActivity;

	public OpportunityResultSaveTask(OpportunityResultActivity activity,
			Activity hostActivity, int titleRes, int messageRes)
	{
		super(hostActivity, titleRes, messageRes);
		resultActivity = activity;
	}

	public Boolean runInBackground(Boolean... values)
	{
		// values[0] must be present and non-null, or unboxing throws before shareOpportunity runs.
		return (resultActivity.shareOpportunity((values[0]).booleanValue()));
	}

	public void onResult(Boolean result)
	{
	}

	@Override
	public void onSuccess(Object result)
	{
		onResult((Boolean) result);
	}

	@Override
	public Object doInBackground(Object... params)
	{
		return runInBackground((Boolean[]) params);
	}
}
