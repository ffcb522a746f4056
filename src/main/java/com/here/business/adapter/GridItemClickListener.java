/*
 * Reports a tap on a comment inside a feed row through the adapter callback as onRangeChanged(row
 * position, tapped item position); for example, item 2 in row 5 gives (5, 2).
 */
package com.here.business.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * 评论列表，列表项点击监听器
 *
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

	final DynamicInfoAdapter adapter;
	
	private final int position;
	
	GridItemClickListener(DynamicInfoAdapter a, int position) {
		this.adapter = a;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (null != adapter.callback) {
			adapter.callback.onRangeChanged(this.position, position);
		}
	}

}
