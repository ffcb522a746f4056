/*
 * Renders system messages about circles, points and badges in one list that uses six row layouts.
 * getItemViewType maps each message's sub-type string to one of six constants, and loadView passes
 * that row to the matching NotificationService builder. Each builder receives this adapter, the
 * shared list and the database handle. The public static holder classes group the views for each
 * kind of row. setDataList swaps the backing list, and the caller must trigger a redraw
 * afterwards.
 */
package com.here.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.bean.db.DBSystemMessage;
import com.here.business.component.NotificationService;
import com.here.business.db.afinal.FinalDBDemai;

import java.util.List;

public class CircleMessageAdaptr extends ModeBaseAdapter<DBSystemMessage> {

	// 圈子邀请
	public static final int VALUE_CIRCLE_INVITE = 0;

	// 圈聊天再邀请我
	public static final int VALUE_CIRCLE_SYS_BE_JOIN = 1;

	// 我加入圈聊邀请
	public static final int VALUE_CIRCLE_SYS_JOIN = 2;

	// 荟积分提醒
	public static final int VALUE_NOTIFICATION_REMINDERS_JIFEN = 3;

	// 获得荟章系统消息
	public static final int VALUE_FIREMSG_BADGEONE = 5;

	// 其他
	public static final int VALUE_NOTIFICATION_REMINDERSE = 4;

	/**
	 * Database handle passed unchanged to every NotificationService row builder.
	 */
	private FinalDBDemai dbDemai2;

	public CircleMessageAdaptr(Context context, List<DBSystemMessage> list,
			FinalDBDemai dbDemai2) {
		super(context, list);
		this.dbDemai2 = dbDemai2;
	}

	@Override
	public View loadView(final int position, View convertView, ViewGroup parent) {
		// The kind of row is decided by getItemViewType, so this switch and that method must stay
		// in step.
		DBSystemMessage entity = mList.get(position);
		View view = null;
		int viewType = getItemViewType(position);
		switch (viewType) {

		// Each builder gets convertView, so it can reuse a recycled row of the same view type.
		case VALUE_CIRCLE_INVITE:
			view = NotificationService.getCircleInviteViewProcess(context,
					inflater, this, mList, convertView, entity, dbDemai2);
			break;

		case VALUE_CIRCLE_SYS_BE_JOIN:
			view = NotificationService.getCircle_Be_JOIN_ViewProcess(context,
					inflater, this, mList, convertView, entity, dbDemai2);
			break;

		case VALUE_CIRCLE_SYS_JOIN:
			view = NotificationService.getCIRCLE_SYS_JOIN_ViewProcess(context,
					inflater, this, mList, convertView, entity, dbDemai2);
			break;

		case VALUE_NOTIFICATION_REMINDERS_JIFEN:
			view = NotificationService.getJifen_ViewProcess(context, inflater,
					this, mList, convertView, entity, dbDemai2);
			break;

		case VALUE_NOTIFICATION_REMINDERSE:
			view = NotificationService.getNotification_Other_ViewProcess(
					context, inflater, this, mList, convertView, entity,
					dbDemai2);
			break;
		case VALUE_FIREMSG_BADGEONE:
			view = NotificationService.getHuizhang_ViewProcess(context,
					inflater, this, mList, convertView, entity, dbDemai2);
			break;

		// getItemViewType only ever returns 0 to 5, so every row matches one of the cases above.
		default:
			break;
		}

		return view;

	}

	/**
	 * Must stay equal to the number of distinct type values (0 to 5), because the list view
	 * requires every getItemViewType result to lie in the range from zero up to this count minus
	 * one.
	 */
	@Override
	public int getViewTypeCount() {
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		// The -1 start value is never returned, because the default branch below assigns on every
		// path.
		int value = -1;
		String typeStr = mList.get(position).getSubType();
		
		Log.i("ZsxActivity","type:"+typeStr);
		// The switch has only a default branch, so the sub-type mapping runs for every position.
		switch (position) {
		default:
			// TextUtils.equals accepts null, so a message with no sub-type falls through to the
			// fallback type 4.
			if (TextUtils.equals(typeStr, "circle_invite")) {
				value = VALUE_CIRCLE_INVITE;
			}

			else if (TextUtils.equals(typeStr, "be_join")) {
				value = VALUE_CIRCLE_SYS_BE_JOIN;

			} else if (TextUtils.equals(typeStr, "join")) {
				value = VALUE_CIRCLE_SYS_JOIN;

			} else if (TextUtils.equals(typeStr, "notice_bar_msg_jifen")) {
				value = VALUE_NOTIFICATION_REMINDERS_JIFEN;

			}else if (TextUtils.equals(typeStr, "700000")){
				value = VALUE_FIREMSG_BADGEONE;
			}
			
			else {
				// Any unrecognised sub-type is drawn with the generic notification layout.
				value = VALUE_NOTIFICATION_REMINDERSE;
			}
			break;
		}

		return value;
	}

	/**
	 * 数据更新
	 * 
	 * @param mList
	 */
	public void setDataList(List<DBSystemMessage> mList) {
		this.mList = mList;
	}

	/**
	 * 圈子邀请ViewHolder
	 */
	public static class SetCircleInviteItemView {
		public TextView tv_deal_ok;
		public TextView tv_fill_blank;
		public TextView tv_vertical_line;
		public RelativeLayout rl_userinfo;
		public RelativeLayout rl_system_message_item;
		public TextView system_message_title;
		public TextView system_message_text;
		public TextView tv_description;
		public TextView tv_reason;
		public TextView tv_friendly_time;
		public TextView tv_username;
		public Button tv_btn_right;
		public Button tv_btn_left;
		public ImageView iv_system_type_icon;
		public ImageView iv_icon;
		public ImageView iv_identifier;
		public ImageView iv_card;
		public ImageView iv_phone;
		public ImageView iv_close_sys_message;

	}

	/**
	 * 圈聊天再邀请我
	 */
	public static class SetCircleBeJoinItemView {
		public TextView tv_friendly_time;
		public ImageView iv_close_sys_message;
		public TextView tv_describe;
		public TextView circle_join_settings;
		public Button start_circle_chat;
	}

	/**
	 * 我加入圈聊邀请
	 */
	public static class SetCircleSysJoinItemView {
		public TextView tv_fill_blank;
		public TextView tv_vertical_line;
		public TextView tv_deal_ok;
		public RelativeLayout rl_userinfo;
		public RelativeLayout rl_system_message_item;
		public TextView system_message_title;
		public TextView system_message_text;
		public TextView tv_description;
		public TextView tv_reason;
		public TextView tv_friendly_time;
		public TextView tv_username;
		public Button tv_btn_right;
		public Button tv_btn_left;
		public ImageView iv_system_type_icon;
		public ImageView iv_icon;
		public ImageView iv_identifier;
		public ImageView iv_card;
		public ImageView iv_phone;
		public ImageView iv_close_sys_message;

	}

	public static class SetOtherItemView {

		
	}

	public static class SetNotificationOtherItemView {
		public RelativeLayout rl_system_message_item;
		public TextView system_message_title;
		public TextView system_message_text;
		public TextView tv_friendly_time;
		public ImageView iv_system_type_icon;
		public TextView tv_deal_ok;
		public TextView tv_fill_blank;
		public TextView tv_vertical_line;
		public ImageView iv_close_sys_message;
	}
	/**
	 * Has the same set of fields as SetCircleInviteItemView.
	 */
	public static class SetHuizhangItemView {
		public TextView tv_deal_ok;
		public TextView tv_fill_blank;
		public TextView tv_vertical_line;
		public RelativeLayout rl_userinfo;
		public RelativeLayout rl_system_message_item;
		public TextView system_message_title;
		public TextView system_message_text;
		public TextView tv_description;
		public TextView tv_reason;
		public TextView tv_friendly_time;
		public TextView tv_username;
		public Button tv_btn_right;
		public Button tv_btn_left;
		public ImageView iv_system_type_icon;
		public ImageView iv_icon;
		public ImageView iv_identifier;
		public ImageView iv_card;
		public ImageView iv_phone;
		public ImageView iv_close_sys_message;

	}
}
