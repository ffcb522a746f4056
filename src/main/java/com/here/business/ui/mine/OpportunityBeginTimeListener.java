/*
 * Takes a begin time from a time picker, stores it in the activity's dynamicInfo and refreshes its
 * display.
 */
package com.here.business.ui.mine;

import com.here.business.common.Navigator;
import com.here.business.ui.discover.OnTimeSelectedListener;

// Listener to get the begin time
class OpportunityBeginTimeListener implements OnTimeSelectedListener
{
	final OpportunityActivity activity;

	OpportunityBeginTimeListener(OpportunityActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTimeSelected(long time)
	{
		// Times earlier than now are rejected with a toast and leave begintime unchanged; the time
		// is not compared with endtime here.
		if (System.currentTimeMillis() > time)
		{
			Navigator.showToast(activity, "活动时间安排不正确");
			return;
		}
		activity.dynamicInfo.begintime = time;
		activity.refreshBeginTime();
	}
}
