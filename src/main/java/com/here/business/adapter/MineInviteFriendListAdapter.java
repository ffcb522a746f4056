/*
 * Lists invited people as rows of the shared mobile-contact layout, each with a face photo, name,
 * a company|post line and an attention icon. getView reuses rows through the FollowListItemView
 * holder and redraws the icon for the entity's attention state. For the states that can be
 * followed, it attaches a listener that runs UserInfoAttentionAndUnfollowDialog and passes this
 * adapter to it. initData swaps the backing list and add appends to it, and both redraw the list.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.db.DBInvitePeople;
import com.here.business.common.UIHelper;
import com.here.business.dialog.UserInfoAttentionAndUnfollowDialog;
import com.here.business.utils.UniversalImageLoadTool;

import java.util.List;

public class MineInviteFriendListAdapter extends BaseAdapter {
	private Context _mContext;// 运行上下文
	private List<DBInvitePeople> _mListItems;// 数据集合
	private LayoutInflater _mInflate;

	public MineInviteFriendListAdapter(Context context,
			List<DBInvitePeople> data) {
		this._mContext = context;
		this._mInflate = LayoutInflater.from(context);
		this._mListItems = data;
	}

	/**
	 * Appends into the held list in place, so that list must be mutable.
	 */
	public void add(List<DBInvitePeople> data) {
		this._mListItems.addAll(data);
		notifyDataSetChanged();
	}
	/**
	 * Replaces the list reference without copying it, then refreshes.
	 */
	public void initData(List<DBInvitePeople> data)
	{
		this._mListItems=data;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return _mListItems.size();
	}

	@Override
	public Object getItem(int position) {
		return _mListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		DBInvitePeople entity = _mListItems.get(position);
		FollowListItemView mSecondItemView = null;
		if (convertView == null) {
			convertView = _mInflate.inflate(R.layout.common_listitem_mobile_contact, null);
			mSecondItemView = new FollowListItemView();
			mSecondItemView._mIv_icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			mSecondItemView._mTv_username = (TextView) convertView
					.findViewById(R.id.tv_username);
			mSecondItemView._mIv_phone = (ImageView) convertView
					.findViewById(R.id.iv_phone);
			mSecondItemView._mIv_card = (ImageView) convertView
					.findViewById(R.id.iv_card);
			mSecondItemView._mIv_identifier = (ImageView) convertView
					.findViewById(R.id.iv_identifier);
			mSecondItemView._mTv_description = (TextView) convertView
					.findViewById(R.id.tv_description);
            mSecondItemView._mIv_friendship = (ImageView) convertView
                    .findViewById(R.id.iv_friendship);
            mSecondItemView._mRl_userinfo = (RelativeLayout) convertView
                    .findViewById(R.id.rl_userinfo);
			convertView.setTag(mSecondItemView);
		} else {
			mSecondItemView = (FollowListItemView) convertView.getTag();
		}

		// The placeholder face goes in first, so a recycled row doesn't show the previous face
		// while UniversalImageLoadTool loads this uid's small image.
		mSecondItemView._mIv_icon.setImageResource(R.drawable.ownerface);
		
		UniversalImageLoadTool.disPlayUserFace(FaceUrls.getFaceUrlInFolder(entity.getUid(), "s"), mSecondItemView._mIv_icon);
		mSecondItemView._mTv_username.setText(entity.getName());
		// A null company or post prints as "null" through string concatenation.
		mSecondItemView._mTv_description.setText(entity.getCompany()
				+ "|"
				+ entity.getPost());
		// -2未关注-1申请关注0我关注的1关注我的2互相关注
        int typeTmp = Integer.parseInt(entity.getAttention());
        //设置默认不可点
        mSecondItemView._mIv_friendship.setOnClickListener(null);
        // The attention value is parsed without a guard, so null or non-numeric text throws out of
        // getView. Only states 1 and -2 get a click action; the listener was cleared above so a
        // recycled row cannot keep one. -1 and other values clear the image and zero the margins,
        // so the icon does not keep those from its previous use.
        if (typeTmp == 1 || typeTmp == -2) {//关注我的或未关注
        	
        	// Every branch zeroes the icon's margins before setting its image, so the icon's
        	// layout is the same whatever state this view held before.
        	RelativeLayout.LayoutParams rlLayout = (RelativeLayout.LayoutParams) mSecondItemView._mIv_friendship.getLayoutParams();
        	rlLayout.setMargins(0, 0, 0, 0);
        	mSecondItemView._mIv_friendship.setLayoutParams(rlLayout);
			mSecondItemView._mIv_friendship
					.setImageResource(R.drawable.ic_addattention_contact);
			// The listener captures this entity and this row's icon view, so the task acts on the
			// row that is being shown.
			mSecondItemView._mIv_friendship
					.setOnClickListener(attentionAndUnfollowClickListener(
							_mContext, entity, mSecondItemView._mIv_friendship));
		} else if (typeTmp == 2) {//互相关注
			
        	RelativeLayout.LayoutParams rlLayout = (RelativeLayout.LayoutParams) mSecondItemView._mIv_friendship.getLayoutParams();
        	rlLayout.setMargins(0, 0, 0, 0);
        	mSecondItemView._mIv_friendship.setLayoutParams(rlLayout);
            mSecondItemView._mIv_friendship
                    .setImageResource(R.drawable.ic_mutualattention_contact);
        } else if (typeTmp == 0) {//我关注的人
        	
        	RelativeLayout.LayoutParams rlLayout = (RelativeLayout.LayoutParams) mSecondItemView._mIv_friendship.getLayoutParams();
        	rlLayout.setMargins(0, 0, 0, 0);
        	mSecondItemView._mIv_friendship.setLayoutParams(rlLayout);
            mSecondItemView._mIv_friendship
                    .setImageResource(R.drawable.ic_myattention_contact);
        } else {
        	RelativeLayout.LayoutParams rlLayout = (RelativeLayout.LayoutParams) mSecondItemView._mIv_friendship.getLayoutParams();
        	rlLayout.setMargins(0, 0, 0, 0);
        	mSecondItemView._mIv_friendship.setLayoutParams(rlLayout);
            mSecondItemView._mIv_friendship.setImageDrawable(null);
        }
		mSecondItemView._mRl_userinfo.setOnClickListener(showSuperCardClickListener(
                _mContext, entity));
		// Visibility is set to VISIBLE on every bind, so these views show no matter how the
		// recycled row was left.
		mSecondItemView._mIv_icon.setVisibility(View.VISIBLE);
		mSecondItemView._mTv_username.setVisibility(View.VISIBLE);
		mSecondItemView._mTv_description.setVisibility(View.VISIBLE);
		mSecondItemView._mIv_friendship.setVisibility(View.VISIBLE);
		// The entity is stored in the icon's tag, so code holding only the view can reach the
		// row's data.
		mSecondItemView._mIv_friendship.setTag(entity);
		
		return convertView;
	}
	
	/**
	 * Holds the row's child views; it is created once per inflated row and kept in the view tag.
	 */
	public static class FollowListItemView {// 自定义控件集合
		public ImageView _mIv_icon;
		public TextView _mTv_username;
		public ImageView _mIv_card;
		public ImageView _mIv_phone;
		public ImageView _mIv_identifier;
		public TextView _mTv_description;
		public ImageView _mIv_friendship;
		public RelativeLayout _mRl_userinfo;
	}
	
	/**
	 * A fresh listener is built on each bind. On click it packs the login info, the entity's
	 * DBFriendship, the icon view and the entity into one parameter array, then runs the dialog
	 * task with sending and failure messages from string resources.
	 */
	private View.OnClickListener attentionAndUnfollowClickListener(
			final Context context, final DBInvitePeople entity,
			final ImageView friendship) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                final Object[] params = { AppContext.getApplication()
                        .getLoginInfo(), entity.getDBFriendship(), friendship,
                entity };
                // The context is cast to Activity, so the adapter must be built with an Activity
                // context, or the click throws ClassCastException. The array is wrapped in one
                // more array because execute takes varargs of Object[].
                new UserInfoAttentionAndUnfollowDialog((Activity) context,
                        R.string.login_lfp_sending_in,
                        R.string.login_lfp_send_failed, MineInviteFriendListAdapter.this).execute(new Object[][] { params });
			}
		};
	}
	
    /**
     * Tapping the info area opens the invited user's card by uid; the listener captures the entity
     * bound at that time.
     */
    private static View.OnClickListener showSuperCardClickListener(
            final Context context, final DBInvitePeople entity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showSuperCard(context, entity.getUid());
            }
        };
    }
}
