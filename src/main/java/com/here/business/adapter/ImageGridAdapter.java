/*
 * Shows a grid of user avatars, one per id in the given list, and loads each face URL into the
 * cell's image view. A cell view is reused only when its ImageViewHolder records the same
 * position; otherwise a fresh view is inflated and tagged with that position. getCount treats a
 * null list as empty.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.utils.ImageLoadHelper;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	public static int defaultSize = 36;
	private List<Integer> imageIds;

	public ImageGridAdapter(Context context, List<Integer> ids) {
		this.context = context;
		this.imageIds = ids;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		// Reuse is keyed by position, so a view offered for a different position is dropped and a
		// new one inflated instead of rebinding it.
		if (convertView == null
				|| ((ImageViewHolder) convertView.getTag()).position != position) {

			holder = new ImageViewHolder(this);

			convertView = View.inflate(context, R.layout.adapter_image_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.avatar);
			holder.position = position;
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		// The image is requested on every call, including calls for reused views.
		ImageLoadHelper.displayImageSafely(FaceUrls.getFaceUrl(imageIds.get(position)+""),holder.imageView);
		return convertView;
	}

	@Override
	public int getCount() {
		if (imageIds == null) {
			return 0;
		} else {
			return imageIds.size();
		}

	}

	@Override
	public Object getItem(int position) {
		return imageIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
