/*
 * Shows a list of SearchAroundData people, each row with avatar, name, tip, distance, a post and
 * company line, and several icons whose visibility follows the data. Rows are recycled through a
 * BadgeViewHolder2 stored in the view tag, and most views are reset or set on each bind so a
 * reused row does not carry the previous person's state. Birthday and flag icons are delegated to
 * a ViewLayoutHelper created per getView call.
 */
package com.here.business.adapter;

import android.annotation.SuppressLint;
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
import com.here.business.bean.SearchFriends.SearchAroundData;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.ImageLoader2;
import com.here.business.utils.LocationHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SearchFriendsAdapter extends BaseAdapter {

	private List<SearchAroundData> items = new ArrayList<SearchAroundData>();
	private Context context;
	private LayoutInflater inflater;
	private List<String> tagList = new ArrayList<String>();
	private BaseActivity activity;
	/**
	 * Filled in the constructor from LocationHelper.loadSavedLatLng.
	 */
	double[] location = new double[2];
	InfoMethod infoMethod = new InfoMethod();

	public SearchFriendsAdapter(Context context, BaseActivity activity) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.activity = activity;
		location = LocationHelper.getInstance(context).loadSavedLatLng();
	}

	/**
	 * Appends to whatever list is current; after setItems that is the caller's own list, which is
	 * then modified here.
	 */
	public void addItems(List<SearchAroundData> items) {
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	/**
	 * Keeps the given list itself rather than copying it.
	 */
	public void setItems(List<SearchAroundData> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewLayoutHelper viewLayoutHelper = new ViewLayoutHelper();
		BadgeViewHolder2 holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recommend_list, null);
			holder = new BadgeViewHolder2();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_username);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_description);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.distance);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.userItem_iv_birthday);
			holder.badgeIcon = (ImageView) convertView.findViewById(R.id.iv_badge);
			holder.genderIcon = (ImageView) convertView.findViewById(R.id.iv_card);
			holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.iv_phone);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_identifier);
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_infos);
			convertView.setTag(holder);
		} else {
			holder = (BadgeViewHolder2) convertView.getTag();
		}
        // The avatar is reset to the default before loading, so a recycled row does not keep the
        // previous face if the load throws; such errors are only printed.
        holder.avatar.setImageResource(R.drawable.defaultavatar);
		holder.container.setVisibility(View.GONE);
		// 数据实现展示
		SearchAroundData data = this.items.get(position);

		try {
			ImageLoader2.displayFaceImage(holder.avatar, FaceUrls.getFaceUrlInFolder(data.uid, "s"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.contentView.setSingleLine(true);
		holder.contentView.setText("");

		if (data.name != null && !data.name.equals("")) {
			holder.nameView.setText(data.name);
		}
		if (data.tip != null && !data.tip.equals("")) {
			holder.contentView.setVisibility(View.VISIBLE);
			holder.contentView.setText(data.tip);
		} else {
			holder.contentView.setVisibility(View.GONE);
		}

		if (data.distance != null && !data.distance.equals("")) {
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.subtitleView.setText(data.distance);
		} else {
			holder.subtitleView.setVisibility(View.GONE);
		}

		// Builds the line from post and company: "P" and "C" give "P | C", only one gives that one
		// alone, and neither hides the view with INVISIBLE so its space stays.
		String str = "";
		if (data.post != null && !data.post.equals("")) {
			str = data.post;
		}
		if (data.company != null && !data.company.equals("")) {
			if (!str.equals("")) {
				str = str.concat(" | ").concat(data.company);
			} else {
				str = data.company;
			}
		}
		if (!str.equals("")) {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(str);
		} else {
			holder.timeView.setVisibility(View.INVISIBLE);
		}
		// A birthday is handed to ViewLayoutHelper together with the level icon; a null or empty
		// one hides the icon.
		if (data.birthday != null && !data.birthday.equals("")) {
			viewLayoutHelper.setBirthdayVisibility(data.birthday,
					holder.levelIcon, context);
		} else
			holder.levelIcon.setVisibility(View.GONE);

		// Only a tag value of 1 shows the badge.
		if (data.tag == 1) {
			holder.badgeIcon.setVisibility(View.VISIBLE);
		} else
			holder.badgeIcon.setVisibility(View.GONE);
		// A non-empty status must be decimal integer text, since parseInt throws
		// NumberFormatException otherwise; "0" or a negative value hides the icon.
		if (data.status != null && !data.status.equals("")
				&& Integer.parseInt(data.status) > 0) {
			holder.genderIcon.setVisibility(View.VISIBLE);
		} else
			holder.genderIcon.setVisibility(View.GONE);

		// A non-null flag goes to ViewLayoutHelper with the whole holder; null hides both the
		// verified and vip icons.
		if (data.flag != null) {
			viewLayoutHelper.setBadgeVisibility(data.flag, holder);
		} else {
			holder.verifiedIcon.setVisibility(View.GONE);
			holder.vipIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
