/*
 * Sends a click to DianpinAdapter's listener with the position captured when the row was bound,
 * and does nothing when the listener is null.
 */
package com.here.business.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
	final DianpinAdapter adapter;
	private final int position;

	PositionClickListener(DianpinAdapter dianpinAdapter, int position) {
	    this.adapter = dianpinAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onClick(position);
		}
	}
}
