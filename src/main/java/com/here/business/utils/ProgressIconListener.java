/*
 * Download-progress listener that writes the percentage into a TextView and picks one of 21
 * progress frames for an ImageView, moving one frame per five percent.
 */
package com.here.business.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ProgressIconListener implements ImageLoadingProgressListener {
	private final TextView percentText;
	private final ImageView progressIcon;

	ProgressIconListener(TextView percentText, ImageView progressIcon) {
		this.percentText = percentText;
		this.progressIcon = progressIcon;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view,
			int curve, int total) {
		// Index i covers 5i to 5i+4 percent, and the last frame covers 100 and above; the array is
		// rebuilt on every progress call.
		int[] imageviews = { R.drawable.avatar_progress_001,
				R.drawable.avatar_progress_002, R.drawable.avatar_progress_003,
				R.drawable.avatar_progress_004, R.drawable.avatar_progress_005,
				R.drawable.avatar_progress_006, R.drawable.avatar_progress_007,
				R.drawable.avatar_progress_008, R.drawable.avatar_progress_009,
				R.drawable.avatar_progress_010, R.drawable.avatar_progress_011,
				R.drawable.avatar_progress_012, R.drawable.avatar_progress_013,
				R.drawable.avatar_progress_014, R.drawable.avatar_progress_015,
				R.drawable.avatar_progress_016, R.drawable.avatar_progress_017,
				R.drawable.avatar_progress_018, R.drawable.avatar_progress_019,
				R.drawable.avatar_progress_020, R.drawable.avatar_progress_021, };
		// Percent is rounded from the byte counts, so 512 of 1024 gives 50. A total of 0 gives
		// infinity or NaN, which Math.round turns into Integer.MAX_VALUE or 0.
		int cur = Math.round(100.0f * curve / total);
		// Text is updated only up to 100, so an overshoot leaves the last percentage shown.
		if (cur < 101) {
			percentText.setText(cur + "%");
		}
		// Same as index min(cur/5, 20) for cur of 0 or more, with negatives using the first frame;
		// e.g. 50 gives index 10, 99 gives 19 and 100 gives 20.
		if (cur < 5) {
			progressIcon.setImageResource(imageviews[0]);
		} else if (cur < 10) {
			progressIcon.setImageResource(imageviews[1]);
		} else if (cur < 15) {
			progressIcon.setImageResource(imageviews[2]);
		} else if (cur < 20) {
			progressIcon.setImageResource(imageviews[3]);
		} else if (cur < 25) {
			progressIcon.setImageResource(imageviews[4]);
		} else if (cur < 30) {
			progressIcon.setImageResource(imageviews[5]);
		} else if (cur < 35) {
			progressIcon.setImageResource(imageviews[6]);
		} else if (cur < 40) {
			progressIcon.setImageResource(imageviews[7]);
		} else if (cur < 45) {
			progressIcon.setImageResource(imageviews[8]);
		} else if (cur < 50) {
			progressIcon.setImageResource(imageviews[9]);
		} else if (cur < 55) {
			progressIcon.setImageResource(imageviews[10]);
		} else if (cur < 60) {
			progressIcon.setImageResource(imageviews[11]);
		} else if (cur < 65) {
			progressIcon.setImageResource(imageviews[12]);
		} else if (cur < 70) {
			progressIcon.setImageResource(imageviews[13]);
		} else if (cur < 75) {
			progressIcon.setImageResource(imageviews[14]);
		} else if (cur < 80) {
			progressIcon.setImageResource(imageviews[15]);
		} else if (cur < 85) {
			progressIcon.setImageResource(imageviews[16]);
		} else if (cur < 90) {
			progressIcon.setImageResource(imageviews[17]);
		} else if (cur < 95) {
			progressIcon.setImageResource(imageviews[18]);
		} else if (cur < 100) {
			progressIcon.setImageResource(imageviews[19]);
		} else {
			progressIcon.setImageResource(imageviews[20]);
		}
	}

}
