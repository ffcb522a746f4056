/*
 * Renders the recommended geos inside FindGeoAdapter's header strip, one cell each with its name
 * and small avatar, using a single layout for every position.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.FindGeo;
import com.here.business.utils.ImageLoadHelper;

import java.util.List;

class NearbyGeoAdapter extends BaseListAdapter<FindGeo> {
	final FindGeoAdapter adapter;

	public NearbyGeoAdapter(FindGeoAdapter findgeoadapter, Context context,
			List list) {
		super(context, list);
		adapter = findgeoadapter;
	}

	@Override
	public View newView(Context context, ViewGroup parent, int position) {
		View root;
		root = LayoutInflater.from(context).inflate(
				R.layout.nearby_geo_list_item, parent, false);
		return root;
	}

	/**
	 * The avatar URL comes from FaceUrls with the same "s" folder that FindGeoAdapter uses for its
	 * list rows, so strip and list request the same image for a geo.
	 */
	@Override
	public void bindView(View view, Context context, int position) {
		FindGeo geo = getItem(position);
		((TextView) view.findViewById(R.id.title_cell)).setText(geo.name);
		ImageLoadHelper.displayImage(
				FaceUrls.getFaceUrlInFolder(geo.id, "s"),
				(ImageView) view.findViewById(R.id.avatar_image));
	}
}
