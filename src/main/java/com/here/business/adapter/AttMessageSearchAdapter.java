/*
 * Renders locally stored search results as user rows and opens a chat when a row is tapped.
 * loadView reuses row views through a ViewHolder kept as the view's tag. It resets every field,
 * then fills the name, avatar, description, relationship icon and the card, phone and identifier
 * badges from the record's string fields. The tapped record reaches openChat's listener as the tag
 * of the row's RelativeLayout. That listener starts a point or circle chat and then finishes the
 * hosting Activity.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.db.DBLocalSearchKeywords;
import com.here.business.common.UIHelper;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UniversalImageLoadTool;

import java.util.List;

/**
 * Uses mList, inflater and context inherited from ModeBaseAdapter, and fills rows in loadView.
 */
public class AttMessageSearchAdapter extends ModeBaseAdapter<DBLocalSearchKeywords>{

	public AttMessageSearchAdapter(Context context,
			List<DBLocalSearchKeywords> mList) {
		super(context, mList);
	}
	@Override
	public View loadView(int position, View parentView, ViewGroup viewgroup) {
		final DBLocalSearchKeywords dbSuggest = mList.get(position);

		ViewHolder viewHolder = null;
		// A null parentView means there is no recycled row to reuse. Otherwise the holder stored
		// with setTag is reused, which is why every field below is reset before it is filled.
		if (parentView == null) {
			viewHolder = new ViewHolder();
			parentView = this.inflater.inflate(
					R.layout.common_listitem_userinfo, null);

			viewHolder._mIv_icon = (ImageView) parentView
					.findViewById(R.id.iv_icon);
			viewHolder._mTv_username = (TextView) parentView
					.findViewById(R.id.tv_username);
			viewHolder._mIv_phone = (ImageView) parentView
					.findViewById(R.id.iv_phone);
			viewHolder._mIv_card = (ImageView) parentView
					.findViewById(R.id.iv_card);
			viewHolder._mIv_identifier = (ImageView) parentView
					.findViewById(R.id.iv_identifier);
			viewHolder._mTv_description = (TextView) parentView
					.findViewById(R.id.tv_description);
			viewHolder._mTv_time = (TextView) parentView
					.findViewById(R.id.tv_time);
			viewHolder._mTv_area = (TextView) parentView
					.findViewById(R.id.tv_area);
			viewHolder._mIv_friendship = (ImageView) parentView
					.findViewById(R.id.iv_friendship);
			viewHolder._mTv_statusbar_desci = (TextView) parentView
					.findViewById(R.id.tv_statusbar_desci);
			viewHolder._mRl_userinfo=(RelativeLayout) parentView.findViewById(R.id.rl_userinfo);
			parentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) parentView.getTag();
		}

		// 单个选择头像初始化状态
		viewHolder._mTv_username.setText("");
		viewHolder._mTv_description.setText("");
		viewHolder._mTv_area.setText("");
		viewHolder._mIv_icon.setVisibility(View.VISIBLE);
		viewHolder._mTv_username.setVisibility(View.VISIBLE);
		viewHolder._mTv_description.setVisibility(View.VISIBLE);
		viewHolder._mTv_area.setVisibility(View.VISIBLE);
		// The friendship icon starts hidden, so a recycled row shows no icon when attention is
		// empty.
		viewHolder._mIv_friendship.setVisibility(View.INVISIBLE);

		// The default face is set first, so a recycled row does not keep the previous user's face
		// while the new one is loading.
		viewHolder._mIv_icon.setImageResource(R.drawable.ownerface);
		// 头像设置
		UniversalImageLoadTool.disPlayUserFace(
				FaceUrls.getFaceUrlInFolder(dbSuggest.getUid(), "s"),
				viewHolder._mIv_icon);
		viewHolder._mTv_username.setText(dbSuggest.getName());
		viewHolder._mTv_area.setText(dbSuggest.getArea());
		// The record rides on the row layout's tag, and openChat's listener reads it back from
		// there.
		viewHolder._mRl_userinfo.setTag(dbSuggest);
		viewHolder._mRl_userinfo.setOnClickListener(openChat());
		// 设置名称
		if (dbSuggest.getOside().equals("1")) {
			viewHolder._mTv_username.setText(dbSuggest.getOname());
		}
		// With neither company nor post, the chat text is shown instead, or a fixed recommend
		// string when the chat text parses as JSON.
		if(StringUtils.StrTxt(dbSuggest.getCompany()) || StringUtils.StrTxt(dbSuggest.getPost()))
		{
			viewHolder._mTv_description.setText(StringUtils.nullToEmpty(dbSuggest.getCompany()) + "|" + StringUtils.nullToEmpty(dbSuggest.getPost()));
		}else
		{
			boolean isjson = JSONUtils.isJson(dbSuggest.getChattext());
			if(isjson)
			{
				viewHolder._mTv_description.setText(context.getString(R.string.message_core_recommend));
			}else
			{
				viewHolder._mTv_description.setText(dbSuggest.getChattext());
			}
		}
		// Attention values 0, 2 and 1 choose the my-attention, mutual and attention-me icons, and
		// any other number hides the icon again. The string must parse as an int, or parseInt
		// throws.
		if(StringUtils.StrTxt(dbSuggest.getAttention()))
		{
			//朋友关系类型
			int friend_type=Integer.parseInt(dbSuggest.getAttention());
			
			LogUtils.d("MainActivity", "friend_type: "+friend_type);
			viewHolder._mIv_friendship.setVisibility(View.VISIBLE);
			if(friend_type==0)
			{
				viewHolder._mIv_friendship.setImageResource(R.drawable.ic_myattention);
			}else if(friend_type==2)
			{
				viewHolder._mIv_friendship.setImageResource(R.drawable.ic_mutualattention);
			}else if(friend_type==1)
			{
				viewHolder._mIv_friendship.setImageResource(R.drawable.ic_attentionme);
			}else
			{
				viewHolder._mIv_friendship.setVisibility(View.INVISIBLE);
			}
		}

		// 设置超级名片
		viewHolder._mIv_card.setVisibility(View.GONE);
		viewHolder._mIv_phone.setVisibility(View.GONE);
		viewHolder._mIv_identifier.setVisibility(View.GONE);
		// All three badges were hidden just above and are only switched on here. A status above
		// zero shows the card badge.
		if (StringUtils.StrTxt(dbSuggest.getStatus())) {
			if (Integer.parseInt(dbSuggest.getStatus()) > 0) {
				viewHolder._mIv_card.setVisibility(View.VISIBLE);
			}
		}
		// 设置联系方式图标显示
		if(StringUtils.StrTxt(dbSuggest.getFlag()))
		{
			// The flag is read as a bit set. An odd positive value shows the phone icon, and an
			// odd quotient by 512 shows the identifier icon. For 513, 513 % 2 is 1 and 513 / 512
			// is 1, so both show; for 1024 the quotient is 2, so neither shows.
			int id = Integer.parseInt(dbSuggest.getFlag());
			if (id > 0) {
				int x = id % 2;
				if (x == 1) {
					viewHolder._mIv_phone.setVisibility(View.VISIBLE);
				}
			}
			int x = (id / 512);
			if (x > 0) {
				x = (x % 2);
				if (x == 1) {
					viewHolder._mIv_identifier.setVisibility(View.VISIBLE);
				}
			}
		}
		

		


		return parentView;
	}
	/**
	 * 点击用户打开聊天室
	 */
	public View.OnClickListener openChat() {
		// A new listener is built on each call. It expects the record tag set in loadView and a
		// context that is an Activity, since it casts the context in order to finish it.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils.d("MainActivity", "打开聊天界面！！！");
				DBLocalSearchKeywords item = (DBLocalSearchKeywords) v.getTag();
				Activity ac=(Activity)context;
				// An empty chattype is handled like "point" and opens a point chat by uid. Any
				// other value opens the circle chat with cid and cname. uid or cid must be
				// numeric, or Integer.valueOf throws.
				if(StringUtils.StrTxt(item.getChattype()))
				{
					if("point".equals(item.getChattype()))
					{
						//联系人聊天
						UIHelper.showPointChat(context,Integer.valueOf(item.getUid()),item.getName(),true);
					}else
					{
						
						//群组聊天
						context.startActivity(new Intent(context,CircleChatActivity.class).putExtra("cid", Integer.valueOf(item.getCid())).putExtra("cname", item.getCname()));
						
					}
				}else
				{
					UIHelper.showPointChat(context,Integer.valueOf(item.getUid()),item.getName(),true);
				}
				 ac.finish();
			}

			
	     };
	}


 
	/**
	 * Holds the views looked up once per inflated row, and is stored as that row's tag.
	 */
	class ViewHolder {
		public ImageView _mIv_icon;// 头像
		public TextView _mTv_username;// 用户名称
		public TextView _mTv_description;// 描述
		public TextView _mTv_time;// 时间
		public TextView _mTv_area;
		public RelativeLayout _mRl_userinfo;
		public ImageView _mIv_card;
		public ImageView _mIv_phone;
		public ImageView _mIv_identifier;
		public ImageView _mIv_friendship;// 朋友关系列表
		public TextView _mTv_statusbar_desci;// 状态描述
	}
}
