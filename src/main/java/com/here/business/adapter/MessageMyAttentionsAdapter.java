/*
 * Shows a list of attention relationships as rows of the shared mobile-contact layout. Recycled
 * row views are reused through the NewFriendsListItemView holder stored in each view's tag. The
 * backing list is held by reference: add and clear change that list in place, while update swaps
 * in a new one, and all three then ask the list to redraw. getView resets the row's fields before
 * filling them from the DBFriendship at that position, because recycled views still carry the
 * previous row's values. The first newlyCount rows get a highlight background, and tapping a row's
 * info area opens that user's card through UIHelper.
 */
package com.here.business.adapter;

import android.annotation.SuppressLint;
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
import com.here.business.api.URLs;
import com.here.business.bean.db.DBFriendship;
import com.here.business.common.UIHelper;
import com.here.business.component.ContactCounter;
import com.here.business.utils.LogUtils;
import com.here.business.utils.PicassoUtils;

import java.util.List;

@SuppressLint({"InflateParams", "UseValueOf"})
public class MessageMyAttentionsAdapter extends BaseAdapter {
    private Context _mContext;// 运行上下文
    private List<DBFriendship> _mListItems;// 数据集合
    private LayoutInflater _mListContainer;// 视图容器
    private static final String TAG = "MessageMyAttentionsAdapter";
    // -1 means no rows are highlighted; getView highlights only when this value is above zero.
    private int newlyCount = -1;

    public MessageMyAttentionsAdapter(Context context,
            List<DBFriendship> data) {
        this._mContext = context;
        this._mListContainer = LayoutInflater.from(context);
        this._mListItems = data;
    }
    
    // Same as the two-argument form, but also sets how many leading rows are highlighted as new.
    public MessageMyAttentionsAdapter(Context context,
            List<DBFriendship> data, int mNewlyCount) {
        this._mContext = context;
        this._mListContainer = LayoutInflater.from(context);
        this._mListItems = data;
        this.newlyCount = mNewlyCount;
    }

    // Appends into the list currently held, so that list must be mutable; with either constructor
    // it is the caller's own list object.
    public void add(List<DBFriendship> data) {
        this._mListItems.addAll(data);
        notifyDataSetChanged();
    }
    
    // Replaces the held reference without copying, so later add or clear calls act on this new
    // list.
    public void update(List<DBFriendship> data) {
        this._mListItems = data;
        notifyDataSetChanged();
    }
    
    

    public void clear() {
        this._mListItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _mListItems.size();
    }

    // Also clears the contact counter kept by ContactCounter. No refresh is
    // triggered here, so the new highlight range shows only on the next getView.
    public void setNewlyCount(int mNewlyCount) {
        this.newlyCount = mNewlyCount;
        ContactCounter.clearContactCount();
    }
    
    @Override
    public Object getItem(int position) {
        return _mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public List<DBFriendship> getData() {
        return _mListItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception inside this block, such as a non-numeric attention, status or flag string,
        // ends binding for this row: it is logged and the view is returned with whatever fields
        // were set before the failure.
        try {
            // 自定义视图
            DBFriendship entity = _mListItems.get(position);
            NewFriendsListItemView listItemView = null;
            if (convertView == null) {
                convertView = _mListContainer.inflate(R.layout.common_listitem_mobile_contact, null);
            	
                listItemView = new NewFriendsListItemView();
                listItemView._mIv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                listItemView._mTv_username = (TextView) convertView.findViewById(R.id.tv_username);
                listItemView._mIv_phone = (ImageView) convertView.findViewById(R.id.iv_phone);
                listItemView._mIv_card = (ImageView) convertView.findViewById(R.id.iv_card);
                listItemView._mIv_identifier = (ImageView) convertView.findViewById(R.id.iv_identifier);
                listItemView._mTv_description = (TextView) convertView.findViewById(R.id.tv_description);
                listItemView._mTv_area = (TextView) convertView.findViewById(R.id.tv_area);
                listItemView._mIv_friendship = (ImageView) convertView.findViewById(R.id.iv_friendship);
                listItemView._mRl_userinfo = (RelativeLayout) convertView.findViewById(R.id.rl_userinfo);
                convertView.setTag(listItemView);
            } else {
                listItemView = (NewFriendsListItemView) convertView.getTag();
            }
            
            // The placeholder face and empty texts go in first, so a recycled row never shows the
            // previous user while the photo is fetched.
            listItemView._mIv_icon.setImageResource(R.drawable.ownerface);
            listItemView._mTv_username.setText("");
            listItemView._mTv_description.setText("");
            
            // A failure in the photo load is caught on its own, so it does not stop the rest of
            // the row from binding.
            try {
                PicassoUtils.withFace(listItemView._mIv_icon, URLs.getPhoto(entity.getUid(), "s"));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            
            listItemView._mTv_username.setText(entity.getName());
            // A missing note name, or the literal text "null" in any letter case, hides the note
            // line; otherwise the note shows with the note icon to its left.
            if (TextUtils.isEmpty(entity.getNoteName()) || "null".equalsIgnoreCase(entity.getNoteName())) {
                listItemView._mTv_area.setVisibility(View.GONE);
            }
            else {
                listItemView._mTv_area.setText(entity.getNoteName());
                listItemView._mTv_area.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_contact_note, 0, 0, 0);
                listItemView._mTv_area.setVisibility(View.VISIBLE);
            }
            
            // The fields are joined as they are, so a null company or post appears as the text
            // "null" beside the separator.
            listItemView._mTv_description.setText(entity.getCompany() + "|" + entity.getPost());
            listItemView._mRl_userinfo.setOnClickListener(showSuperCardClickListener(_mContext, entity));
            // The background is reset to white first so a recycled row loses an old highlight;
            // then rows whose position is below newlyCount are tinted, e.g. newlyCount 3
            // highlights positions 0, 1 and 2.
            listItemView._mRl_userinfo.setBackgroundColor(_mContext.getResources().getColor(R.color.white));
            if (newlyCount > 0 && position < newlyCount) {
                listItemView._mRl_userinfo.setBackgroundColor(_mContext.getResources().getColor(R.color.FBF2E8));
            }
            
            // -2未关注-1申请关注0我关注的1关注我的2互相关注
            listItemView._mIv_friendship.setVisibility(View.VISIBLE);
            // Values other than 0, 1 and 2 keep the icon's space in the layout but hide it,
            // because INVISIBLE is used rather than GONE.
            int typeTmp = Integer.parseInt(entity.getAttention());

            if (typeTmp == 0) {
                listItemView._mIv_friendship.setImageResource(R.drawable.ic_myattention_contact);
            } else if (typeTmp == 2) {
                listItemView._mIv_friendship.setImageResource(R.drawable.ic_mutualattention_contact);
            } else if(typeTmp ==1){
                listItemView._mIv_friendship.setImageResource(R.drawable.ic_attentionme_contact);
            } else {
                listItemView._mIv_friendship.setVisibility(View.INVISIBLE);
            }

            listItemView._mIv_icon.setVisibility(View.VISIBLE);
            listItemView._mTv_username.setVisibility(View.VISIBLE);
            listItemView._mTv_description.setVisibility(View.VISIBLE);
            listItemView._mIv_friendship.setTag(entity);
            // All three badge icons are hidden first and shown again only when the entity's values
            // call for them, so recycled rows don't keep earlier badges.
            listItemView._mIv_card.setVisibility(View.GONE);
            listItemView._mIv_phone.setVisibility(View.GONE);
            listItemView._mIv_identifier.setVisibility(View.GONE);
            
            // The card badge shows when status is non-null and parses to a number above zero.
            if (entity.getStatus() != null && Integer.parseInt(entity.getStatus()) > 0) {
                listItemView._mIv_card.setVisibility(View.VISIBLE);
            }
            
            if (entity.getFlag() != null) {
                int id = Integer.parseInt(entity.getFlag());
                // A positive odd flag shows the phone badge, since this tests the lowest bit; e.g.
                // 513 is odd, so the phone badge shows.
                if (id > 0 && id % 2 == 1) {
                    listItemView._mIv_phone.setVisibility(View.VISIBLE);
                }
                
                // Dividing by 512 and testing for odd checks the bit worth 512: 513 / 512 = 1,
                // which is odd, so the identifier badge shows, while 1024 / 512 = 2 leaves it
                // hidden.
                if (id / 512 > 0 && id / 512 % 2 == 1) {
                    listItemView._mIv_identifier.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }
        
        return convertView;
    }
    
	// Holds the row's child views; it is created once per inflated row and kept in the view tag.
	public static class NewFriendsListItemView {// 自定义控件集合
		public ImageView _mIv_icon;
		public TextView _mTv_username;
		public ImageView _mIv_card;
		public ImageView _mIv_phone;
		public ImageView _mIv_identifier;
		public TextView _mTv_description;
		public TextView _mTv_area;
		public ImageView _mIv_friendship;
		public RelativeLayout _mRl_userinfo;
	}

    // A fresh listener is built on each bind and holds the current entity, so a recycled row opens
    // the card of the user it now shows.
    private static View.OnClickListener showSuperCardClickListener(final Context context, final DBFriendship entity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showSuperCard(context, entity.getUid());
            }
        };
    }

}
