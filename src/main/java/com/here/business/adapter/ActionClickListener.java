/*
 * Forwards a tap on a feed row's tag area to the adapter's callback as onCommentsAttached, passing
 * the row position together with that row's comment list and comment adapter.
 */
package com.here.business.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final DynamicInfoAdapter adapter;
	
	private final int position;
	
	private final DynamicViewHolder holder;
	
	ActionClickListener(DynamicInfoAdapter adapter, int position, DynamicViewHolder holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		// The callback is read at tap time; with none set, the tap does nothing.
		if(null != adapter.callback){
			adapter.callback.onCommentsAttached(position, holder.commentList, holder.commentAdapter);
		}
	}

}
