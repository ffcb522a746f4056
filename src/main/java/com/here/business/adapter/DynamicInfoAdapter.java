/*
 * Backs a feed list whose rows are DynamicInfo entries drawn with different templates. resolveType
 * maps a row's type code, or its original_type when the first gives -1, to a view type. getView
 * builds a PictureDynamicViewHolder row for type 1, a TitleDynamicViewHolder row for type 3 and a
 * blank View for every other type. bindListeners then wires fresh listeners that report taps
 * through the shared AdapterCallback and read context, imageSize and callback from this adapter.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.bean.DynamicInfo;
import com.here.business.utils.ImageLoadHelper;

import java.util.List;

public class DynamicInfoAdapter extends BaseAdapter{
	
	int imageSize = 0;

	Context context;
	private int screenWidth;
	private LayoutInflater inflater;
	private List<DynamicInfo>items;
	AdapterCallback callback;
	/** Which feed the rows come from (DynamicActivity's fromtype). */
	int fromType;
	
	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public DynamicInfoAdapter(Context context, List<DynamicInfo> source, AdapterCallback callback) {
		this.inflater = LayoutInflater.from(context);
        // Casts context to Activity to read the screen width, so the adapter must be built with an
        // Activity; screenWidth is later passed to each holder's bindInfo.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.items = source;
        this.context = context;
        this.callback = callback;
	}
	
	/**
	 * Example: type 0 maps to -1, so an original_type of 20001 decides and the result is 3; when
	 * both codes are unknown the result is -1.
	 */
	public static int resolveType(DynamicInfo info){
		 int type = mapTypeCode(info.getType());
		return -1 != type ?type : mapTypeCode(info.original_type);
	}
	
	
	private void bindListeners(DynamicViewHolder holder, DynamicInfo info, int position){
		
		// Listeners are created on each bind so they capture this row's info, holder and position;
		// one ItemClickListener serves five views and tells them apart by view id.
		ItemClickListener listener = new ItemClickListener(this, info, holder, position);
		
		holder.commentsHeader.setOnClickListener(listener);
		holder.avatar.setOnClickListener(listener);
		holder.repostAvatar.setOnClickListener(listener);
		holder.commentsLayout.setOnClickListener(listener);
		holder.hotLayout.setOnClickListener(listener);
		holder.tagLayout.setOnClickListener(new ActionClickListener(this,
				position, holder));
		// 设置评论列表点击事件
		holder.commentList.setOnItemClickListener(new GridItemClickListener(this, position));
		holder.commentList.setOnItemSelectedListener(new GridSelectedListener(this));
	}

	static void loadImage(String uri, ImageView view, int position){
		// CENTER_CROP is set before the load starts, so the loaded image is scaled to fill the
		// view and cropped.
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoadHelper.loadImageWithCallback(uri, view,position);
	}
	
	public static int getTypeIcon(int type){
		// Maps 0 to 9 to drawables; any other value returns -1.
		switch(type){
		case 0:
			return R.drawable.img_7f0202ac;
		case 1:
			return R.drawable.img_7f0201eb;
		case 2:
			return R.drawable.img_7f020292;
		case 3:
			return R.drawable.img_7f020287;
		case 4:
			return R.drawable.img_7f02010c;
		case 5:
			return R.drawable.img_7f020105;
		case 6:
			return R.drawable.img_7f02026d;
		case 7:
			return R.drawable.img_7f02023d;
		case 8:
			return R.drawable.img_7f0200aa;
		case 9:
			return R.drawable.img_7f0201ea;
		}
		return -1;
	}
	
	public static boolean isSpecialType(int type){
		return 20003==type;
	}

	/**
	 * Each view type has two codes: 5 or 20004 give 4, 8 or 20002 give 1, 6 or 20005 give 2, and
	 * 11 or 20001 give 3; anything else gives -1.
	 */
	private static int mapTypeCode(int type) {
		int viewType = -1;
		switch (type) {
		case 5:
		case 20004:
			viewType = 4;
			break;
		case 8:
		case 20002:
			viewType = 1;
			break;
		case 6:
		case 20005:
			viewType = 2;
			break;
		case 11:
		case 20001:
			viewType = 3;
			break;
		}
		return viewType;
	}

	/**
	 * Levels 1 to 5 set imageSize, and any other level leaves it as it was; ItemClickListener
	 * passes imageSize as the last argument of Navigator.openSuperCardFrom.
	 */
	public void setImageSizeLevel(int level) {
		switch (level) {
			case 1:
				imageSize = 38;
				break;
			case 2:
				imageSize = 36;
				break;
			case 3:
				imageSize = 37;
				break;
			case 4:
				imageSize = 40;
				break;
			case 5:
				imageSize = 41;
				break;
		}
	}


	public DynamicInfo getItemAt(int position) {
		// Returns null for a null list or for a position past the end, so callers of getItem must
		// handle null.
		if (items == null || position > items.size() - 1) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position){
		// Uses the same resolveType that getView switches on, so a recycled view's tag matches the
		// holder class that getView casts it to.
		return resolveType(items.get(position));
	}
	
	@Override
	public int getViewTypeCount() {
		return 5;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DynamicInfo info = items.get(position);

		switch (resolveType(info)) {
			case 1:
				PictureDynamicViewHolder bottomHolder;
				if (convertView == null){
					convertView = LayoutInflater.from(context).inflate(R.layout.adapter_smase_template, null);
					bottomHolder = new PictureDynamicViewHolder(convertView);
					convertView.setTag(bottomHolder);
				}else {
					bottomHolder = (PictureDynamicViewHolder)convertView.getTag();
				}
				bottomHolder.bindInfo(info,context, screenWidth, false, false);
				bindListeners(bottomHolder,info,position);
				break;
			case 3:
				TitleDynamicViewHolder topHolder;
				if (convertView == null){
					convertView = LayoutInflater.from(context).inflate(R.layout.adapter_title_template, null);
					topHolder = new TitleDynamicViewHolder(convertView);
					convertView.setTag(topHolder);
				}else{
					topHolder = (TitleDynamicViewHolder)convertView.getTag();
				}
				topHolder.bindInfo(info,context,screenWidth, false,false);
				bindListeners(topHolder,info,position);
				break;
			// Types other than 1 and 3 get an empty View with no content and no listeners.
			default:
				if (convertView == null){
					convertView = new View(context);
				}
				break;
		}
		return convertView;
	}
}
