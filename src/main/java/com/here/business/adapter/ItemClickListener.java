/*
 * Handles taps on the views of a feed row and picks the action by the tapped view's id. Avatar
 * taps open a user card. Comment-header, comment-layout and hot-layout taps go to the adapter
 * callback with the row position. Any other id does nothing.
 */
package com.here.business.adapter;

import android.view.View;

import com.here.business.R;
import com.here.business.bean.DynamicInfo;
import com.here.business.common.Navigator;

class ItemClickListener implements View.OnClickListener {

	final DynamicInfoAdapter adapter;
	
	private final DynamicInfo info;
	
	private final int position;
	
	private final DynamicViewHolder holder;
	
	
	ItemClickListener(DynamicInfoAdapter adapter, DynamicInfo info, DynamicViewHolder holder,
			int position){
		this.adapter = adapter;
		this.info = info;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.avatar_image:
				Navigator.openSuperCardFrom(adapter.context, String.valueOf(info.uid), adapter.imageSize);
				break;
			
			case R.id.repost_avatar_image:
				Navigator.openSuperCardFrom(adapter.context, String.valueOf(info.repost_uid), adapter.imageSize);
				break;
			
			case R.id.comments_header:
				if (null != adapter.callback) {
					adapter.callback.onItemClicked(position);
				}
				break;
			case R.id.comments_layout:
				if (null!=adapter.callback){
					adapter.callback.onItemRemoved(position);
				}
				break;
            case R.id.hot_layout:
				// Flips approval_state so that 0 becomes 1 and any other value becomes 0;
				// approvalText's selected state is updated before the callback is told.
				info.approval_state = info.approval_state == 0 ? 1 : 0;
				holder.approvalText.setSelected(0 != info.approval_state);
				if(null != adapter.callback){
					adapter.callback.onItemSelected(position);
				}
				break;
		}
	}

}
