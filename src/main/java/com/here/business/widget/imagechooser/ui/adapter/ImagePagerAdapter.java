/*
 * Backs a ViewPager with one freshly built ImageView per path, loading each picture through
 * ImageLoader2 with no target size and removing the view when the pager drops the page.
 */
package com.here.business.widget.imagechooser.ui.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.here.business.widget.imagechooser.loader.ImageListener;
import com.here.business.widget.imagechooser.loader.ImageLoader2;

import java.util.ArrayList;

/**
 * One page a picture, fitted to the screen.
 */
public class ImagePagerAdapter extends PagerAdapter {
	private final ArrayList<String> paths;

	public ImagePagerAdapter(ArrayList<String> paths) {
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ImageView image = new ImageView(container.getContext());
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Bitmap cached = ImageLoader2.getInstance().loadImage(paths.get(position), null, new ImageListener() {
			@Override
			public void onImageLoaded(Bitmap photo, String path) {
				// No path check is needed here: each page owns its ImageView and never shows
				// another picture.
				if (photo != null) image.setImageBitmap(photo);
			}
		});
		if (cached != null) image.setImageBitmap(cached);
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The view itself is the page key, which isViewFromObject and destroyItem rely on.
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Pages are made anew on a change, so a removed picture's page goes. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
