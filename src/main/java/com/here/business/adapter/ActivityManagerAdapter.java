/*
 * Fills a list with ActivityManagerBean rows, each showing a user's name, distance, post,
 * formatted time, avatar and join state. getView inflates or reuses a row, caching its views in a
 * CircleItemHolder stored as the view tag, then bindItem writes the bean into those views. The
 * join state decides whether a button or a status label is shown. Button clicks go through
 * AdapterItemClickListener to the IndexListener with the holder's current position. A flag given
 * to the constructor fixes one view type for every row, and that type decides whether the action
 * area, time and divider are visible.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.ActivityManagerBean;
import com.here.business.utils.DateUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.widget.CircleImageView;

import java.util.List;

public class ActivityManagerAdapter extends BaseAdapter {
	/**
	 * Package-visible so AdapterItemClickListener can read it on each click; when it is null,
	 * clicks do nothing.
	 */
	IndexListener listener;
	private Context context;
	private List<ActivityManagerBean> items;
	private LayoutInflater inflater;
	/**
	 * Set to 0 when the constructor's isFromOther is true and to 1 otherwise; getView shows the
	 * action area, time and divider only for 0.
	 */
	private int viewType = 0;

	public ActivityManagerAdapter(Context context, List<ActivityManagerBean> items,
			IndexListener listener, boolean isFromOther) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.listener = listener;
		this.context = context;
		if (isFromOther) {
			viewType = 0;
		} else
			viewType = 1;
	}

	/**
	 * Text fields are prefixed with "" before being set, so a null field shows as the text null
	 * instead of throwing.
	 */
	private void bindItem(CircleItemHolder holder, ActivityManagerBean bean) {
		holder.nameView.setText("" + bean.getName()); // 用户名字
		holder.statusView.setText("" + bean.getDistance_tip()); // 用户距离
		holder.companyView.setText("" + bean.getPost()); // 公司职位名
		holder.postView.setText(""
				+ DateUtils.formatTime("" + bean.getTime(), false));

		// 设置图像
		String imageUrl = "" + bean.getUid();
		// The avatar URL is derived from the user id, turned into a string, through FaceUrls.
		imageUrl = FaceUrls.getFaceUrl(imageUrl);
		ImageLoadHelper.displayImageSafely(imageUrl, holder.avatarView);

		// 0：未处理；1：已通过；2：已忽略
		holder.followButton.setOnClickListener(new AdapterItemClickListener(
				this, holder));
		// State 0 shows the button with the bean's tip text; states 1 and 2 hide the button and
		// show a fixed label with its own color. Any other value changes nothing, so a recycled
		// row keeps whatever visibility it had before.
		switch (bean.getJoin_state()) {
		case 0:
			holder.followButton.setText(bean.getJoin_state_tips() + "");
			holder.followButton.setVisibility(View.VISIBLE);
			holder.followedView.setVisibility(View.GONE);
			break;
		case 1:
			holder.followedView.setVisibility(View.VISIBLE);
			holder.followButton.setVisibility(View.GONE);
			holder.followedView.setText("已通过");
			holder.followedView.setTextColor(0xff84b579);
			break;
		case 2:
			holder.followButton.setVisibility(View.GONE);
			holder.followedView.setVisibility(View.VISIBLE);
			holder.followedView.setText("已忽略");
			holder.followedView.setTextColor(0xffb0b2b6);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Returns null for a negative or too-large index or a null list, so callers such as getItemId
	 * must handle null.
	 */
	public ActivityManagerBean getBean(int id) {
		return (id < 0 || items == null || id >= items.size()) ? null
				: items.get(id);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public long getItemId(int position) {
		ActivityManagerBean bean = getBean(position);
		// Uses the user id as the row id, or 0 when the position is out of range.
		return bean == null ? 0 : bean.getUid();
	}

	@Override
	public int getItemViewType(int position) {
		// Every row gets the same type, fixed at construction.
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		// Declares three types, while getItemViewType only ever returns 0 or 1, which keeps each
		// type below this count as the framework requires.
		return 3;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CircleItemHolder holder;
		ActivityManagerBean bean = getBean(position);
		// A new row is inflated without a parent, and its views are cached in the holder set as
		// the tag, so recycled calls skip the lookups.
		if (view == null) {
			holder = new CircleItemHolder(this);
			view = inflater.inflate(R.layout.activitymanageritem, null);
			holder.statusView = (TextView) view.findViewById(R.id.follow_status);
			holder.avatarView = (CircleImageView) view.findViewById(R.id.follow_avatar); 
			holder.nameView = (TextView) view.findViewById(R.id.follow_name);
			holder.companyView = (TextView) view.findViewById(R.id.follow_title);
			holder.followButton = (Button) view.findViewById(R.id.follow_button);
			holder.postView = (TextView) view.findViewById(R.id.txt_poster);
			holder.actionLayout = (LinearLayout) view.findViewById(R.id.activities_item_actions);
			holder.followedView = (TextView) view.findViewById(R.id.follow_followed);
			holder.position = position;
			view.setTag(holder);
		} else {
			holder = (CircleItemHolder) view.getTag();
			// A recycled row's holder must take the new position because its click listener reads
			// holder.position at click time.
			holder.position = position;
		}
		bindItem(holder, bean);
		// Visibility is set in both branches so a recycled view never keeps the other mode's
		// state; the divider is looked up each time because the holder has no field for it.
		if (viewType == 0) {
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.postView.setVisibility(View.VISIBLE);
			view.findViewById(R.id.follow_divider).setVisibility(View.VISIBLE);
		} else {
			holder.actionLayout.setVisibility(View.GONE);
			holder.postView.setVisibility(View.GONE);
			 view.findViewById(R.id.follow_divider).setVisibility(View.GONE);
		}
		return view;
	}
}
