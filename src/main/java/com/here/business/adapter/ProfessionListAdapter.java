/*
 * Backs a list of profession search suggestions, rendering each entry's title with an icon chosen
 * by whether the entry has a bid. addData appends entries in bulk and add pushes one to the front,
 * and both trigger a redraw. Entries without a bid get a delete button whose click removes the
 * matching preference entry and the list item together.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.SearchPrompt;
import com.here.business.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfessionListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts empty and belongs to the adapter; addData copies the given elements into it rather
	 * than keeping the caller's list.
	 */
	private List<SearchPrompt.ProfessionList> list = new ArrayList<SearchPrompt.ProfessionList>();

	public ProfessionListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void addData(List<SearchPrompt.ProfessionList> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void add(SearchPrompt.ProfessionList data) {
		// Inserting at index 0 puts the newest entry at the top of the list.
		list.add(0, data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only new rows are inflated and have their views looked up; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_key_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView
					.findViewById(R.id.iv_mark);
			viewHolder.choose = (ImageView) convertView
					.findViewById(R.id.iv_delete);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SearchPrompt.ProfessionList info = list.get(position);
		viewHolder.name.setText(info.title);
		// A null bid selects the custom icon and shows the delete button; any other value selects
		// the web icon and hides the button. The hide must be explicit because a recycled row may
		// still show the button.
		if (info.bid == null) {
			viewHolder.img.setBackgroundResource(R.drawable.icon_searchkey_custom);
			viewHolder.choose.setVisibility(View.VISIBLE);
			// The position is stored in the button's tag rather than captured, and the listener is
			// rebuilt on every bind, so the redraw after a removal refreshes each row's index. For
			// example, removing index 1 of three rows makes the old index 2 row rebind with tag 1.
			viewHolder.choose.setTag(position);
			viewHolder.choose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					// The preference key is the title plus ".search". It is deleted before the
					// list item is removed, while list.get(index) still refers to that entry.
					FileUtils.SharePrefrenceUtil.deleteData(context, list.get(index).title + ".search");
					list.remove(index);
					notifyDataSetChanged();
				}
			});
		} else {
			viewHolder.img.setBackgroundResource(R.drawable.icon_searchkey_web);
			viewHolder.choose.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		ImageView choose;
		TextView name;
	}
}
