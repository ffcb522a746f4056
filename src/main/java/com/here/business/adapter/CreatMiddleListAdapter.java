/*
 * Binds each LevelInfo's level and remark into a create_middle_item row, reusing recycled rows
 * through a tag-held ViewHolder. The list itself lives in ModeBaseAdapter.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.CreateCircleRemark.LevelInfo;

import java.util.List;

/**
 * Rules of circle creation, one row per card level: the level and what it allows.
 */
public class CreatMiddleListAdapter extends ModeBaseAdapter<LevelInfo> {

	public CreatMiddleListAdapter(Context context, List<LevelInfo> list) {
		super(context, list);
	}

	@Override
	public View loadView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and looked up; a recycled one brings its holder in its tag,
		// and both texts are overwritten below either way.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.create_middle_item, parent, false);
			holder = new ViewHolder();
			holder.level = (TextView) convertView.findViewById(R.id.create_mid_num);
			holder.remark = (TextView) convertView.findViewById(R.id.create_mid_percent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LevelInfo info = mList.get(position);
		holder.level.setText(info.level);
		holder.remark.setText(info.remark);
		return convertView;
	}

	class ViewHolder {
		TextView level;
		TextView remark;
	}
}
