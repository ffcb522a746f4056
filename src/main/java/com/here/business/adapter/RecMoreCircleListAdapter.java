/*
 * Renders the user's circles as rows showing the circle image, name, a friendly update time and
 * the creator. The list comes from the caller: add and clear change that same list, update swaps
 * in a different one, and each of them triggers a redraw. Rows are reused through a holder kept in
 * the view tag, so getView rewrites every field it uses on each bind. Any exception during binding
 * is logged and the row is returned as far as it was filled.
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
import com.here.business.bean.db.DBMyCircle;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.TimeUtil;
import com.here.business.utils.UniversalImageLoadTool;

import java.util.List;

public class RecMoreCircleListAdapter extends BaseAdapter {
	private Context _mContext = null;
	private LayoutInflater _mListContainer;
	/**
	 * Shared with whoever passed it in, so the in-place changes made by add and clear are visible
	 * to that caller too.
	 */
	private List<DBMyCircle> _mListItems;
	private static final String TAG = "RecMoreCircleListAdapter";

	public RecMoreCircleListAdapter(Context context, List<DBMyCircle> mlist) {
		_mContext = context;
		_mListContainer = LayoutInflater.from(context);
		this._mListItems = mlist;
	}

	public void add(List<DBMyCircle> mlist) {
		this._mListItems.addAll(mlist);
		this.notifyDataSetChanged();
	}

	public void update(List<DBMyCircle> mlist) {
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
		// The item id is the circle's cid parsed as a long, so a cid that is not a decimal number
		// throws NumberFormatException here.
		return Long.parseLong(_mListItems.get(id).getCid());
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			DBMyCircle info = _mListItems.get(position);
			MyCircleItemView _mNewFriendsListItemView = null;

			if (convertView == null) {
				convertView = _mListContainer.inflate(R.layout.common_listitem_userinfo, null);
				_mNewFriendsListItemView = new MyCircleItemView();
				_mNewFriendsListItemView._mRl_userinfo = (RelativeLayout) convertView.findViewById(R.id.rl_userinfo);
				_mNewFriendsListItemView._mIv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				_mNewFriendsListItemView._mTv_username = (TextView) convertView.findViewById(R.id.tv_username);
				_mNewFriendsListItemView._mTv_area = (TextView) convertView.findViewById(R.id.tv_area);
				_mNewFriendsListItemView._mTv_description = (TextView) convertView.findViewById(R.id.tv_description);

				convertView.setTag(_mNewFriendsListItemView);
			} else {
				_mNewFriendsListItemView = (MyCircleItemView) convertView.getTag();
			}

			// The placeholder is set first so a recycled row does not keep the previous circle's
			// image while the new one is displayed.
			_mNewFriendsListItemView._mIv_icon.setImageResource(R.drawable.ownerface);
			UniversalImageLoadTool.disPlayUserFace(info.getHeadimg(), _mNewFriendsListItemView._mIv_icon);
			_mNewFriendsListItemView._mTv_username.setText(info.getName());
			String tmp = String.valueOf(info.getUpdatetime());
			// Update times shorter than 14 characters first go through
			// StringUtils.removePointbig10000ToLong, and its long result is formatted. Longer ones
			// go to the formatter unchanged.
			if (tmp != null && tmp.length() < 14) {
				long time = StringUtils.removePointbig10000ToLong(tmp);
				_mNewFriendsListItemView._mTv_area.setText(TimeUtil.getFriendlyTimeDe10(String.valueOf(time), true));
			} else if (tmp != null) {
				_mNewFriendsListItemView._mTv_area.setText(TimeUtil.getFriendlyTimeDe10(
						String.valueOf(info.getUpdatetime()), true));
			}
			// The description is the resource string followed directly by the creator value, with
			// no separator added.
			_mNewFriendsListItemView._mTv_description.setText(_mContext.getString(R.string.h_hb_group_cjz) + info.getCreator());

			// All four views are set visible on every bind because the holder may come from a
			// recycled row.
			_mNewFriendsListItemView._mIv_icon.setVisibility(View.VISIBLE);
			_mNewFriendsListItemView._mTv_username.setVisibility(View.VISIBLE);
			_mNewFriendsListItemView._mTv_area.setVisibility(View.VISIBLE);
			_mNewFriendsListItemView._mTv_description.setVisibility(View.VISIBLE);

			// The circle record is attached to the name view so that code holding only the row's
			// views can get back to it.
			_mNewFriendsListItemView._mTv_username.setTag(info);

		} catch (Exception e) {
			LogUtils.d(TAG, e.getMessage());
		}
		return convertView;
	}

	public static class MyCircleItemView { // 自定义控件集合
		public RelativeLayout _mRl_userinfo;
		public ImageView _mIv_icon;
		public TextView _mTv_username, _mTv_area, _mTv_description;
	}
}
