/*
 * Handles a card-info reply for EditSuperCardActivity. A reply that parses with success 1 is
 * stored in cardInfoPath and starts a "cardinfo" download. On the first such reply it also checks
 * the current tab radio.
 */
package com.here.business.ui.supercard;

import com.here.business.bean.SuperCardFirstResult;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;

class EditCardResultCallback implements ResultCallback<String> {
	final EditSuperCardActivity activity;

	EditCardResultCallback(EditSuperCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String url, boolean fromCache) {
		if (url == null || url.equals("")) {
			return;
		}
		SuperCardFirstResult result = JsonUtils.fromJson(url,
				SuperCardFirstResult.class);
		if (result != null && result.success == 1) {
			activity.cardInfoPath = url;
			// While resumeCount is 0 the tab check runs; incrementing it first means later replies
			// skip the check.
			if (activity.resumeCount == 0) {
				activity.resumeCount++;
				activity.checkTabRadio(activity.currentTab);
			}
			activity.startDownload(url, "cardinfo", false);
		}
	}
}
