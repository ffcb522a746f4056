/*
 * Opens the profile of the user in the tapped row and passes along the activity's typeCode.
 */
package com.here.business.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import com.here.business.bean.GaoUsersBean.GaoUsersItem;
import com.here.business.common.Navigator;

class MinePeopleListItemClickListener implements AdapterView.OnItemClickListener
{
	final MinePeopleListActivity activity;

	MinePeopleListItemClickListener(MinePeopleListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter's items must be GaoUsersItem or the cast throws; the uid is made into a
		// string by concatenation.
		GaoUsersItem bean = (GaoUsersItem) parent.getAdapter().getItem(position);
		Navigator.openUserProfile(activity, bean.uid + "", activity.typeCode);
	}
}
