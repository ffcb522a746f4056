/*
 * Caches a card-info reply. Non-empty text is parsed as SuperCardFirstResult, and the raw response
 * bytes are written to cardinfo.data in the URL directory only when parsing succeeds with success
 * equal to 1.
 */
package com.here.business.ui.supercard;

import com.here.business.bean.SuperCardFirstResult;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;

class CardInfoSaveCallback implements ResultCallback<String> {
	final InfoMethod owner;
	private final BaseActivity activity;

	CardInfoSaveCallback(InfoMethod ownerinstance, BaseActivity activity) {
		this.owner = ownerinstance;
		this.activity = activity;
	}

	@Override
	public void onResult(String response, boolean fromCache) {
		if ((response != null) && (!response.equals(""))) {
			SuperCardFirstResult result = JsonUtils.fromJson(response, SuperCardFirstResult.class);
			if ((result != null) && (result.success == 1)) {
				// The raw string is stored rather than the parsed object, and getBytes() encodes
				// it with the platform default charset.
				FileUtils.saveBytes(activity, response.getBytes(), StoragePaths.getUrlDir(activity),"cardinfo.data", false);
			}
		}
	}
}
