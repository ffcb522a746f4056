/*
 * Adapts a group's member list to avatar-and-name cells that stop at maxCount while collapsed.
 * getCount clips the list and getItemViewType marks the last collapsed slot as type 1, which
 * bindView shows with an add image and the total count while still showing that member's name and
 * face; setExpanded lifts the limit and refreshes.
 */
package com.here.business.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.BaseListAdapter;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.GroupInfo.GroupInfoStaticsChild;
import com.here.business.utils.ImageLoadHelper;

import java.util.List;

class GroupMembersAdapter extends BaseListAdapter<GroupInfoStaticsChild> {
	private LayoutInflater inflater;
	private boolean expanded = false;

	private final int maxCount;

	public GroupMembersAdapter(Context context,
			List<GroupInfoStaticsChild> items, int maxCount) {
		super(context, items);
		this.inflater = LayoutInflater.from(context);
		this.maxCount = maxCount;
	}

	@Override
	public View newView(Context context, ViewGroup parent, int position) {
		return this.inflater.inflate(R.layout.layout_group_member_item, null);
	}

	@Override
	public void bindView(View view, Context context, int position) {
		GroupInfoStaticsChild item = getItem(position);
		switch (getItemViewType(position)) {
		case 0:
			view.findViewById(R.id.imgAdd).setVisibility(View.GONE);
			break;
		case 1:
			view.findViewById(R.id.imgAdd).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.txtCount))
					.setText(super.getCount() + "+");
			break;
		}

		((TextView) view.findViewById(R.id.txtName)).setText(item.name);

		ImageLoadHelper.displayImage(
				FaceUrls.getFaceUrlInFolder(item.uid + "", "s"),
				(ImageView) view.findViewById(R.id.imgIcon));
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		notifyDataSetChanged();
	}

	public boolean isAddButton(int position) {
		return getItemViewType(position) == 1;
	}

	public boolean isExpanded() {
		return this.expanded;
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		if ((!isExpanded()) && (count > this.maxCount))
			return this.maxCount;
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		// With fewer than maxCount members this position is never reached, so no cell gets type 1;
		// with exactly maxCount members the last one does.
		if ((!isExpanded()) && (position == this.maxCount - 1)) {
			return 1;
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}
}
