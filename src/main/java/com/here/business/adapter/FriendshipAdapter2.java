/*
 * Binds a list of DBFriendship records to recent-contact rows, each with an avatar, a name, a
 * formatted update time, a "company|post" summary and three status icons. The adapter keeps the
 * caller's list itself, so addFriendships and clear change that same list, while setFriendships
 * swaps in another; each of them calls notifyDataSetChanged. getView caches a row's views in a
 * FriendshipViewHolder2 kept in the row's tag, and rebinds every field because a recycled row
 * still carries the previous record's state.
 */
package com.here.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.db.DBFriendship;
import com.here.business.avatar.FaceUrls;
import com.here.business.utils.DateUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;

import java.util.List;

public class FriendshipAdapter2 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<DBFriendship> friendships;

	/**
	 * Keeps the given list by reference without copying it; the list must not be null, since
	 * getCount calls size on it.
	 */
	public FriendshipAdapter2(Context context, List<DBFriendship> friendships) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.friendships = friendships;
	}

	public List<DBFriendship> getFriendships() {
		return friendships;
	}

	public void addFriendships(List<DBFriendship> friendships) {
		this.friendships.addAll(friendships);
		notifyDataSetChanged();
	}

	public void clear() {
		friendships.clear();
		notifyDataSetChanged();
	}

	public void setFriendships(List<DBFriendship> friendships) {
		this.friendships = friendships;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friendships.size();
	}

	@Override
	public Object getItem(int position) {
		return friendships.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever items are inserted or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding, such as a non-numeric status or flag, is logged, and the
		// row is returned with whatever was bound up to that point.
		try {
			DBFriendship friendship = friendships.get(position);
			FriendshipViewHolder2 viewHolder;
			// For a new row the child views are looked up once and stored in a holder set as the
			// view tag; a recycled row reads the holder back from that tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.circle_contacts_recent_contact_list_item_view, null);
				viewHolder = new FriendshipViewHolder2();
				viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.rl_container);
				viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_head);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.summaryView = (TextView) convertView.findViewById(R.id.tv_summary);
				viewHolder.badge = (ImageView) convertView.findViewById(R.id.iv_badge);
				viewHolder.onlineIcon = (ImageView) convertView.findViewById(R.id.iv_onlineIcon);
				viewHolder.tagIcon = (ImageView) convertView.findViewById(R.id.iv_tagIcon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (FriendshipViewHolder2) convertView.getTag();
			}

			// Resets to the default avatar before requesting the contact's small image, so a
			// recycled row does not keep the previous contact's picture.
			viewHolder.avatar.setImageResource(R.drawable.default_head);
			ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(friendship.getUid(), "s"), viewHolder.avatar);
			viewHolder.nameView.setText(friendship.getName());
			// String.valueOf never returns null here, so one branch below always runs: text under
			// 14 characters goes through StringUtils.toLong and back to a string, and longer text
			// goes to the formatter as it is.
			String timeStr=String.valueOf(friendship.getUpdatetime());

			if (timeStr!=null&&timeStr.length()<14) {
				long time=StringUtils.toLong(timeStr);
				viewHolder.timeView.setText(DateUtils.formatTime(String.valueOf(time), true));
			}else if(timeStr!=null){
				viewHolder.timeView.setText(DateUtils.formatTime(String.valueOf(friendship.getUpdatetime()), true));
			}

			// Joins company and post with "|", skipping either one when it is empty or the literal
			// text "null": "A" and "B" give "A|B", "null" and "B" give "B", and two empty values
			// give an empty summary.
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(friendship.getCompany()) && !"null".equalsIgnoreCase(friendship.getCompany())) {
				builder.append(friendship.getCompany());
			}
			if (!TextUtils.isEmpty(friendship.getPost()) && !"null".equalsIgnoreCase(friendship.getPost())) {
				if (builder.length() > 0) {
					builder.append("|");
				}
				builder.append(friendship.getPost());
			}

			viewHolder.summaryView.setText(builder.toString());
			viewHolder.avatar.setVisibility(View.VISIBLE);
			viewHolder.nameView.setVisibility(View.VISIBLE);
			viewHolder.timeView.setVisibility(View.VISIBLE);
			viewHolder.summaryView.setVisibility(View.VISIBLE);

			viewHolder.nameView.setTag(friendship);

			// 显示用户在线状态
			viewHolder.onlineIcon.setVisibility(View.GONE);
			// All three icons are hidden first, so a recycled row shows only the icons that the
			// current record turns on below.
			viewHolder.badge.setVisibility(View.GONE);
			viewHolder.tagIcon.setVisibility(View.GONE);

			// Any positive status shows the online icon; zero or a negative status keeps it
			// hidden.
			if (friendship.getStatus() != null) {
				int status = Integer.parseInt(friendship.getStatus());
				if (status > 0) {
					viewHolder.onlineIcon.setVisibility(View.VISIBLE);
				}
			}

			// 按标志位显示图标
			if (friendship.getFlag() != null) {
				// The flag is read as bits: an odd positive value shows the badge, and an odd
				// value / 512 (bit 9) shows the tag icon. Flag 513 shows both, since 513 is odd
				// and 513 / 512 is 1; flag 1024 shows neither, since it is even and 1024 / 512 is
				// 2.
				int value = Integer.parseInt(friendship.getFlag());
				if (value > 0) {

					
					if(value%2==1){
						viewHolder.badge.setVisibility(View.VISIBLE);
					}
				}
				
				if(value / 512 > 0&&value / 512%2 ==1){
					
					viewHolder.tagIcon.setVisibility(View.VISIBLE);
				}
			}

		} catch (Exception e) {
			Logger.debugWithTag("RecRecentContactMsgListAdapter", e.getMessage());
			return convertView;
		}
		return convertView;
	}
}
