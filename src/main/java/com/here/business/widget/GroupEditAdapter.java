/*
 * Adapts a group's member list to avatar-and-name cells, adding add and delete button cells when
 * editable. getCount sets the cell count and getItemViewType derives the button positions from it,
 * so both depend on the editable flag and the list size; bindView fills each cell by type. Delete
 * mode shows a marker on member cells.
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

class GroupEditAdapter extends BaseListAdapter<GroupInfoStaticsChild> {
	private LayoutInflater inflater;
	private boolean deleteMode = false;
	private boolean editable = false;

	public GroupEditAdapter(Context context, List<GroupInfoStaticsChild> items) {
		super(context, items);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View newView(Context context, ViewGroup parent, int position) {
		return this.inflater.inflate(R.layout.layout_group_edit_item, null);
	}

	@Override
	public void bindView(View view, Context context, int position) {
		switch (getItemViewType(position)) {
		case 0:
			GroupInfoStaticsChild item = getItem(position);

			((TextView) view.findViewById(R.id.txtName)).setText(item.name);

			ImageLoadHelper.displayImage(
					FaceUrls.getFaceUrlInFolder(item.uid + "", "s"),
					(ImageView) view.findViewById(R.id.imgIcon));

			if (this.deleteMode)
				view.findViewById(R.id.imgDelete).setVisibility(View.VISIBLE);
			else {
				view.findViewById(R.id.imgDelete).setVisibility(View.GONE);
			}
			break;
		case 1:
			((TextView) view.findViewById(R.id.txtName)).setText("添加");
			((ImageView) view.findViewById(R.id.imgIcon))
					.setImageResource(R.drawable.v375_group_add_button);
			view.findViewById(R.id.imgDelete).setVisibility(View.GONE);
			break;
		case 2:
			((TextView) view.findViewById(R.id.txtName)).setText("删除");
			((ImageView) view.findViewById(R.id.imgIcon))
					.setImageResource(R.drawable.v375_group_delete_button);
			view.findViewById(R.id.imgDelete).setVisibility(View.GONE);
		}
	}

	/**
	 * Does not notify observers, so the new count appears only on a later refresh.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setDeleteMode(boolean deleteMode) {
		// Ignored while not editable, leaving deleteMode unchanged.
		if (!this.editable) {
			return;
		}
		this.deleteMode = deleteMode;
		notifyDataSetChanged();
	}

	public boolean isDeleteMode() {
		return this.deleteMode;
	}

	@Override
	public int getCount() {
		int length = 0;
		if (this.editable) {
			// up to 8 members plus the add and delete buttons
			if ((this.items == null) || (this.items.size() <= 0))
				length = 0;
			else if (this.items.size() > 8)
				length = 10;
			else {
				// 5 members give 7 cells: positions 0-4 are members, 5 is add, 6 is delete.
				length = this.items.size() + 2;
			}
		} else {
			// Read-only mode shows at most 9 members and no buttons; an empty or null list gives 0
			// cells in either mode.
			if ((this.items == null) || (this.items.size() <= 0))
				length = 0;
			else if (this.items.size() > 9)
				length = 9;
			else {
				length = this.items.size();
			}
		}

		return length;
	}

	@Override
	public int getItemViewType(int position) {
		int typeValue = 0;

		if (this.editable)
			if (position == getCount() - 2) {
				// With more than 8 members the count is 10, so position 8 stays a member cell and
				// only delete is added at 9; 12 members show members 0-8 then delete.
				if ((this.items == null) || (this.items.size() > 8))
					typeValue = 0;
				else {
					typeValue = 1;
				}
			} else if (position == getCount() - 1) {
				typeValue = 2;
			}
		return typeValue;
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed every type getItemViewType returns, which are 0 to 2.
		return 5;
	}
}
