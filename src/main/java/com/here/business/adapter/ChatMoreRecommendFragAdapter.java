/*
 * Backs a two-page pager with fragments that the constructor builds once, each given the hosting
 * activity's intent extras as arguments; getItem returns those same instances instead of creating
 * new ones.
 */
package com.here.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.here.business.ui.messages.ChatMoreRecommendDmContactFragement;
import com.here.business.ui.messages.ChatMoreRecommendMobileContactFragement;

import java.util.ArrayList;

public class ChatMoreRecommendFragAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;
	private FragmentActivity activity;

	public ChatMoreRecommendFragAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
		fragments = new ArrayList<Fragment>();
		fragments.add(new ChatMoreRecommendDmContactFragement(this.activity));
		// The contact fragment is index 0 and the mobile contact fragment is index 1; this order
		// is the page order.
		fragments.get(0).setArguments(activity.getIntent().getExtras());
		fragments.add(new ChatMoreRecommendMobileContactFragement(this.activity));
		fragments.get(1).setArguments(activity.getIntent().getExtras());
	}


	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * Delegates to PagerAdapter's default, which reports positions as unchanged.
	 */
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}


}
