/*
 * Runnable that applies a badge count to a TextView and to BadgeUtils; ChatUtils.setBadgeCount
 * posts it to the UI thread when called from another thread.
 */
package com.here.business.utils;

import android.view.View;
import android.widget.TextView;

class BadgeUpdater implements Runnable {
	private final int count;
	private final TextView badgeView;

	BadgeUpdater(int count, TextView badgeView) {
		this.count = count;
		this.badgeView = badgeView;
	}

	@Override
	public void run() {
		if (count <= 0) {
			badgeView.setVisibility(View.GONE);
		} else if (count >= 99) {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText("99+");
		} else {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText(String.valueOf(count));
		}

		/* 设置计数 */
		int showCount = count > 99 ? 99 : count;
		// Capped at 99, so a count of 150 shows "99+" and stores "99".
		BadgeUtils.setBadgeCount(String.valueOf(showCount));
	}
}
