/*
 * Scroll position listener for the detail screen that only logs the new x, y and over flag; it
 * changes no state.
 */
package com.here.business.ui.huodong;

import android.util.Log;

import com.here.business.widget.ScrollPositionListener;

class ArticleScrollListener implements ScrollPositionListener {
	final DynamicArticlescrapDetailActivity activity;

	ArticleScrollListener(DynamicArticlescrapDetailActivity dynamicarticlescrapdetailactivity) {
		activity = dynamicarticlescrapdetailactivity;
	}

	@Override
	public void onPositionChanged(int x, int y, int oldX, int oldY, boolean over) {
		Log.e("test", (new StringBuilder("x: ")).append(x).append("y: ")
				.append(y).append("over:").append(over).toString());
	}
}
