/*
 * Copies the privacy notification options from a server response into preferences, one key per
 * option. Each key is prefixed with LoginActivity.deviceId, so the settings are stored separately
 * per that ID.
 */
package com.here.business.ui.main;

import com.here.business.bean.GaoFirstResult.PrivacyStatusResult;
import com.here.business.bean.PrivacyBean;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.PreferenceHelper;

class PrivacyStatusCallback implements ResultCallback<String> {
	final LoginActivity activity;
	private final BaseActivity baseActivity;

	PrivacyStatusCallback(LoginActivity activity, BaseActivity baseActivity) {
		super();
		this.activity = activity;
		this.baseActivity = baseActivity;
	}

	@Override
	public void onResult(String resultText, boolean noNet) {
		// A plain substring check for "success":1 rejects empty or failed responses before any
		// JSON parsing. It only matches when the pair is written without spaces.
		if (resultText != null && resultText.contains("\"success\":1")) {
			PrivacyStatusResult item = JsonUtils.fromJson(
					resultText, PrivacyStatusResult.class);
			if (item.options != null) {
				PrivacyBean options = item.options;
				PreferenceHelper.putValue(baseActivity, LoginActivity.deviceId
						+ "pref_mine_privacy_vibrant", options.vibrant_notice);
				PreferenceHelper.putValue(baseActivity, LoginActivity.deviceId
						+ "pref_mine_privacy_voice", options.audio_notice);
				PreferenceHelper.putValue(baseActivity, LoginActivity.deviceId
						+ "pref_mine_privacy_new", options.new_msg_notice);
				// This flag is stored as true whatever the response contains.
				PreferenceHelper.putValue(baseActivity, LoginActivity.deviceId
						+ "pref_mine_privacy_newtag", true);
				PreferenceHelper.putValue(baseActivity, LoginActivity.deviceId
						+ "pref_mine_around_newtag",
						options.show_search_around);
			}
		}
	}

}
