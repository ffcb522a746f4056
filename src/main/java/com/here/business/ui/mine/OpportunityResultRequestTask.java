/*
 * Sends a share request in the background and shows the server's message as a toast when it is
 * done. doInBackground forwards its arguments to requestInBackground, which returns a one-element
 * array, and onSuccess hands that array to showResultMessage.
 */
package com.here.business.ui.mine;

import android.app.Activity;

import com.here.business.common.Navigator;
import com.here.business.dialog.ProgressTask;
import com.here.business.ui.share.ShareRequest;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.Logger;

import org.json.JSONObject;

public class OpportunityResultRequestTask
	extends ProgressTask<String, String[]>
{
	final OpportunityResultActivity resultActivity;

	public OpportunityResultRequestTask(OpportunityResultActivity activity,
			Activity hostActivity, int titleRes, int messageRes)
	{
		super(hostActivity, titleRes, messageRes);
		resultActivity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		showResultMessage((String[]) result);
	}

	public String[] requestInBackground(String... params)
	{
		// If sendShare fails, the exception is logged and result[0] stays null.
		String[] result = new String[1];
		try
		{
			result[0] = ShareRequest.sendShare(params);
		}
		catch (Exception e)
		{
			Logger.errorWithTag("OpportunityResultActivity", e.getMessage());
		}
		return result;
	}

	public void showResultMessage(String[] result)
	{
		try
		{
			// The reply is parsed twice because its result field holds JSON as text. Any failure,
			// including a null result[0], is logged and no toast is shown.
			JSONObject json = new JSONObject(new JSONObject(result[0])
				.getString("result"));
			String msg = JSONUtils.getString(json, "msg", "");
			Navigator.showToast(activity, msg);
		}
		catch (Exception e)
		{
			Logger.errorWithTag("OpportunityResultActivity", e.getMessage());
		}
	}

	@Override
	public Object doInBackground(Object... params)
	{
		return requestInBackground((String[]) params);
	}
}
