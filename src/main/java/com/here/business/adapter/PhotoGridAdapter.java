/*
 * Shows up to six photo entries as small face images in a grid, with one holder per cell kept in
 * the view tag. getCount caps the cells at the smaller of six and the list size, so getView only
 * receives positions that exist in the list. A null list gives zero cells.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.component.OpportunityRandomController;
import com.here.business.avatar.FaceUrls;
import com.here.business.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
	
	private List<String> photos = new ArrayList<String>();
	private OpportunityRandomController controller;
	private Activity activity;
	
	public PhotoGridAdapter(Activity activity,List<String> photos,OpportunityRandomController controller){
		this.activity = activity;
		this.photos = photos;
		this.controller = controller;
	}

	@Override
	public int getCount() {
		// With 10 photos the grid shows the first 6; with 3 photos it shows 3.
		if(photos != null){
			if(photos.size() < 6){
				return photos.size();
			}else{
				return 6;
			}
		}else{
			return 0;
		}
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
		
		GridImageHolder idVH;
		if(convertView == null){
			convertView = View.inflate(activity, R.layout.avatar_label_row_item, null);
			idVH = new GridImageHolder();
			idVH.photo = (ImageView) convertView.findViewById(R.id.img_avatar);
			convertView.setTag(idVH);
		}else{
			idVH = (GridImageHolder)convertView.getTag();
		}
		
		// Entries the controller judges blank load no image.
		if(!controller.isBlankText(photo)){
			// Passes the entry to FaceUrls with the "s" folder and loads the resulting URL into
			// the cell.
			ImageLoader2.displayFaceImage(idVH.photo, FaceUrls.getFaceUrlInFolder(photo, "s"));
		}
		
		return convertView;
	}
}
