/*
 * Tap handler attached through PhotoViewAttacher that finishes the current BaseActivity when one
 * exists; the tap coordinates are not used.
 */
package com.here.business.adapter;

import android.view.View;

import com.here.business.ui.main.BaseActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
	final PictureViewPagerAdapter owner;

	PhotoTapListener(PictureViewPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		BaseActivity current = BaseActivity.getCurrent();
		if (current != null) {
			current.finish();
		}
	}
}
