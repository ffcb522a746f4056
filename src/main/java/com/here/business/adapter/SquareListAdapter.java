/*
 * Shows the square's blocks from every section as one flat list, with a gap line above each
 * section's first row. Blocks are appended through addList. The tag map, given at construction and
 * read on every bind, holds each section's block count so isSectionStart can find where sections
 * begin. Row order must therefore follow section order and the counts must match, or the gaps land
 * on the wrong rows.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.Section;
import com.here.business.utils.ImageLoadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The square's entries, the blocks of all sections in one list. tag maps each section index to its
 * number of blocks; the first row of every section gets a gap above it.
 */
public class SquareListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Keys are read as 0 to size() - 1 in order, so a section keyed outside that range is never
	 * counted.
	 */
	private HashMap<Integer, Integer> tag;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Only grows: addList appends, so loading the same data twice lists it twice.
	 */
	private List<Section.BlockData> list = new ArrayList<Section.BlockData>();

	public SquareListAdapter(Context context, HashMap<Integer, Integer> tag, Activity activity) {
		this.context = context;
		this.tag = tag;
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Adds rows after the existing ones and redraws at once.
	 */
	public void addList(List<Section.BlockData> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * True for the first block of a section. Sections of 1, 3 and 0 blocks start at rows 0 and 1.
	 */
	boolean isSectionStart(int position) {
		// start is the first row of the current section, built from the counts of the sections
		// before it. Counts {0: 2, 1: 4} give starts 0 and 2, so row 2 is true and rows 1 and 6
		// are false.
		int start = 0;
		for (int i = 0; i < tag.size(); i++) {
			Integer count = tag.get(i);
			// A missing or zero count adds no rows and gives no start, so an empty section puts no
			// gap anywhere.
			if (count == null || count == 0) {
				continue;
			}
			if (position == start) {
				return true;
			}
			start += count;
		}
		return false;
	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_discover_menu, parent, false);
			holder = new ViewHolder();
			holder.gap = convertView.findViewById(R.id.view_line);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.newIcon = (ImageView) convertView.findViewById(R.id.new_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Section.BlockData data = list.get(position);
		// Set both ways on every bind so recycled rows do not keep a gap they had before.
		holder.gap.setVisibility(isSectionStart(position) ? View.VISIBLE : View.GONE);
		// The launcher icon is reset before loading and stays in place when the block has no icon.
		holder.icon.setImageResource(R.drawable.ic_launcher);
		if (!TextUtils.isEmpty(data.icon)) {
			ImageLoadHelper.displayImage(data.icon, holder.icon);
		}
		holder.title.setText(data.title);
		// text comes as plain text for most blocks; any other shape is not shown.
		if (data.text instanceof String && !TextUtils.isEmpty((String) data.text)) {
			holder.text.setVisibility(View.VISIBLE);
			holder.text.setText((String) data.text);
		} else {
			holder.text.setVisibility(View.GONE);
		}
		// Only 1 shows the new-message mark; any other value hides it.
		holder.newIcon.setVisibility(data.shownew == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		View gap;
		ImageView icon;
		TextView title;
		TextView text;
		ImageView newIcon;
	}
}
