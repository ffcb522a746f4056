/*
 * Turns a list of NotifyBean entries into notification rows, each with an avatar, name, content
 * (text or an image), time and description. Rows are recycled through a NotifyViewHolder stored as
 * the view tag, so getView clears the content before binding each item. Tapping an avatar opens
 * the sender's profile through NotifyAvatarClickListener.
 */
package com.here.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.NotifyBean;
import com.here.business.avatar.FaceUrls;
import com.here.business.utils.DateUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.widget.CircleImageView;

import java.util.List;

public class NotifyAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; it stays null when the constructor gets null.
	 */
	private List<NotifyBean> notifications = null;
	Context context;

	public NotifyAdapter(Context context, List<NotifyBean> list) {
		this.context = context;
		if(list != null) {
			notifications = list;
		}
	}

	public int getCount() {
		return notifications.size();
	}

	public Object getItem(int position) {
		return notifications.get(position);
	}

	public long getItemId(int arg0) {
		// The position is also used as the row id.
		return arg0;
	}

	public View getView(int position, View v, ViewGroup parent) {
		NotifyBean que = notifications.get(position);
		NotifyViewHolder holder = null;
		if(v == null) {
			holder = new NotifyViewHolder(this);
			v = View.inflate(context, R.layout.notify_adapter, null);
			holder.avatar = (CircleImageView) v.findViewById(R.id.item_avatar_image);
			holder.nameText = (TextView) v.findViewById(R.id.nick_name_text);
			holder.contentText = (TextView) v.findViewById(R.id.content_text);
			holder.timeText = (TextView) v.findViewById(R.id.time_text);
			holder.descText = (TextView) v.findViewById(R.id.desc_text);
			
			v.setTag(holder);
		} else {
			holder = (NotifyViewHolder) v.getTag();
		}
		
		// Content text and background are cleared first because a recycled row may still show the
		// previous item's text or image.
		holder.contentText.setText("");
		holder.contentText.setBackgroundResource(0);
		
		// An uid of 0 or less clears the avatar and its listener.
		if(que.getUid() > 0) {
			ImageLoadHelper.displayImageSafely(FaceUrls.getFaceUrl(que.getUid() + ""), holder.avatar);
			holder.avatar.setOnClickListener(new NotifyAvatarClickListener(this, que));
		} else {
			holder.avatar.setImageDrawable(null);
			holder.avatar.setOnClickListener(null);
		}
		
		if(que.getContent() != null
				&& que.getContent().getType() != null) {
			// The type text shows the value as 12sp black text. Any other type is loaded as an
			// image only when the value starts with http:, otherwise the content stays blank.
			if("text".equals(que.getContent().getType())) {
				holder.contentText.setTextColor(context.getResources().getColor(R.color.z_text_black));
				holder.contentText.setTextSize(12);
				holder.contentText.setText(que.getContent().getValue());
			} else if(que.getContent().getValue() != null && !"".equals(que.getContent().getValue()) && que.getContent().getValue().startsWith("http:")) {
				ImageLoadHelper.loadImageWithVisibility(que.getContent().getValue(), holder.contentText, 0, false);
			}
		}
		
		// Name and time are set only when present, so a missing value leaves whatever the recycled
		// row showed before.
		if(que.getName() != null) {
			holder.nameText.setText(que.getName() + "");
		}
		
		if(!TextUtils.isEmpty(que.getTime())) {
			holder.timeText.setText(DateUtils.formatDisplayTime(que.getTime()));
		}
		
		// Types 5 and 6 change the description color.
		if(que.getType() == 5 || que.getType() == 6) {
			holder.descText.setTextColor(this.context.getResources().getColor(R.color.ca));
		}
		
		// A description wrapped in [blue]...[/blue] is shown without the tags, so [blue]Hi[/blue]
		// becomes Hi. If the closing tag is missing, or nothing is left after stripping, the raw
		// description is shown, so [blue]Hi stays [blue]Hi.
		if(que.getDesc() != null
				&& que.getDesc().startsWith("[blue]")) {
			String bDesc = que.getDesc().replace("[blue]", "");
			if(bDesc.endsWith("[/blue]")) {
				bDesc = bDesc.replace("[/blue]", "");
			} else {
				bDesc = "";
			}
			
			if(!"".equals(bDesc)) {
				holder.descText.setText(bDesc + "");
			} else {
				holder.descText.setText(que.getDesc() + "");
			}
		} else {
			holder.descText.setText(que.getDesc() + "");
		}
		
		return v;
	}
}
