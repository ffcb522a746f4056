/*
 * Receives the reply to the privacy submission and logs it; a successful reply leads to no further
 * action.
 */
package com.here.business.ui.mine;

import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.Logger;

class PrivacySubmitCallback implements ResultCallback<String>
{
	final PrivacySettingsSubmitter settings;

	PrivacySubmitCallback(PrivacySettingsSubmitter settings)
	{
		this.settings = settings;
	}

	@Override
	public void onResult(String result, boolean isTimeout)
	{
		// The result is logged before the null check, so a null result logs the text null.
		Logger.debugWithTag("ZsxActivity", "--result:" + result);

		if (result != null && !result.equals(""))
		{
			if (result.contains("\"success\":1"))
			{
				// success
			}
		}
	}
}
