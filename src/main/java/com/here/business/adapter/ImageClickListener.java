package com.here.business.adapter;

import android.content.Context;
import android.view.View;

import com.here.business.utils.ActivityLauncher;

import java.util.List;

/**
 * Opens the image preview at the given index. imgs is kept by reference, not copied.
 */
class ImageClickListener implements View.OnClickListener {
	
	ImageClickListener(DynamicViewHolder holder2, boolean canClick2,
			Context context2, List imgs2, int index2) {
		holder = holder2;
		canClick = canClick2;
		context = context2;
		imgs = imgs2;
		index = index2;
	}

	final DynamicViewHolder holder;

	private final boolean canClick;

	private final Context context;

	private final List imgs;

	private final int index;

	public void onClick(View v) {
		// The preview opens only when canClick is false. canClick receives the flag the caller
		// passes as loadFace.
		if (!canClick)
			ActivityLauncher.startImagePreview(context, imgs, index);
	}
}
