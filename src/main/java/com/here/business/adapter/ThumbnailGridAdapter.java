/*
 * Shows at most maxCount photo thumbnails as square cells, sized so that maxCount cells fill the
 * screen width. When more photos exist than cells, the last cell shows the total count. imageMode
 * picks how each entry becomes an image URL; rows bound before a setImageMode call keep the old
 * mode until they are redrawn.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.component.OpportunityRandomController;
import com.here.business.avatar.FaceUrls;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.ImageLoader2;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailGridAdapter extends BaseAdapter {
	
	private List<String> photos = new ArrayList<String>();
	private Activity activity;
	private OpportunityRandomController controller;
	/**
	 * Mode 2 loads the entry's "s"-folder face URL, and mode 1 strips "_s" from the entry and
	 * loads it directly; any other value loads nothing.
	 */
	private int imageMode = 2;
	private int maxCount;
	
	public ThumbnailGridAdapter(Activity activity,List<String> photos,OpportunityRandomController controller,int maxCount){
		this.photos = photos;
		this.maxCount = maxCount;
		this.activity = activity;
		this.controller = controller;
	}
	
	public void setImageMode(int mode){
		this.imageMode = mode;
	}

	@Override
	public int getCount() {
		// Returns the smaller of the list size and maxCount, or 0 for a null list; 7 photos with
		// maxCount 4 give 4 cells.
		return (photos != null)? (photos.size() >= maxCount?maxCount:photos.size()) : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		String photo = photos.get(position);
		
		AvatarLabelHolder idVH;
		if(convertView == null){
			convertView = View.inflate(activity, R.layout.avatar_label_item, null);
			idVH = new AvatarLabelHolder();
			idVH.avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
			idVH.label = (TextView) convertView.findViewById(R.id.txt_label);
			convertView.setTag(idVH);
		}else{
			idVH = (AvatarLabelHolder)convertView.getTag();
		}
		
		int screenWidth = DeviceInfoUtils.getScreenWidth(activity);
		int horizontalPadding = (int)activity.getResources().getDimension(R.dimen.normal_gap_large);
		float horizontalSpaceWidth = activity.getResources().getDimension(R.dimen.normal_gap);
		// Subtracts both outer paddings and the maxCount-1 gaps, then splits the rest evenly. For
		// example, width 1080, padding 30, gap 10 and maxCount 4 give (1080-60-30)/4 = 247.5,
		// truncated to 247.
		int itemSize = (int)((screenWidth-horizontalPadding*2-(maxCount-1)*horizontalSpaceWidth)/(float)maxCount);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
		idVH.avatar.setLayoutParams(params);
		// The avatar and the label share the same square size.
		idVH.label.setLayoutParams(params);
		
		if(!controller.isBlankText(photo)){
			if(imageMode == 2){
				ImageLoader2.displayFaceImage(idVH.avatar, FaceUrls.getFaceUrlInFolder(photo, "s"));
			}else if(imageMode == 1){
				String imgUrl = StringUtils.remove(photo, "_s");
				ImageLoader2.displayFaceImage(idVH.avatar, imgUrl);
			}
		}
		
		// Only the last cell shows the label, and only when photos outnumber maxCount; with 7
		// photos and maxCount 4, cell 3 reads "7+". Other cells hide the label, because a recycled
		// view may still be showing it.
		if(position == maxCount -1  && photos != null && photos.size() > maxCount ){
			idVH.label.setVisibility(View.VISIBLE);
			idVH.label.setText(String.valueOf(photos.size())+"+");
		}else{
			idVH.label.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
