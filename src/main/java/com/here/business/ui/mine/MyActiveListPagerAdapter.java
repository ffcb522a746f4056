/*
 * Supplies the pager's two pages, each a new ActiveListFragement whose arguments carry a type and
 * the activity's uid.
 */
package com.here.business.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

// Viewpager adapter to hold pager UI items
class MyActiveListPagerAdapter extends FragmentStatePagerAdapter
{
	final MyActiveListActivity activity;

	public MyActiveListPagerAdapter(MyActiveListActivity activity,
			FragmentManager fm)
	{
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		// The count is fixed at two, matching the two tab buttons that switch between pages 0 and
		// 1.
		return 2;
	}

	@Override
	public Fragment getItem(int position)
	{
		Bundle bundle = new Bundle();
		ActiveListFragement frag = new ActiveListFragement();
		// type is the position plus one, so page 0 gets type 1 and page 1 gets type 2; every call
		// builds a new fragment.
		bundle.putInt("type", position + 1);
		bundle.putString("uid", activity.uid);
		frag.setArguments(bundle);
		return frag;
	}
}
