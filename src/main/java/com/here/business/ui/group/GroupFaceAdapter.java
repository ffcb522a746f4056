/*
 * List adapter for group search results that appends one extra row after the data rows. Data rows
 * show the group name and a small avatar looked up by group id. The extra row uses its own layout
 * and binds nothing. getCount, getItemViewType, newView and bindView all rely on the same rule:
 * the extra row sits at the position equal to the data size.
 */
package com.here.business.ui.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.BaseListAdapter;
import com.here.business.avatar.FaceUrls;
import com.here.business.utils.ImageLoadHelper;

import java.util.List;

public class GroupFaceAdapter extends BaseListAdapter {

	public GroupFaceAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public int getItemViewType(int position) {
		// With three results, positions 0 to 2 are type 0 and position 3, the appended row, is
		// type 1.
		if (position == super.getCount())
			return 1;
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View newView(Context context, ViewGroup parent, int position) {
		View view = null;
		switch (getItemViewType(position)) {
		case 1:
			view = LayoutInflater.from(context).inflate(
					R.layout.group_face_search_item2, parent, false);
			break;
		default:
			view = LayoutInflater.from(context).inflate(
					R.layout.group_face_search_item, parent, false);
			break;
		}
		return view;
	}

	@Override
	public void bindView(View view, Context context, int position) {
		if (1 == getItemViewType(position))
			return;
		GroupFaceCreateActivity.ResultDataBean data = getBean(position);
		((TextView) view.findViewById(R.id.face_group_name_1)).setText(data.name);
		ImageLoadHelper.displayImageSafely(FaceUrls.getFaceUrlInFolder(data.id, "s"),
				(ImageView) view.findViewById(R.id.face_group_avatar_1));
	}

	public GroupFaceCreateActivity.ResultDataBean getBean(int position) {
		return (GroupFaceCreateActivity.ResultDataBean) super.getItem(position);
	}

	@Override
	public int getCount() {
		// Adds the extra row to the data count, so an empty list still shows one row.
		return super.getCount() + 1;
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

}
