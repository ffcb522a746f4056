/*
 * After a drag, puts a PublishActivity's content list in the order the drag-sort list shows, then
 * refreshes the adapter.
 */
package com.here.business.ui.discover;

import com.here.business.widget.dragsortlistview.DragMoveCallback;

class DragMoveListener implements DragMoveCallback{
	final PublishActivity activity;

	DragMoveListener(PublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMove(int from, int to) {
		if (from != to) {
			PublishActivity.PublishContentInfo source = activity.dynamicInfo.content.get(from);
			// Because the item is removed first, to indexes the shortened list: moving 0 to 2 in
			// [A,B,C] gives [B,C,A].
			activity.dynamicInfo.content.remove(source);
			activity.dynamicInfo.content.add(to, source);
			activity.adapter.notifyDataSetChanged();
		}
	}
	
}
