/*
 * Swaps two photos after a drag, and marks the fragment as having unsaved changes. The swap
 * happens both in the fragment's photo list shown by the adapter and in the cached PhotoInfo list
 * kept in a per-user JSON file. Positions are exchanged, not shifted: dragging 0 to 2 in [a, b, c]
 * gives [c, b, a].
 */
package com.here.business.ui.supercard.fragments;

import com.here.business.AppContext;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.config.StoragePaths;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.DragPositionListener;

import java.util.List;

class PhotoSwapListener implements DragPositionListener {

	final EditSecondFragment fragment;
	
	PhotoSwapListener(EditSecondFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onDragged(int oldPosition, int newPosition) {
		// A drag with either end outside the list, such as onto the add cell at index size,
		// changes nothing.
		if (oldPosition < fragment.photoList.size()
				&& oldPosition >= 0
				&& newPosition >= 0
				&& newPosition < fragment.photoList
						.size()) {
			fragment.pendingSave = true;
			String tmp = fragment.photoList
					.get(oldPosition);
			fragment.photoList.set(oldPosition,
					fragment.photoList.get(newPosition));
			fragment.photoList.set(newPosition, tmp);
			fragment.photoAdapter.setItems(fragment.photoList);
			// 同步交换本地缓存的照片信息
			List<SuperCardFirstResult.PhotoInfo> list = JsonUtils.fromJsonByType(
					FileUtils.readFile(fragment.activity, StoragePaths
							.getUrlDir(fragment.activity)
							+ "/"
							+ "userphotos"
							+ AppContext.getInstance()
									.getUserId()
							+ ".data"),
					new PhotoListTypeToken(this));
			// When the cached file parses to null, only the in-memory order changes and nothing is
			// written.
			if (list != null) {
				SuperCardFirstResult.PhotoInfo info = list
						.get(oldPosition);
				list.set(oldPosition,
						list.get(newPosition));
				list.set(newPosition, info);
				FileUtils.writeFile(fragment.activity,
						JsonUtils.toJson(list)
								.getBytes(),
						StoragePaths
								.getUrlDir(fragment.activity),
						"userphotos"
								+ StringUtils
										.getUid(fragment.activity)
								+ ".data", false);
			}
		}
	}
	
}
