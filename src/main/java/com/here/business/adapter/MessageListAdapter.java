/*
 * Turns each DBMessageList into a message_listitem_messageitem row: face or icon, title, last text
 * with an optional sender prefix and resend sign, friendly time, unread count, and a background
 * set by pinned state. The list is held by reference. setMessages only swaps it, and refreshData
 * is the call that redraws.
 */
package com.here.business.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.db.DBMessageList;
import com.here.business.component.ChatShareHelper;
import com.here.business.db.afinal.FinalDb;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.TimeUtil;
import com.here.business.widget.swipemenulistview.SwipeMenuListView;

import java.util.List;

/**
 * The conversations of the messages tab, one row each: a point chat shows the friend's face, a
 * circle chat its icon and the last sender before the text. A pinned row (top "1") is view type
 * 1, so its swipe menu offers "cancel top" instead of "set top".
 */
public class MessageListAdapter extends BaseAdapter {
	private Context context;
	private Fragment fragment;
	private SwipeMenuListView listView;
	private List<DBMessageList> messages;
	private FinalDb messageDb;
	private LayoutInflater inflater;

	public MessageListAdapter(Context context, Fragment fragment, SwipeMenuListView listView,
			List<DBMessageList> messages, FinalDb messageDb) {
		this.context = context;
		this.fragment = fragment;
		this.listView = listView;
		this.messages = messages;
		this.messageDb = messageDb;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Does not notify, so refreshData must follow before the list view next lays out.
	 */
	public void setMessages(List<DBMessageList> messages) {
		this.messages = messages;
	}

	/**
	 * Redraws the rows after the list they show was merged or re-sorted in place.
	 */
	public void refreshData() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// A row is pinned only when top is exactly "1"; null or any other value is type 0.
		// getViewTypeCount must stay 2 to cover both values.
		return "1".equals(messages.get(position).getTop()) ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DBMessageList message = messages.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_listitem_messageitem, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tv_username);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.unread = (TextView) convertView.findViewById(R.id.tv_detail_unreadnum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The default face is set first, so a recycled row shows nothing stale while the image
		// loads.
		holder.avatar.setImageResource(R.drawable.ownerface);
		if ("circlemsg".equals(message.getType())) {
			ImageLoadHelper.displayImage(message.getIconUrl(), holder.avatar);
		} else {
			ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(message.getUid(), "s"), holder.avatar);
		}
		// An empty title falls back to the name.
		holder.title.setText(TextUtils.isEmpty(message.getTitle()) ? message.getName() : message.getTitle());
		// In a circle the last sender goes before the text; a draft's text has its own prefix. A
		// text the key marks as failed shows without it, after the resend sign.
		String key = ChatShareHelper.getInstance().getKeyName();
		// Example: if the key were K, a stored text "Khi" would show as "hi" with the resend icon
		// on its left, and any other text shows whole with the icon cleared.
		boolean failed = message.getText() != null && message.getText().startsWith(key);
		String text = failed ? message.getText().substring(key.length()) : message.getText();
		holder.content.setCompoundDrawablesWithIntrinsicBounds(failed ? R.drawable.resend_normal : 0, 0, 0, 0);
		// Example: a circle message from sender X with text "hi" shows "X: hi"; a draft, a point
		// chat or an empty name shows the text alone.
		if ("circlemsg".equals(message.getType()) && !"draft".equals(message.getSubType())
				&& !TextUtils.isEmpty(message.getName())) {
			holder.content.setText(message.getName() + ": " + text);
		} else {
			holder.content.setText(text);
		}
		// The time is turned into a string before formatting.
		holder.time.setText(TimeUtil.getFriendlyTime("" + message.getTime(), true));
		// A zero or negative count hides the badge.
		if (message.getNumber() > 0) {
			holder.unread.setVisibility(View.VISIBLE);
			holder.unread.setText(String.valueOf(message.getNumber()));
		} else {
			holder.unread.setVisibility(View.GONE);
		}
		// Pinned rows get the FBF2E8 colour and others white; the two view types keep recycled
		// rows within their own state.
		convertView.setBackgroundResource(getItemViewType(position) == 1 ? R.color.FBF2E8 : R.color.white);
		return convertView;
	}

	class ViewHolder {
		ImageView avatar;
		TextView title;
		TextView content;
		TextView time;
		TextView unread;
	}
}
