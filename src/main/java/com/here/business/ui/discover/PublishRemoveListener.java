/*
 * Drag-sort remove callback that deletes the item at the given position from the activity's draft
 * content, then refreshes the list adapter.
 */
package com.here.business.ui.discover;

import com.here.business.widget.dragsortlistview.DragSortCallback;

class PublishRemoveListener implements DragSortCallback {

	final PublishActivity activity;

	PublishRemoveListener(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void removeItem(int position) {
		activity.dynamicInfo.content.remove(position);
		activity.adapter.notifyDataSetChanged();
	}

}
