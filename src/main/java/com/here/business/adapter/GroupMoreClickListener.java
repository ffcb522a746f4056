/*
 * Expands or collapses one group's child grid. It flips the child adapter's state first, so the
 * re-fit measures the new cell count, and then sets the expand icon from the new state.
 */
package com.here.business.adapter;

import android.view.View;

class GroupMoreClickListener implements View.OnClickListener {
    private final ChildItemAdapter childAdapter;
    private final GroupViewHolder holder;
    final GroupInfoAdapter owner;

    GroupMoreClickListener(GroupInfoAdapter adapter, ChildItemAdapter childAdapter, GroupViewHolder holder) {
        super();
        owner = adapter;
        this.childAdapter = childAdapter;
        this.holder = holder;
    }

    public void onClick(View v) {
        childAdapter.toggleExpanded();
        new ViewLayoutHelper().fitGridToContent(holder.gridView, 2);
        owner.setExpandIcon(holder.expandIcon, childAdapter.expanded);
    }
}
