/*
 * Backs a list of circle members, showing each member's nickname, avatar, a post and company line,
 * and an optional checkbox. addData and showCheck change the shared member list and checkbox flag,
 * then call notifyDataSetChanged so the list view redraws. getView reuses recycled rows through a
 * ViewHolder stored as the row's tag, and starts each avatar load through the shared ImageLoader.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.CircleDetail;
import com.here.business.cache.ImageLoader;
import com.here.business.ui.supercard.InfoMethod;

import java.util.ArrayList;
import java.util.List;

public class CircleMemberAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader loader;
	private LayoutInflater inflater;
	private List<CircleDetail> member = new ArrayList<CircleDetail>();
	private boolean show = false;
	private InfoMethod method = new InfoMethod();

	public CircleMemberAdapter(Context context) {
		this.context = context;
		this.loader = ImageLoader.getInstance(context);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * When tag is true, the current rows are replaced by the new list; when it is false, the new
	 * members are appended after them.
	 */
	public void addData(List<CircleDetail> member, boolean tag) {
		if (tag) {
			this.member.clear();
		}
		this.member.addAll(member);
		this.notifyDataSetChanged();
	}

	/**
	 * Applies to every row at once, because getView reads this single flag for each position.
	 */
	public void showCheck(boolean show) {
		this.show = show;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return member.size();
	}

	@Override
	public Object getItem(int position) {
		return member.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids are not stable across addData calls that clear
		// or reorder the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleDetail detail = member.get(position);
		ViewHolder holder;
		// Lookups happen only when a row is first inflated; recycled rows reuse the holder from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_friends_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.userItem_tv_name);
			holder.post = (TextView) convertView
					.findViewById(R.id.userItem_tv_belowName);
			holder.img = (ImageView) convertView
					.findViewById(R.id.userItem_iv_icon);
			holder.phone = (ImageView) convertView
					.findViewById(R.id.userItem_iv_phone);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.userItem_iv_email);
			holder.id = (ImageView) convertView
					.findViewById(R.id.userItem_iv_id);
			holder.cBox = (CheckBox) convertView.findViewById(R.id.userItem_iv_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Resets the avatar before the asynchronous load, so a recycled row does not keep showing
		// the previous member's face until the new image arrives.
		holder.img.setImageResource(R.drawable.defaulthead);
		if(show){
			holder.cBox.setVisibility(View.VISIBLE);
		}
		else {
			holder.cBox.setVisibility(View.GONE);
		}
		holder.name.setText(detail.nickname);
		// The "s" argument selects the avatar folder passed to FaceUrls for this uid.
		loader.addTask(FaceUrls.getFaceUrlInFolder(detail.uid, "s"), holder.img);
		// The text depends on which of post and company pass InfoMethod.isNull: both passing gives
		// "post | company", one passing gives that value alone, and neither gives an empty line.
		if (method.isNull(detail.post) && method.isNull(detail.company)) {
			holder.post.setText(detail.post + " | " + detail.company);
		} else if (method.isNull(detail.post)) {
			holder.post.setText(detail.post);
		} else if (method.isNull(detail.company)) {
			holder.post.setText(detail.company);
		} else {
			holder.post.setText("");
		}


		return convertView;
	}

	class ViewHolder {
		public TextView name;
		public TextView post;
		public ImageView img;
		public ImageView phone;
		public ImageView icon;
		public ImageView id;
		public CheckBox cBox;
	}

}
