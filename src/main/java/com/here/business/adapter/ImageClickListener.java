/*
 * Opens the image preview on a list of images at a fixed index. The preview starts only when the
 * flag stored as canClick is false; addImage passes its loadFace argument into that flag.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;

import com.here.business.utils.ActivityLauncher;

import java.util.List;

class ImageClickListener implements View.OnClickListener {
	
	ImageClickListener(DynamicViewHolder holder, boolean canClick,
			Context context, List imgs, int index) {
		this.holder = holder;
		this.canClick = canClick;
		this.context = context;
		this.imgs = imgs;
		this.index = index;
	}

	final DynamicViewHolder holder;

	private final boolean canClick;

	private final Context context;

	/**
	 * This is the caller's list, not a copy, so images added after this listener was created are
	 * also included.
	 */
	private final List imgs;

	private final int index;

	public void onClick(View v) {
		if (!canClick)
			ActivityLauncher.startImagePreview(context, imgs, index);
	}
}
