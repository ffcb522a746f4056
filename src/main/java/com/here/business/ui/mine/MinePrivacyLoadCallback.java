/*
 * Copies the privacy status from a response into the activity, then redraws its checks.
 */
package com.here.business.ui.mine;

import com.here.business.bean.GaoFirstResult.PrivacyStatusResult;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;

class MinePrivacyLoadCallback implements ResultCallback<String>
{
	final MinePrivacyActivity activity;

	MinePrivacyLoadCallback(MinePrivacyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(String result, boolean isTimeout)
	{
		if (result != null && !result.equals(""))
		{
			// Success is found by searching the raw text for the success field equal to 1, before
			// any parsing.
			if (result.contains("\"success\":1"))
			{
				PrivacyStatusResult data = JsonUtils.fromJson(result,
						PrivacyStatusResult.class);
				if (data.options != null)
				{
					// In mode 0 only invite_join_group is copied into invitePrivacy, and in mode 1
					// searchPrivacy is replaced with all the options. setupChecks still runs when
					// options is null or the mode is neither.
					if (activity.mode == 0)
					{
						activity.invitePrivacy.invite_join_group = data.options.invite_join_group;
					}
					else if (activity.mode == 1)
					{
						activity.searchPrivacy = data.options;
					}
				}
				activity.setupChecks();
			}
		}
	}
}
