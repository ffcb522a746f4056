/*
 * Shows user avatars, keyed by uid strings, in a GridView laid out as a single horizontal row. add
 * and remove change _mListItems, call AdJustSize so there is one column per item, then call
 * notifyDataSetChanged. getView reuses convertView through a GvListItemView tag and loads the
 * small avatar for each uid.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.db.DBFriendship;
import com.here.business.cache.ImageLoader;
import com.here.business.utils.ListUtils;
import com.here.business.utils.UniversalImageLoadTool;

import java.util.List;

/**
 * 显示用户头像的GridView的Adapter
 */
public class CCGridViewVImageAdapter extends BaseAdapter {

	private static final String TAG = "CCGridViewVImageAdapter";
	private Context _mContext;
	private LayoutInflater _mListContainer;
	/**
	 * Public and mutable; changing it directly skips AdJustSize, so the grid width and column
	 * count would no longer match the item count.
	 */
	public List<String> _mListItems;
	private ImageLoader _mImageLoader;
    private GridView _mGridView;
	public CCGridViewVImageAdapter(Context context, GridView mGridView, List<DBFriendship> data) {
		_mContext = context;
		_mListContainer = LayoutInflater.from(context);
		_mListItems = ListUtils.newArrayList();
		_mImageLoader = ImageLoader.getInstance(context);
		_mGridView = mGridView;
	}

	public void add(String data) {
		_mListItems.add(data);
		AdJustSize();
		notifyDataSetChanged();
	}

	/**
	 * List.remove(Object) removes only the first equal uid, so a duplicate uid stays in the list.
	 */
	public void remove(String data) {
		_mListItems.remove(data);
		AdJustSize();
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
	
	/**
	 * 调整GridView尺寸(水平滚动的GridView，需要调整)
	 */
	public void AdJustSize(){
		// Measures a sample cell with unspecified specs (0) to get its natural width, then makes
		// the grid exactly count × that width with one column per item. Example: 60px cells and 5
		// uids give a 300px grid with 5 columns; an empty list gives width 0 and 0 columns.
		View itemView = _mListContainer.inflate(R.layout.common_item_image_s,
				null);
		itemView.measure(0,0);
		int allWidth = (itemView.getMeasuredWidth() * _mListItems.size());
		int itemWidth = itemView.getMeasuredWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		_mGridView.setLayoutParams(params);
		_mGridView.setColumnWidth(itemWidth);
		_mGridView.setNumColumns(_mListItems.size());
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final String uid = _mListItems.get(position);
		final GvListItemView listItemView;
		if (convertView == null) {
			convertView = _mListContainer.inflate(R.layout.common_item_image_s,
					null);

			listItemView = new GvListItemView();
			// 获取控件对象
			listItemView._mIv_icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			convertView.setTag(listItemView);
		} else {
			listItemView = (GvListItemView) convertView.getTag();
		}

		// The default face is set first so a recycled cell does not show the previous uid's avatar
		// while the new one loads.
		listItemView._mIv_icon.setImageResource(R.drawable.ownerface);
		
		UniversalImageLoadTool.disPlayUserFace(FaceUrls.getFaceUrlInFolder(uid, "s"),
				listItemView._mIv_icon);
		return convertView;
	}

	public static class GvListItemView {
		public ImageView _mIv_icon;
	}

}
