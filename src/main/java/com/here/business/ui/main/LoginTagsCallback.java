/*
 * Takes the login tag list response and, when it parses with success 1 and a list, replaces the
 * activity's tags and redraws them. Empty responses and other outcomes leave the current tags in
 * place.
 */
package com.here.business.ui.main;

import com.here.business.ui.main.LoginAddTagsActivity.LoginTagBean;
import com.here.business.utils.JsonUtils;

class LoginTagsCallback implements ResultCallback<String> {
	final LoginAddTagsActivity activity;

	LoginTagsCallback(LoginAddTagsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(String resultText, boolean noNet) {
		if (resultText != null && !resultText.equals("")) {
			LoginTagBean item = JsonUtils.fromJson(resultText,
					LoginTagBean.class);
			if (item.success == 1 && item.list != null) {
				activity.tags = item.list;
				activity.refreshTags();
			}
		}
	}
}
