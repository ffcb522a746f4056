/*
 * Shows banner notification actions as simple system-message rows. Each row carries the entry's
 * text and a friendly time built from its addtime. The type icon, divider and close button are
 * hidden, and a blank filler is shown. loadView binds rows using mList and inflater inherited from
 * ModeBaseAdapter. The static getClickListener builds a handler that drops one entry from a given
 * list and refreshes a given adapter.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.NotificationAction;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.TimeUtil;
import com.here.business.utils.UIUtils;

import java.util.List;

public class NotificationBannerDetailAdater extends
    ModeBaseAdapter<NotificationAction.ActionItem> {

	public NotificationBannerDetailAdater(Context context,
			List<NotificationAction.ActionItem> mList) {
		super(context, mList);
	}
	
	/**
	 * Row child views, found once when the row is inflated and kept as its tag.
	 */
	class ViewHolder {
        public TextView tv_fill_blank;
		/** 同意 **/
		public TextView tv_deal_ok;
		public TextView tv_vertical_line;
		public ImageView iv_system_type_icon;
		public RelativeLayout rl_system_message_item;
		/** 删除系统通知 **/
		public ImageView iv_close_sys_message;
		public TextView system_message_title;
		public TextView system_message_text;
		public TextView tv_friendly_time;

	}

	@Override
	public View loadView(int position, View convertView, ViewGroup parent) {
		// The entry is read before the recycle branch, so mList must hold an element at this
		// position.
		final NotificationAction.ActionItem entity = mList.get(position);
		ViewHolder holder;
		// Only a new row is inflated and searched; a recycled row brings back its holder from the
		// tag.
		if (convertView == null) {
		    holder=new ViewHolder();
			convertView = inflater.inflate(
					R.layout.sytem_message_item_simple_text, null);
			holder.tv_fill_blank = (TextView) convertView.findViewById(R.id.tv_fill_blank);
			holder.tv_deal_ok = (TextView) convertView
					.findViewById(R.id.tv_deal_ok);
			holder.tv_vertical_line = (TextView) convertView
					.findViewById(R.id.tv_vertical_line);

			holder.iv_system_type_icon = (ImageView) convertView
					.findViewById(R.id.iv_system_type_icon);

			holder.rl_system_message_item = (RelativeLayout) convertView
					.findViewById(R.id.rl_system_message_item);

			holder.iv_close_sys_message = (ImageView) convertView
					.findViewById(R.id.iv_close_sys_message);

			holder.system_message_title = (TextView) convertView
					.findViewById(R.id.system_message_title);

			holder.system_message_text = (TextView) convertView
					.findViewById(R.id.system_message_text);

			holder.tv_friendly_time = (TextView) convertView
					.findViewById(R.id.tv_friendly_time);
			convertView.setTag(holder);
		}else{
		    holder=(ViewHolder) convertView.getTag();
		}
		// Visibility is set on every bind, because a recycled row comes back in whatever state its
		// previous entry left it.
		holder.iv_system_type_icon.setVisibility(View.GONE);
		holder.system_message_text.setText(entity.text);
		// addtime goes through removePointbig10000ToLong, is turned into a string by the
		// empty-string concatenation, and is then formatted by getFriendlyTimeDe10 with the flag
		// false.
		holder.tv_friendly_time.setText(
				TimeUtil.getFriendlyTimeDe10(
						"" + StringUtils.removePointbig10000ToLong(entity.addtime),
						false)
				);

		if (holder != null) {
            holder.tv_vertical_line.setVisibility(View.GONE);
            holder.tv_fill_blank.setVisibility(View.VISIBLE);
			holder.iv_close_sys_message.setVisibility(View.GONE);
		}
		return convertView;
	}

    /**
     * Removes the given entry from the list and refreshes the adapter.
     */
    public static View.OnClickListener getClickListener(final BaseAdapter mAdapter,
            final List<NotificationAction.ActionItem> mList,
            final NotificationAction.ActionItem entity) {
        // The listener captures the adapter, the list and the entry, so the list passed in must be
        // the one the adapter shows for the row to disappear.
        return new View.OnClickListener() {
            public void onClick(View v) {
                String leaderData = UIUtils.get(
                        "notification_action_banner", "");
                NotificationAction leader = GsonUtils.fromJson(leaderData,
                        NotificationAction.class);

                // remove(Object) drops the first element equal to entity; if none matches, the
                // list is left unchanged and the refresh still runs.
                mList.remove(entity);
                mAdapter.notifyDataSetChanged();
            }
        };
    }
}
