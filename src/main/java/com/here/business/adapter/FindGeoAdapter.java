/*
 * Lists geos, optionally with a header row that embeds a horizontal strip of recommended geos
 * driven by a NearbyGeoAdapter. The header is not a separate slot: it is whichever item in the
 * main list has the id "-1", and it exists only when the five-argument constructor was used.
 * getItemViewType decides for each position which of two layouts newView inflates and which branch
 * bindView fills, so those three methods must stay in agreement.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.FindGeo;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.StringUtils;
import com.here.business.widget.HorizontalListView;

import java.util.List;

public class FindGeoAdapter extends BaseListAdapter {
	private NearbyGeoAdapter headerAdapter;
	private boolean hasHeader = false;
	private AdapterView.OnItemClickListener itemClickListener;
	private View.OnClickListener headerClickListener;

	/**
	 * Without a header every row, including one with id "-1", gets the normal item layout.
	 */
	public FindGeoAdapter(Context context, List data) {
		super(context, data);
		hasHeader = false;
	}

	/**
	 * geos must already contain the "-1" placeholder for a header to appear; recommendGeos feeds
	 * the strip, and either listener may be null.
	 */
	public FindGeoAdapter(Context context, List<FindGeo> geos,
			List<FindGeo> recommendGeos, AdapterView.OnItemClickListener itemClickListener,
			View.OnClickListener headerClickListener) {
		super(context, geos);
		hasHeader = true;
		this.headerAdapter = new NearbyGeoAdapter(this, context, recommendGeos);
		this.itemClickListener = itemClickListener;
		this.headerClickListener = headerClickListener;
	}

	@Override
	public View newView(Context context, ViewGroup parent, int position) {
		View root;
		if (getItemViewType(position) == 0) {
			root = LayoutInflater.from(context).inflate(
					R.layout.findgeo_list_header, parent, false);
		} else {
			root = LayoutInflater.from(context).inflate(
					R.layout.findgeo_list_item, parent, false);
		}
		return root;
	}

	public FindGeo getGeo(int position) {
		return (FindGeo) super.getItem(position);
	}

	@Override
	public void bindView(View view, Context context, int position) {
		FindGeo geo = getGeo(position);

		if (getItemViewType(position) == 0) {
			View titleView = view.findViewById(R.id.geocircle);
			HorizontalListView listView = (HorizontalListView) view
					.findViewById(R.id.nearby_geo_list);
			// Reattached on every bind, since the header view passed in may be a new or a reused
			// one.
			listView.attachAdapter(headerAdapter);
			if (itemClickListener != null)
				listView.setOnItemClickListener(itemClickListener);
			// With no recommendations a tip is shown and takes the header click; otherwise the tip
			// is hidden and the title view takes the click instead.
			if (headerAdapter.getCount() == 0) {
				view.findViewById(R.id.geocircle_tip).setVisibility(
						View.VISIBLE);
				if (headerClickListener != null) {
					view.findViewById(R.id.geocircle_tip).setOnClickListener(
							headerClickListener);
				}
			} else {
				view.findViewById(R.id.geocircle_tip).setVisibility(View.GONE);
				if (titleView != null && headerClickListener != null) {
					titleView.setOnClickListener(headerClickListener);
				}
			}
			headerAdapter.notifyDataSetChanged();
		} else {
			((TextView) view.findViewById(R.id.name)).setText(geo.name);
			((TextView) view.findViewById(R.id.post)).setText(geo.post);
			if (StringUtils.isEmpty(geo.commonClue)) {
				view.findViewById(R.id.geotype).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.geotype).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.geotype))
						.setText(geo.commonClue);
			}
			if (StringUtils.isEmpty(geo.distance)) {
				// The location view is toggled, while the text is written to the separate distance
				// view.
				view.findViewById(R.id.location).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.location).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.distance))
						.setText(geo.distance);
			}
			ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(geo.id, "s"), (ImageView) view
					.findViewById(R.id.avatar));
		}
	}

	@Override
	public Object getItem(int position) {
		return getGeo(position);
	}

	/**
	 * Example: with a header, a geo whose id is "-1" returns 0 and any other id, or a null id,
	 * returns 1; without a header every position returns 1.
	 */
	@Override
	public int getItemViewType(int position) {
		if (hasHeader && "-1".equalsIgnoreCase(getGeo(position).id)) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Two types keep recycled header and item views apart, so a header layout is never passed to
	 * the item branch of bindView.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
