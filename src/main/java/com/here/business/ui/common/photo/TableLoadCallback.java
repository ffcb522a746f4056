/*
 * Receives the album scan outcome for LocalImageListTableActivity. It stops the loading indicator,
 * then shows ImageGroupHolder's groups when the scan succeeded with a list, or an error message
 * otherwise.
 */
package com.here.business.ui.common.photo;

import java.util.ArrayList;

import com.here.business.R;
import com.here.business.widget.imagechooser.callback.LoadCallback;

class TableLoadCallback implements LoadCallback {
	final LocalImageListTableActivity activity;

	TableLoadCallback(LocalImageListTableActivity localImageListTableActivity) {
		this.activity = localImageListTableActivity;
	}

	@Override
	public void onResult(boolean result, String message, Object data) {
		activity.loadingLayout.setLoading(false);
		if (result && data != null && data instanceof ArrayList) {
			// The data object is only checked; the groups shown come from ImageGroupHolder.
			activity.showGroups(ImageGroupHolder.getInstance().getImageGroups());
		} else {
			activity.loadingLayout.showError(activity.getString(R.string.local_image_list_album_load_result_message));
		}
	}
}
