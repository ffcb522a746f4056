/*
 * Stores the image rect reported by the photo view attacher in the crop activity's cropRect field.
 */
package com.here.business.ui.mine;

import android.graphics.RectF;

import uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener;

// Keeps the latest displayed rect of the image
class OpportunityCropMatrixListener implements OnMatrixChangedListener
{
	final OpportunityImageCropActivity activity;

	OpportunityCropMatrixListener(OpportunityImageCropActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMatrixChanged(RectF cropRect)
	{
		// The reference is stored, not copied, so later reads get whatever object the attacher
		// passed last.
		activity.cropRect = cropRect;
	}
}
