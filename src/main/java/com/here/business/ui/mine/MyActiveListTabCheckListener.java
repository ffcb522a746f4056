/*
 * Keeps a two-tab header in step with a ViewPager. When a button in the radio group is checked,
 * the chosen tab's text and underline take first_tab_text_select, the other tab's text takes
 * first_tab_text_get and its underline line_view_green, and the pager moves to the matching page.
 */
package com.here.business.ui.mine;

import android.widget.RadioGroup;

import com.here.business.R;

// Tab layout group listener to handle tab UI
class MyActiveListTabCheckListener implements RadioGroup.OnCheckedChangeListener
{
	final MyActiveListActivity activity;

	MyActiveListTabCheckListener(MyActiveListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// A checked id other than the two tab ids matches no case, so colours and page stay
		// unchanged.
		switch (checkedId)
		{
			case R.id.my_active_list_tab_first:
				activity.tabFirst.setTextColor(activity.getResources()
						.getColor(R.color.first_tab_text_select));
				activity.tabSecond.setTextColor(activity.getResources()
						.getColor(R.color.first_tab_text_get));

				activity.findViewById(R.id.line_view_first)
						.setBackgroundColor(
								activity.getResources().getColor(
										R.color.first_tab_text_select));
				activity.findViewById(R.id.line_view_second)
						.setBackgroundColor(
								activity.getResources().getColor(
										R.color.line_view_green));
				// Page 0 pairs with the first tab and page 1 with the second, so reordering the
				// pager's pages means changing these indices too.
				activity.viewPager.setCurrentItem(0);
				break;
			// Same steps as the first case with the two colour roles swapped.
			case R.id.my_active_list_tab_second:
				activity.tabFirst.setTextColor(activity.getResources()
						.getColor(R.color.first_tab_text_get));
				activity.tabSecond.setTextColor(activity.getResources()
						.getColor(R.color.first_tab_text_select));

				activity.findViewById(R.id.line_view_first)
						.setBackgroundColor(
								activity.getResources().getColor(
										R.color.line_view_green));
				activity.findViewById(R.id.line_view_second)
						.setBackgroundColor(
								activity.getResources().getColor(
										R.color.first_tab_text_select));

				activity.viewPager.setCurrentItem(1);
				break;
		}
	}
}
