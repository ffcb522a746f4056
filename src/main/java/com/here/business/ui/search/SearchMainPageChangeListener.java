/*
 * Drives banner auto-scrolling: each scroll callback works out the next page and restarts a
 * 3-second timer task that will move there.
 */
package com.here.business.ui.search;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class SearchMainPageChangeListener implements OnPageChangeListener {
	final SearchMainFragment fragment;
	SearchMainPageChangeListener(SearchMainFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (this.fragment.bannerCount > 0) {
			// Wraps back to the first banner: with 3 banners, position 2 gives (2+1)%3 = 0.
			this.fragment.currentItem = (position + 1) % this.fragment.bannerCount;
			if (this.fragment.autoScrollTask != null) {
				this.fragment.autoScrollTask.cancel();
			}
			// A new task is needed each time because a cancelled TimerTask cannot be scheduled
			// again.
			this.fragment.autoScrollTask = new AutoScrollTask(this.fragment);
			this.fragment.timer.schedule(this.fragment.autoScrollTask, 3000);
		}
	}

	@Override
	public void onPageSelected(int position) {
	}
};
