/*
 * Renders recent conversation entries as rows with an icon, title, friendly time and an optional
 * post line. The list is shared with the caller: add and clear mutate it, update replaces it, and
 * each change is followed by a redraw. Rows are reused through a holder in the view tag, so the
 * texts and the icon are reset at the start of each bind before the entry's own values are
 * applied. Any exception during binding is logged and the row is returned as far as it was filled.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.db.DBMessageList;
import com.here.business.utils.LogUtils;
import com.here.business.utils.TimeUtil;
import com.here.business.utils.UniversalImageLoadTool;

import java.util.List;

public class RecRecentContactMsgListAdapter extends BaseAdapter {
	private Context _mContext = null;
	private LayoutInflater _mListContainer;
	/**
	 * Shared with the constructor's caller; add and clear act on that same list until update swaps
	 * it out.
	 */
	private List<DBMessageList> _mListItems;
	private static final String TAG = "RecRecentContactMsgListAdapter";

	public RecRecentContactMsgListAdapter(Context context, List<DBMessageList> list) {
		_mContext = context;
		_mListContainer = LayoutInflater.from(context);
		this._mListItems = list;
	}

	public void add(List<DBMessageList> mlist) {
		this._mListItems.addAll(mlist);
		this.notifyDataSetChanged();
	}

	public void update(List<DBMessageList> mlist) {
		this._mListItems = mlist;
		this.notifyDataSetChanged();
	}

	public void clear() {
		this._mListItems.clear();
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return _mListItems.size();
	}

	public Object getItem(int item) {
		return _mListItems.get(item);
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			DBMessageList info = _mListItems.get(position);
			NewFriendsListItemView _mNewFriendsListItemView = null;

			if (convertView == null) {
				convertView = _mListContainer.inflate(R.layout.common_listitem_userinfo, null);
				_mNewFriendsListItemView = new NewFriendsListItemView();
				_mNewFriendsListItemView._mRl_userinfo = (RelativeLayout) convertView.findViewById(R.id.rl_userinfo);
				_mNewFriendsListItemView._mIv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				_mNewFriendsListItemView._mTv_username = (TextView) convertView.findViewById(R.id.tv_username);
				_mNewFriendsListItemView._mTv_area = (TextView) convertView.findViewById(R.id.tv_area);
				_mNewFriendsListItemView._mTv_description = (TextView) convertView.findViewById(R.id.tv_description);

				convertView.setTag(_mNewFriendsListItemView);
			} else {
				_mNewFriendsListItemView = (NewFriendsListItemView) convertView.getTag();
			}

			// Clearing the three texts first means any field the entry leaves unset shows empty
			// rather than the previous row's value.
			_mNewFriendsListItemView._mTv_username.setText("");
			_mNewFriendsListItemView._mTv_area.setText("");
			_mNewFriendsListItemView._mTv_description.setText("");
			_mNewFriendsListItemView._mIv_icon.setImageResource(R.drawable.ownerface);
			// The icon source depends on the type: "point" loads the face from the uid with the
			// "s" folder, "circlemsg" loads the icon URL, and any other type keeps the
			// placeholder. A null type throws here, and the catch leaves the row with cleared
			// texts and the placeholder.
			if(info.getType().equals("point")) {
				UniversalImageLoadTool.disPlayUserFace(FaceUrls.getFaceUrlInFolder(info.getUid(), "s"), _mNewFriendsListItemView._mIv_icon);
			}
			
			if (info.getType().equals("circlemsg")) {
				UniversalImageLoadTool.disPlayUserFace(info.getIconUrl(), _mNewFriendsListItemView._mIv_icon);
			}
			_mNewFriendsListItemView._mTv_username.setText(info.getTitle());
			// The time is turned into a string by concatenation and formatted with getFriendlyTime
			// directly, with no length check on it first.
			_mNewFriendsListItemView._mTv_area.setText(TimeUtil.getFriendlyTime("" + info.getTime(), true));
			// The post line is shown only when the post is non-null, non-empty and not the text
			// "null". This method never hides it, so otherwise the line keeps the visibility the
			// row already had, with its text cleared above.
			if(info.getPost() != null && !info.getPost().equals("") && !info.getPost().equals("null")){
				_mNewFriendsListItemView._mTv_description.setText(info.getPost());
				_mNewFriendsListItemView._mTv_description.setVisibility(View.VISIBLE);
			}
			
			_mNewFriendsListItemView._mIv_icon.setVisibility(View.VISIBLE);
			_mNewFriendsListItemView._mTv_username.setVisibility(View.VISIBLE);
			_mNewFriendsListItemView._mTv_area.setVisibility(View.VISIBLE);
			
			// The message record is attached to the title view so code holding only the row's
			// views can reach it.
			_mNewFriendsListItemView._mTv_username.setTag(info);
		} catch (Exception e) {
			LogUtils.d(TAG, e.getMessage());
		}

		return convertView;
	}

	public static class NewFriendsListItemView { // 自定义控件集合
		public RelativeLayout _mRl_userinfo;
		public ImageView _mIv_icon;
		public TextView _mTv_username, _mTv_area, _mTv_description;
	}
}
