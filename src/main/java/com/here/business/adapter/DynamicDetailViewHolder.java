/*
 * Looks up every view of a detail row once, when the row is inflated, so later binds reuse the
 * references instead of searching the layout again. It also keeps the owning adapter. An id
 * missing from the given layout leaves its field null.
 */
package com.here.business.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;

class DynamicDetailViewHolder {

	ImageView avatarView;
	
	TextView nameView;
	
	TextView timeView;
	
	TextView infoView;
	
	TextView extraView;
	
	TextView repostNameView;
	
	TextView contentView;
	
	TextView titleView;
	
	TextView subtitleView;

	final DynamicDetailAdapter adapter;
	
	public DynamicDetailViewHolder(DynamicDetailAdapter adapter, View view){
		this.adapter = adapter;
		avatarView = (ImageView)view.findViewById(R.id.avatar);
		nameView =(TextView)view.findViewById(R.id.name);
		timeView = (TextView)view.findViewById(R.id.time);
		infoView = (TextView)view.findViewById(R.id.info);
		extraView =(TextView)view.findViewById(R.id.extra);
		repostNameView = (TextView)view.findViewById(R.id.repost_name);
		contentView = (TextView)view.findViewById(R.id.content);
		titleView =(TextView)view.findViewById(R.id.title);
		subtitleView =(TextView)view.findViewById(R.id.subtitle);
	}
}
