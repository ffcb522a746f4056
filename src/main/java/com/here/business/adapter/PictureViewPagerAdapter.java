/*
 * Unlike GuideViewPagerAdapter, each page is inflated anew in instantiateItem and dropped in
 * destroyItem. Pages therefore hold no state between visits, and a revisited page loads again
 * through Fresco.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.FrescoConfigConstants;
import com.facebook.imagepipeline.request.ImageRequest;
import com.here.business.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages of the picture preview, one url per page. Each page loads its picture through Fresco:
 * a GIF stays in the drawee view, a still picture moves into the zoomable PhotoView
 * (PictureLoadListener). A tap on either closes the preview.
 */
public class PictureViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<String> urls;
	private Activity activity;
	private boolean fromChat;

	public PictureViewPagerAdapter(Context context, List<String> urls, Activity activity, boolean fromChat) {
		this.context = context;
		this.urls = urls;
		this.activity = activity;
		this.fromChat = fromChat;
	}

	@Override
	public int getCount() {
		return urls != null ? urls.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_pager_image, container, false);
		PhotoView photoView = (PhotoView) view.findViewById(R.id.pho_image_zoom);
		SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.pho_image_gif);
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
		// Both views get a tap listener, since either one may end up showing the picture.
		photoView.setOnViewTapListener(new PhotoTapListener(this));
		draweeView.setOnClickListener(new PhotoClickListener(this));
		// The bar shows from the start; PictureLoadListener receives it along with both views.
		progressBar.setVisibility(View.VISIBLE);

		// The request is built against the drawee view, even when the PhotoView ends up showing
		// the result.
		ImageRequest request = FrescoConfigConstants.getImageRequest(draweeView, urls.get(position));
		draweeView.setController(FrescoConfigConstants.getDraweeController(request, draweeView,
				new PictureLoadListener(this, draweeView, photoView, progressBar)));
		// Index 0 puts the new page before the pages already in the container.
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view instantiateItem returned, so it is removed as it is.
		container.removeView((View) object);
	}
}
