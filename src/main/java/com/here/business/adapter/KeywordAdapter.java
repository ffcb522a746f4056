/*
 * Renders locally stored search-keyword results as contact rows with an avatar, name, area, a
 * condition line and status icons. getItemView reuses the holder kept in the row tag and resets
 * the views a previous row may have changed. It then fills those views from the item and stores
 * the item in the root layout's tag before attaching a click listener from createClickListener.
 * The numeric string fields attention, status and flag are read with Integer.parseInt, so each
 * must be empty or numeric.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.db.DBLocalSearchKeywords;
import com.here.business.avatar.FaceUrls;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.StringUtils;

import java.util.List;

public class KeywordAdapter extends BaseListAdapter2<DBLocalSearchKeywords> {

	public KeywordAdapter(Context context,
			List<DBLocalSearchKeywords> items) {
		super(context, items);
	}

	/**
	 * Returns a new listener on each call; getItemView calls it once per bind.
	 */
	public View.OnClickListener createClickListener(){
		return new SearchKeywordClickListener(this);
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		DBLocalSearchKeywords item = items.get(position);
		KeywordViewHolder vh;
		if (convertView == null) {
			vh = new KeywordViewHolder(this);
			convertView = inflater.inflate(R.layout.friend_list_item, null);
			vh.avatarImage = (ImageView) convertView.findViewById(R.id.contact_avatar);
			vh.nameText = (TextView) convertView.findViewById(R.id.txt_name);
			vh.statusImage = (ImageView) convertView.findViewById(R.id.img_status);
			vh.flagImage = (ImageView) convertView.findViewById(R.id.img_flag3);
			vh.collectionImage = (ImageView) convertView.findViewById(R.id.img_flag2);
			vh.conditionText = (TextView) convertView.findViewById(R.id.txt_condition1);
			vh.timeText = (TextView) convertView.findViewById(R.id.txt_time);
			vh.areaText = (TextView) convertView.findViewById(R.id.txt_area);
			vh.identityImage = (ImageView) convertView.findViewById(R.id.img_identity);
			vh.distanceText = (TextView) convertView.findViewById(R.id.txt_distance);
			vh.rootLayout = (RelativeLayout) convertView.findViewById(R.id.contact_root);
			convertView.setTag(vh);
		} else {
			vh = (KeywordViewHolder) convertView.getTag();
		}
		// 重置初始数据
		vh.nameText.setText("");
		vh.conditionText.setText("");
		vh.areaText.setText("");
		vh.avatarImage.setVisibility(View.VISIBLE);
		vh.nameText.setVisibility(View.VISIBLE);
		vh.conditionText.setVisibility(View.VISIBLE);
		vh.areaText.setVisibility(View.VISIBLE);
		vh.identityImage.setVisibility(View.VISIBLE);
		ImageView imageView = vh.avatarImage;
		// The default header is shown until the loader replaces it, so the previous contact's face
		// is not left up while the new one loads.
		imageView.setImageResource(R.drawable.ic_common_def_header);
		ImageLoadHelper.displayImage(
				FaceUrls.getFaceUrlInFolder(item.getUid(), "s"),
				imageView);
		vh.nameText.setText(item.getName());
		vh.areaText.setText(item.getArea());
		// The item goes in the root layout's tag, and the click listener is set on that same view.
		vh.rootLayout.setTag(item);
		vh.rootLayout.setOnClickListener(createClickListener());
		// When oside is "1", oname replaces the name set above; getOside must not return null
		// here.
		if(item.getOside().equals("1")){
			vh.nameText.setText(item.getOname());
		}

		// A row with either company or post shows both, separated by a space; a missing one is
		// left blank.
		if (StringUtils.isNotEmpty(item.getCompany()) || StringUtils.isNotEmpty(item.getPost())) {
			vh.conditionText.setText(StringUtils.nullToEmpty(item.getCompany()) + " " + StringUtils.nullToEmpty(item.getPost()));
		} else {
			// With neither a company nor a post, the line shows the chat text, or a fixed prompt
			// string when the chat text is blank.
			if (JSONUtils.isBlank(item.getChattext())) {
				vh.conditionText.setText(context.getString(R.string.look_others_dynamic));
			} else {
				vh.conditionText.setText(item.getChattext());
			}
		}

		{
			if (StringUtils.isNotEmpty(item.getAttention())) {
				// throws on a non-numeric value
				Integer.parseInt(item.getAttention());
				vh.identityImage.setVisibility(View.VISIBLE);
			}
			{
				// All three flag icons start hidden and are shown only by the checks below.
				vh.flagImage.setVisibility(View.GONE);
				vh.statusImage.setVisibility(View.GONE);
				vh.collectionImage.setVisibility(View.GONE);

				// A status above 0 shows the flag image; an empty status leaves it hidden without
				// parsing.
				if (StringUtils.isNotEmpty(item.getStatus())
						&& Integer.parseInt(item.getStatus()) > 0) {
					vh.flagImage.setVisibility(View.VISIBLE);
				}
				// 标记未读
				if (StringUtils.isNotEmpty(item.getFlag())) {
					// Bit 0 of flag (an odd value) shows the unread status image, and bit 9 (flag
					// / 512 odd) shows the collection image. For example, 513 shows both, 1 shows
					// only the status image, 512 shows only the collection image, and 1024 shows
					// neither.
					int flag = Integer.parseInt(item.getFlag());
					if (flag > 0 && flag % 2 == 1 ) {
						vh.statusImage.setVisibility(View.VISIBLE);
					}
					if (flag / 512 > 0 && flag / 512 % 2 == 1 ) {
						vh.collectionImage.setVisibility(View.VISIBLE);
					}
				} 
			}
		}
		return convertView;
	}

}
