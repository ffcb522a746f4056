/*
 * Receives the auto-scroll messages; for arg1 2 it moves the banner pager to the fragment's
 * currentItem, and it does nothing while the pager is null.
 */
package com.here.business.ui.search;

import android.os.Handler;
import android.os.Message;

class SearchMainFragmentHandler extends Handler {
	final SearchMainFragment fragment;
	SearchMainFragmentHandler(SearchMainFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 2:
			if (this.fragment.viewPager != null) {
				this.fragment.viewPager.setCurrentItem(this.fragment.currentItem);
			}
			break;

		default:
			break;
		}
	}
}
