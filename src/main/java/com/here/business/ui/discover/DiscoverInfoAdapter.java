/*
 * Shows DiscoverActivity.DiscoverInfoData rows and uses each item's type field as its view type.
 * Types of zero or below get no inflated view and no binding. Other types inflate one shared row
 * layout and set the name, and types 3, 4 and 5 also get a matching logo image.
 */
package com.here.business.ui.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.BaseListAdapter;

import java.util.List;

public class DiscoverInfoAdapter extends BaseListAdapter {
	
	final DiscoverActivity activity;
	
	public DiscoverInfoAdapter(DiscoverActivity activity, Context context, List list) {
		super(context, list);
		this.activity = activity;
	}
	
	@Override
	public View newView(Context context, ViewGroup container, int position) {
		// Returning null here pairs with the early return in bindView for the same type.
		if (getItemViewType(position) == 0)
			return null;
		
		return LayoutInflater.from(context).inflate(R.layout.discover_listitem_discover, container, false);
	}
	
	public DiscoverActivity.DiscoverInfoData getItemData(int position) {
		// The list must hold DiscoverInfoData, or this cast throws ClassCastException.
		return (DiscoverActivity.DiscoverInfoData)super.getItem(position);
	}

	@Override
	public void bindView(View view, Context context, int position) {
		
		if (getItemViewType(position) == 0)
			return;
		
		DiscoverActivity.DiscoverInfoData item = getItemData(position);
		TextView discoverName = (TextView) view.findViewById(R.id.discover_name);
		discoverName.setText(item.name);
		switch (getItemViewType(position)) {
		case 3:
			((ImageView)view.findViewById(R.id.image_logo)).setImageResource(R.drawable.find_nearby_page_btn);
			break;
		case 4:
			((ImageView)view.findViewById(R.id.image_logo)).setImageResource(R.drawable.find_search_page_btn);
			break;
		case 5:
			((ImageView)view.findViewById(R.id.image_logo)).setImageResource(R.drawable.forum_hot_tags_btn);
			break;
		default:
			break;
		}
	}

	@Override
	public Object getItem(int i) {
		return getItemData(i);
	}
	
	@Override
	public int getItemViewType(int position) {
		// Non-positive types collapse to 0, e.g. -2 gives 0 while 4 stays 4.
		return getItemData(position).type <=0?0:getItemData(position).type;
	}
	
	@Override
	public int getViewTypeCount() {
		// Android requires each view type to be below this count, so item types up to 99999 stay
		// in range.
		return 100000;
	}
	
}
