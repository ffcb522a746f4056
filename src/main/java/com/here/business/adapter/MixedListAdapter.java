/*
 * Shows friends, circles and messages in one list, in that order, backed by three separate lists.
 * Each position is mapped to a section by comparing it with the running list sizes, and getItem
 * returns the element from the matching list. getView binds one shared row layout per section and
 * attaches the matching chat click listener. setData swaps all three lists and redraws.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBMyCircle;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.widget.SmiliesTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 混合联系人列表适配器(好友,圈子,消息)
 */
public class MixedListAdapter extends BaseAdapter {
	/**
	 * Package-visible so the click listeners can start activities from it.
	 */
	Context context;
	private List<DBMyCircle> circles = new ArrayList<DBMyCircle>();
	private List<DBMessageList> messages = new ArrayList<DBMessageList>();
	private List<DBFriendship> friendships = new ArrayList<DBFriendship>();
	/**
	 * Points at the holder of the row currently being bound; each getView call reassigns it.
	 */
	private MixedItemHolder holder = null;
	private LayoutInflater inflater;
	private int count;

	/**
	 * 设置联系人列表等数据的构造方法
	 */
	public MixedListAdapter(Context context, List<DBFriendship> friendship,
			List<DBMyCircle> circle, List<DBMessageList> message) {
		// The lists are stored by reference, not copied, and none may be null because getCount and
		// getItemType call size() on each.
		this.messages = message;
		this.circles = circle;
		this.friendships = friendship;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Section codes returned by getItemType. The adapter reports the default single view type, so
	 * all three sections share one row layout.
	 */
	private final int TYPE_MESSAGE = 1;
	private final int TYPE_CIRCLE = 2;
	private final int TYPE_FRIEND = 3;

	/**
	 * 为项类型赋值
	 */
	private int getItemType(int position) {
		// 首先在联系人里面开始
		if (position < friendships.size()) {
			// With 2 friends and 3 circles, positions 0–1 are friends, 2–4 are circles, and 5 and
			// up are messages.
			return TYPE_FRIEND;
		} else if (position < friendships.size() + circles.size()) {
			// 再到圈子
			return TYPE_CIRCLE;
		} else {
			// 最后是消息
			return TYPE_MESSAGE;
		}
	}

	/**
	 * 更新列表数据
	 */
	public void setData(List<DBFriendship> friendship, List<DBMyCircle> circle,
			List<DBMessageList> message) {
		this.messages = message;
		this.circles = circle;
		this.friendships = friendship;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		count = messages.size() + friendships.size() + circles.size();
		return count;
	}

	@Override
	public Object getItem(int position) {

		// The offsets mirror getItemType: with 2 friends and 3 circles, position 6 maps to
		// messages.get(6 - 2 - 3), which is messages.get(1).
		if (position < friendships.size()) {
			return friendships.get(position);
		} else if (position < friendships.size() + circles.size()) {
			return circles.get(position - friendships.size());
		} else {
			return messages.get(position - friendships.size() - circles.size());
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are inflated and looked up only for a new row; a recycled row brings its holder
		// back through the tag.
		if (convertView == null) {
			holder = new MixedItemHolder(this);
			convertView = inflater.inflate(R.layout.item_chat_contact, null);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.chat_avatar);
			holder.contentView = (SmiliesTextView) convertView
					.findViewById(R.id.content_view);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name_view);
			holder.companyView = (TextView) convertView
					.findViewById(R.id.chat_company);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.chat_item);
			convertView.setTag(holder);
		} else {
			holder = (MixedItemHolder) convertView.getTag();
		}

		// Every branch sets all three text views and the click listener, so a recycled row keeps
		// no text or listener from its previous item.
		switch (getItemType(position)) {
		case TYPE_MESSAGE:
			DBMessageList msg = (DBMessageList) getItem(position);
			// Circle messages use the message's icon URL and point messages build the small face
			// URL from the uid; any other type leaves the avatar as it was.
			if (msg.getType().equals("circlemsg")) {
				ImageLoadHelper.displayImage(msg.getIconUrl(),
						holder.avatarView);
			} else if (msg.getType().equals("point")) {
				ImageLoadHelper.displayImage(
						FaceUrls.getFaceUrlInFolder(msg.getUid(), "s"),
						holder.avatarView);
			}
			holder.nameView.setText(msg.getTitle());
			holder.contentView.setText(msg.getText());
			holder.companyView.setText("");
			holder.container.setOnClickListener(new MessageClickListener(this,
					msg));
			break;
		case TYPE_CIRCLE:
			DBMyCircle circle = (DBMyCircle) getItem(position);

			ImageLoadHelper.displayImageSafely(circle.getHeadimg(),
					holder.avatarView);
			holder.nameView.setText(circle.getName());
			holder.contentView.setText("");
			holder.companyView.setText("");
			holder.container.setOnClickListener(new CircleClickListener(this,
					circle));
			break;
		case TYPE_FRIEND:
			DBFriendship friend = (DBFriendship) getItem(position);
			ImageLoadHelper.displayImage(
					FaceUrls.getFaceUrlInFolder(friend.getUid(), "s"),
					holder.avatarView);
			holder.nameView.setText(friend.getName());
			// Friends show company and post joined by a space in the content line, and the company
			// view is left empty.
			holder.contentView.setText(friend.getCompany() + " "
					+ friend.getPost());
			holder.companyView.setText("");
			holder.container.setOnClickListener(new FriendClickListener2(this,
					friend));
			break;
		default:
			break;
		}
		return convertView;
	}

}
