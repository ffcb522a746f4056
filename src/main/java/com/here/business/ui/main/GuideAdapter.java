/*
 * Feeds a pager with exactly four guide pages, each a new FirstImg fragment told its index through
 * a "pos" argument.
 */
package com.here.business.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.here.business.widget.FirstImg;

class GuideAdapter extends FragmentStatePagerAdapter {
	public GuideAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int pageNum) {
		Fragment result = new FirstImg();
		Bundle args = new Bundle();
		// pageNum runs from 0 to 3, matching getCount.
		args.putInt("pos", pageNum);
		result.setArguments(args);
		return result;
	}

	// 返回引导页图片的数量
	@Override
	public int getCount() {
		return 4;
	}
}
