/*
 * Opens the article scrap detail screen for a tapped row of the fragment's list, using that row's
 * adapter id as the tid.
 */
package com.here.business.ui.mine;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.here.business.utils.ActivityLauncher;

// Opens the clicked list item by its id
class ActiveListItemClickListener implements AdapterView.OnItemClickListener
{
	final ActiveListFragement fragment;

	ActiveListItemClickListener(ActiveListFragement fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The id comes from the adapter at the position, not from the id argument, and is cast to
		// int, so ids outside the int range wrap.
		ActivityLauncher.startArticleScrapDetailByTid(fragment.getActivity(),
				(int) ((Adapter) parent.getAdapter()).getItemId(position));
	}
}
