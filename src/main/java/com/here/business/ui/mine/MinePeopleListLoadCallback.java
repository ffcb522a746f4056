/*
 * Handles the reply to a people-list load. It stops the progress dialog and the load-more footer,
 * parses the JSON into GaoUsersBean, puts its list into the activity's newItems and calls
 * updateList with the refresh flag held since construction.
 */
package com.here.business.ui.mine;

import android.view.View;

import com.here.business.R;
import com.here.business.bean.GaoUsersBean;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;

class MinePeopleListLoadCallback implements ResultCallback<String>
{
	final MinePeopleListActivity activity;
	private final boolean refresh;

	MinePeopleListLoadCallback(MinePeopleListActivity activity, boolean refresh)
	{
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onResult(String result, boolean isTimeout)
	{
		// Both indicators stop before any check, so they clear even when the result is null or
		// empty and nothing else changes.
		activity.dismissProgressDialog();
		activity.listView.stopLoadMore();
		if (result != null && !result.equals(""))
		{
			GaoUsersBean resultData = JsonUtils.fromJson(result, GaoUsersBean.class);
			if (resultData != null && resultData.list != null)
			{
				activity.newItems = resultData.list;
				activity.updateList(refresh);
			}
			else
			{
				// With skip at 0 a missing list swaps the list view for the no-result layout; any
				// other skip leaves the rows already shown.
				if (activity.skip == 0)
				{
					activity.findViewById(R.id.main_no_result_layout)
							.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			}
		}
	}
}
