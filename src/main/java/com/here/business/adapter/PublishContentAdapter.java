/*
 * Turns PublishContentInfo items into picture rows and text rows on top of BaseListAdapter.
 * getItemViewType maps an item's type to 1 for pictures and 2 for text, and newView and bindView
 * inflate and fill the matching layout. A null or empty value shows the add-picture prompt in
 * place of the content.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.discover.PublishActivity.PublishContentInfo;
import com.here.business.ui.discover.PublishActivity.PublishContentInfoType;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.StringUtils;

import java.util.List;

public class PublishContentAdapter extends BaseListAdapter {

	public PublishContentAdapter(Context mContext, List<?> objects) {
		super(mContext, objects);
	}

	@Override
	public View newView(Context context, ViewGroup parent, int type) {
		View view = null;
		int layoutId = 0;
       
		// Only view types 1 and 2 have a layout; any other type leaves view null.
		switch (getItemViewType(type)) {
		case 1:
			layoutId=R.layout.discover_activity_publish_content_picture;
			view = LayoutInflater.from(context).inflate(layoutId, parent, false);
			break;
		case 2:
			layoutId=R.layout.discover_activity_publish_content_text;
			view = LayoutInflater.from(context).inflate(layoutId, parent, false);
			break;
		}
		
		return view;
	}

	public PublishContentInfo getContentInfo(int position) {
		return (PublishContentInfo) super.getItem(position);
	}

	@Override
	public void bindView(View view, Context context, int position) {
		PublishContentInfo contentInfo = getContentInfo(position);
		
		switch (getItemViewType(position)) {
		
		case 1:
			// A null value, or one whose text is empty, hides the picture and shows the
			// add-picture prompt.
			if (contentInfo.value == null || StringUtils.isEmpty((CharSequence) contentInfo.value.toString())) {
				view.findViewById(R.id.iv_publish_content_picture).setVisibility(View.GONE);
				view.findViewById(R.id.tv_publish_content_add_picture).setVisibility(View.VISIBLE);
			} else {
				// 显示图片
				view.findViewById(R.id.tv_publish_content_add_picture).setVisibility(View.GONE);
				ImageView ivDisplayImage=(ImageView) view.findViewById(R.id.iv_publish_content_picture);
				ivDisplayImage.setVisibility(View.VISIBLE);
				String imageUrl = contentInfo.value.toString();
				if (imageUrl.startsWith("http:")) {
					ImageLoadHelper.displayImageOrDefault(imageUrl, ivDisplayImage,R.drawable.default_widthheight);
				} else if (imageUrl.startsWith("file:")) {
					ImageLoadHelper.displayImageOrDefault(imageUrl, ivDisplayImage,R.drawable.default_widthheight);
				} else if (imageUrl.startsWith("/storage/") || imageUrl.startsWith("/system")) {
					imageUrl = "file://" + imageUrl;
					ImageLoadHelper.displayImageOrDefault(imageUrl, ivDisplayImage,R.drawable.default_widthheight);
				} else if (imageUrl.startsWith("content:")) {
					ImageLoadHelper.displayImageOrDefault(imageUrl, ivDisplayImage,R.drawable.default_widthheight);
				}
				
			}
			break;
		
		case 2:
			if (contentInfo.value == null || StringUtils.isEmpty((CharSequence) contentInfo.value.toString())) {
				view.findViewById(R.id.iv_publish_content_picture).setVisibility(View.GONE);
				view.findViewById(R.id.tv_publish_content_add_picture).setVisibility(View.VISIBLE);
			} else {
				// Text items use the picture slot's view id, read here as a TextView, and show the
				// value as text.
				TextView etContentText=(TextView) view.findViewById(R.id.iv_publish_content_picture);
				etContentText.setText(contentInfo.value.toString());
				etContentText.setVisibility(View.VISIBLE);
				view.findViewById(R.id.tv_publish_content_add_picture).setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Reports five view types, although getItemViewType only returns 0, 1 and 2.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return getContentInfo(position);
	}

	@Override
	public int getItemViewType(int position) {
		PublishContentInfo contentInfo=getContentInfo(position);
		// Types that getType cannot map, and any type other than PIC or TEXT, fall through to 0.
		PublishContentInfoType type=PublishContentInfoType.getType(contentInfo.type);
		
		if(type!=null){
			switch (type) {
			case PIC:
				return 1;
			case TEXT:
				return 2;
			}
		}
		return 0;
	}

}
