/*
 * List adapter for the invite permission choices: each row shows an item title. The row whose id
 * matches the activity's current privilege gets a visible accessory marker.
 */
package com.here.business.ui.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.BaseListAdapter;

import java.util.List;

public class InviteSettingAdapter extends BaseListAdapter {
	final GroupInviteSettingActivity activity;

	public InviteSettingAdapter(GroupInviteSettingActivity activity,
			Context context, List dataList) {
		super(context, dataList);
		this.activity = activity;
	}

	@Override
	public View newView(Context context, ViewGroup parent, int position) {
		return LayoutInflater.from(context).inflate(R.layout.menu_item1_1,
				parent, false);
	}

	@Override
	public void bindView(View view, Context context, int position) {
		final InviteSettingItem item = getItemAt(position);
		((TextView) view.findViewById(R.id.menu_item_title)).setText(item.title);
		// Views are recycled, so visibility is set in both branches; otherwise a reused row could
		// keep a stale marker. With privilege 2, only the item with id 2 shows it.
		if (activity.privilege == item.id) {
			view.findViewById(R.id.menu_item_accessory)
					.setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.menu_item_accessory).setVisibility(View.GONE);
		}
	}

	public InviteSettingItem getItemAt(int position) {
		return (InviteSettingItem) super.getItem(position);
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
}
