/*
 * Renders contacts as rows with an avatar, name, friendly update time, a company|post line and up
 * to three badges. The backing list is shared with the caller: add and clear mutate it, update
 * replaces it, and getData returns the live list. getView reuses rows through a holder in the view
 * tag, hides every badge, then shows each one according to the record's status and flag. Any
 * exception during binding, including a non-numeric status or flag, is logged, and that row's
 * binding stops at the point of failure.
 */
package com.here.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.db.DBFriendship;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.TimeUtil;
import com.here.business.utils.UniversalImageLoadTool;

import java.util.List;

public class RecMoreContactMsgListAdapter extends BaseAdapter {
	private Context _mContext = null;
	private LayoutInflater _mListContainer;
	private List<DBFriendship> _mListItems;
	private static final String TAG = "RecRecentContactMsgListAdapter";

	public RecMoreContactMsgListAdapter(Context context, List<DBFriendship> list) {
		_mContext = context;
		_mListContainer = LayoutInflater.from(context);
		this._mListItems = list;
	}

	public void add(List<DBFriendship> mlist) {
		this._mListItems.addAll(mlist);
		this.notifyDataSetChanged();
	}

	public void update(List<DBFriendship> mlist) {
		this._mListItems = mlist;
		this.notifyDataSetChanged();
	}
	
	public List<DBFriendship> getData(){
		// Returns the adapter's own list, not a copy, so the caller's edits change what is shown
		// after the next notify.
		return _mListItems;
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
		// Ids are plain positions, so an item's id changes when items are added or removed before
		// it.
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			DBFriendship info = _mListItems.get(position);
			NewFriendsListItemView _mNewFriendsListItemView = null;

			if (convertView == null) {
				convertView = _mListContainer.inflate(R.layout.common_listitem_userinfo, null);
				_mNewFriendsListItemView = new NewFriendsListItemView();
				_mNewFriendsListItemView._mRl_userinfo = (RelativeLayout) convertView.findViewById(R.id.rl_userinfo);
				_mNewFriendsListItemView._mIv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				_mNewFriendsListItemView._mTv_username = (TextView) convertView.findViewById(R.id.tv_username);
				_mNewFriendsListItemView._mTv_area = (TextView) convertView.findViewById(R.id.tv_area);
				_mNewFriendsListItemView._mTv_description = (TextView) convertView.findViewById(R.id.tv_description);

				_mNewFriendsListItemView._mIv_phone = (ImageView) convertView.findViewById(R.id.iv_phone);
				_mNewFriendsListItemView._mIv_card = (ImageView) convertView.findViewById(R.id.iv_card);
				_mNewFriendsListItemView._mIv_identifier = (ImageView) convertView.findViewById(R.id.iv_identifier);

				convertView.setTag(_mNewFriendsListItemView);
			} else {
				_mNewFriendsListItemView = (NewFriendsListItemView) convertView.getTag();
			}

			_mNewFriendsListItemView._mIv_icon.setImageResource(R.drawable.ownerface);
			// The placeholder goes in first and the avatar URL is then built from the uid with the
			// "s" folder, so a reused row does not show the previous contact's face.
			UniversalImageLoadTool.disPlayUserFace(FaceUrls.getFaceUrlInFolder(info.getUid(), "s"), _mNewFriendsListItemView._mIv_icon);
			_mNewFriendsListItemView._mTv_username.setText(info.getName());
			String tmp = String.valueOf(info.getUpdatetime());
			// Times shorter than 14 characters are passed through
			// StringUtils.removePointbig10000ToLong before formatting; longer ones are formatted
			// as given.
			if (tmp != null && tmp.length() < 14) {
				long time = StringUtils.removePointbig10000ToLong(tmp);
				_mNewFriendsListItemView._mTv_area.setText(TimeUtil.getFriendlyTimeDe10(String.valueOf(time), true));
			} else if (tmp != null) {
				_mNewFriendsListItemView._mTv_area.setText(TimeUtil.getFriendlyTimeDe10(
						String.valueOf(info.getUpdatetime()), true));
			}
			StringBuilder sb = new StringBuilder();
			// Empty values and the literal text "null" in any letter case are skipped, and the bar
			// goes only between two parts. For example, company "A" and post "B" give "A|B";
			// company "NULL" and post "B" give "B"; two empty values give an empty line.
			if (!TextUtils.isEmpty(info.getCompany()) && !"null".equalsIgnoreCase(info.getCompany()))
				sb.append(info.getCompany());
			if (!TextUtils.isEmpty(info.getPost()) && !"null".equalsIgnoreCase(info.getPost())) {
				if (sb.length() > 0) 
					sb.append("|");
				sb.append(info.getPost());
			}
			_mNewFriendsListItemView._mTv_description.setText(sb.toString());
			
			_mNewFriendsListItemView._mIv_icon.setVisibility(View.VISIBLE);
			_mNewFriendsListItemView._mTv_username.setVisibility(View.VISIBLE);
			_mNewFriendsListItemView._mTv_area.setVisibility(View.VISIBLE);
			_mNewFriendsListItemView._mTv_description.setVisibility(View.VISIBLE);

			_mNewFriendsListItemView._mTv_username.setTag(info);

			// All three badges are hidden before being conditionally shown, so a recycled row
			// cannot keep the badges of its previous contact.
			_mNewFriendsListItemView._mIv_card.setVisibility(View.GONE);
			_mNewFriendsListItemView._mIv_phone.setVisibility(View.GONE);
			_mNewFriendsListItemView._mIv_identifier.setVisibility(View.GONE);
			
			// A status that parses to a positive integer shows the card badge. A non-numeric
			// status throws and is caught below, which leaves the phone and identity badges
			// hidden.
			if(info.getStatus() != null && Integer.parseInt(info.getStatus()) > 0){
				_mNewFriendsListItemView._mIv_card.setVisibility(View.VISIBLE);
			}
			
			if (info.getFlag() != null) {
				// flag % 2 tests the lowest bit, and an odd flag / 512 tests the bit worth 512.
				// For example, 513 shows both badges, 512 shows only the identity badge, and 1024
				// shows neither because 1024 / 512 is 2.
				int flag = Integer.parseInt(info.getFlag());

				if (flag > 0 && (flag % 2) == 1) { // 电话验证
					_mNewFriendsListItemView._mIv_phone.setVisibility(View.VISIBLE);
				}
				if ((flag / 512) > 0 && ((flag / 512) % 2) == 1) { // 身份验证
					_mNewFriendsListItemView._mIv_identifier.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			LogUtils.d(TAG, e.getMessage());
		}

		return convertView;
	}

	public static class NewFriendsListItemView { // 自定义控件集合
		public RelativeLayout _mRl_userinfo;
		public ImageView _mIv_icon, _mIv_card, _mIv_phone,_mIv_identifier;
		public TextView _mTv_username, _mTv_area, _mTv_description;
	}
}
