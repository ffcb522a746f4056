/*
 * Serves one page of the emoticon grid: pageSize icons from EmoticonManager, followed by a delete
 * icon in the last cell. The constructor works out the page count and how many icons the last page
 * holds. getView hides cells past that count, and getItem maps a cell to its emoticon name, run
 * through EmoticonSpanner.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.bean.EmoticonManager;
import com.here.business.parser.EmoticonSpanner;

/**
 * 表情列表转换器
 */
public class GridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	EmoticonManager pageData;
	/**
	 * page counts from 1, as the (page - 1) offset in getItem shows.
	 */
	private int page, pageSize, totalCount, pageCount, lastPageSize;

	public GridAdapter(Context context, int page, int pageSize) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		pageData = EmoticonManager.getInstance(this.context);
		this.page = page;
		this.pageSize = pageSize;
		lastPageSize = pageSize;
		totalCount = pageData.getIconIds().size();
		// This is one more than the number of whole pages: 50 icons at 20 per page give 3 pages
		// with 10 on the last, while 40 icons also give 3 pages with 0 on the last.
		pageCount = totalCount / pageSize + 1;
		if(page == pageCount) {
			lastPageSize = totalCount % pageSize;
		}
	}

	@Override
	public int getCount() {
		// The extra cell is the delete key at position pageSize.
		return pageSize + 1;
	}

	@Override
	public Object getItem(int position) {
		// Global index from page and position: page 2, size 20 and position 3 give 23.
		int key = (page - 1)*pageSize + position;
		return EmoticonSpanner.getInstance(context).replaceWithImages(pageData.getName(key));
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;
		if(convertView == null) {
			holder = new GridViewHolder(this);
			// 根据自定义的Item布局加载布局
			convertView = inflater.inflate(R.layout.input_pannel_icon_image, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		if(position == pageSize){
			holder.icon.setImageResource(R.drawable.emoji_del);
		} else {
			// Cells past the last page's icon count are made invisible but keep their space in the
			// grid.
			if(page == pageCount && position > lastPageSize - 1) {
				holder.icon.setVisibility(View.INVISIBLE);
			} else {
				holder.icon.setImageResource(EmoticonManager.getIconPage(page, pageSize).get(position));
			}
		}
		return convertView;
	}
}
