/*
 * Lets the drag-sort list drop an entry: the given index is removed from the activity's
 * dynamicInfo content, then the content adapter is notified to redraw.
 */
package com.here.business.ui.mine;

import com.here.business.widget.dragsortlistview.DragSortCallback;

// Delete item from list if dragged
class OpportunityDragRemoveListener implements DragSortCallback
{
	final OpportunityActivity activity;

	OpportunityDragRemoveListener(OpportunityActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void removeItem(int index)
	{
		activity.dynamicInfo.content.remove(index);
		activity.contentAdapter.notifyDataSetChanged();
	}
}
