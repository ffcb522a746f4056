/*
 * Lists five share destinations by name; each row is inflated fresh with a name text and an icon
 * view.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;

public class ShareTargetAdapter extends BaseAdapter {
	private Context context;
	private String[] names = {"朋友圈","新浪微博","微信","得脉联系人","得脉圈子"};
	/**
	 * Matched to names by index; as declared it is empty.
	 */
	private int[] icons = {};
	
	public ShareTargetAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// The count comes from names alone, so positions run from 0 to 4.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String name = names[position];
		// icons may hold fewer entries than names; a position without one shows no icon.
		View itemView = View.inflate(context, R.layout.share_target_select_item, null);
		TextView nameText = (TextView)itemView.findViewById(R.id.select_share_target_name);
		ImageView iconImage = (ImageView)itemView.findViewById(R.id.select_share_target_icon);
		
		nameText.setText(name);
		if (position < icons.length) {
			iconImage.setImageResource(icons[position]);
		}
		
		return itemView;
	}

}
