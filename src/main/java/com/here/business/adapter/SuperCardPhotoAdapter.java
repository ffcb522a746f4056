/*
 * Feeds a photo grid of at most five cells, sizing each cell through SuperCardController and
 * loading pictures with PicassoUtils. For the owner (isMe), the last exposed cell shows an
 * add-photo drawable instead of a photo. For other users, the fifth cell can carry a count
 * overlay. The three-argument constructor drops the first photo, while the four-argument one keeps
 * the whole list and can limit the owner's grid to a single cell.
 */
package com.here.business.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.SuperCardFirstResult.PhotoInfo;
import com.here.business.component.SuperCardController;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class SuperCardPhotoAdapter extends BaseAdapter {
	
	private BaseActivity mActivity;
	private SuperCardController mController;
	private List<PhotoInfo> mList = new ArrayList<PhotoInfo>();
	private boolean isMe;
	/**
	 * Size of the list given to the constructor, counted before the first photo is skipped; it is
	 * the number shown in the overlay.
	 */
	private int photoCount;
	/**
	 * Set only by the four-argument constructor; together with isMe it reduces the grid to the
	 * single add cell.
	 */
	private boolean onlyOne;
	
	public SuperCardPhotoAdapter(BaseActivity activity, List<PhotoInfo> list, boolean isMe) {
		this.isMe = isMe;
		mActivity = activity;
		photoCount= list.size();
		mController = SuperCardController.getInstance();
		
		//跳过第一张图片
		mList.clear();
		for(int i = 1; i < list.size(); i++) {
			mList.add(list.get(i));
		}
		System.out.println("");
	}
	
	public SuperCardPhotoAdapter(BaseActivity activity, List<PhotoInfo> list, boolean isMe, boolean onlyOne) {
		this.isMe = isMe;
		mActivity = activity;
		photoCount= list.size();
		this.onlyOne = onlyOne;
		mController = SuperCardController.getInstance();
		
		mList = list;
	}
	
	public List<PhotoInfo> getData() {
		return mList;
	}
	
	@Override
	public int getCount() {
		// 自己的情况下  最少显示一个  最多显示max个  并加上一个添加图片
		// 别人的情况  最多显示max , 为了统计个数  所以显示满5张为止
		int max = 5;
		// Example: an owner with 3 photos and onlyOne false gets 4 cells, the last being the add
		// cell; another user with 3 photos gets 3; any list of 5 or more gives 5.
		return mList != null ? (mList.size() < max ? (isMe ? (onlyOne ? 1 : mList.size() + 1) : mList.size()) : max) : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SuperCardPhotoHolder holder = null;
		if(view == null) {
			view = View.inflate(mActivity, R.layout.activity_supercard_for_item_gv_photo, null);
			holder = new SuperCardPhotoHolder();
			
			holder.iv = (ImageView) view.findViewById(R.id.tv_card_iv);
			holder.tv = (TextView) view.findViewById(R.id.tv_card_tv_num);
			
			view.setTag(holder);
		} else {
			holder = (SuperCardPhotoHolder) view.getTag();
		}
		
		int sizeS = mController.getPhotoSizeForN(mActivity);
		// Changes the existing layout params in place, so each image cell becomes a square of
		// sizeS.
		ViewGroup.LayoutParams bars = holder.iv.getLayoutParams();
		bars.width = sizeS;
		bars.height = sizeS;
		holder.tv.setVisibility(View.GONE);
		
		if(isMe) {
			// The last cell is the add cell; with 5 or more photos it takes the place of the fifth
			// photo.
			if(getCount() -1 == position) {
				holder.iv.setImageResource(R.drawable.super_card_photo_add_s);
			}else {
				PhotoInfo info = mList.get(position);
				if(info != null) {
					if(!mController.isBlank(info.url)) {
						PicassoUtils.withDefault(holder.iv, info.url);
					}
				}
			}
		} else {
			PhotoInfo info = mList.get(position);
			if(info != null) {
				if(!mController.isBlank(info.url)) {
					PicassoUtils.withDefault(holder.iv, info.url);
				}
			}
			// Example: 9 photos passed to the three-argument constructor leave 8 in mList and 5
			// cells, and the fifth cell shows "9+" over its image.
			if(4 == position && photoCount > 6) {
				holder.tv.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams bend = holder.tv.getLayoutParams();
				bend.width = sizeS;
				bend.height = sizeS;
				holder.tv.setText(photoCount + "+");
			}
		}
		
		return view;
	}
}
