/*
 * Moves an item of dynamicInfo.content from one index to another when the drag list reports a
 * drop, then refreshes contentAdapter.
 */
package com.here.business.ui.mine;

import com.here.business.ui.discover.PublishActivity.PublishContentInfo;
import com.here.business.widget.dragsortlistview.DragMoveCallback;

// Drag listener when content has updated
class OpportunityDragMoveListener implements DragMoveCallback
{
	final OpportunityActivity activity;

	OpportunityDragMoveListener(OpportunityActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMove(int from, int to)
	{
		if (from != to)
		{
			PublishContentInfo item = activity.dynamicInfo.content.get(from);
			// remove deletes the first equal item, and add then works on the shortened list, so
			// moving 0 to 2 in [a,b,c] gives [b,c,a].
			activity.dynamicInfo.content.remove(item);
			activity.dynamicInfo.content.add(to, item);
			activity.contentAdapter.notifyDataSetChanged();
		}
	}
}
