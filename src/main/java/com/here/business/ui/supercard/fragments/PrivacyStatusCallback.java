/*
 * Handles the privacy status response for the contact fragment: it stores the parsed options in
 * the fragment and redraws its privacy icons.
 */
package com.here.business.ui.supercard.fragments;

import com.here.business.bean.GaoFirstResult;
import com.here.business.ui.main.StringResultCallback;
import com.here.business.utils.JsonUtils;

 class PrivacyStatusCallback implements StringResultCallback<String> {

	final SuperEditContactActivity activity;
	
	PrivacyStatusCallback(SuperEditContactActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(String t, boolean success) {
		if (t != null && !t.equals("")) {
			// This is a plain substring test, so a body spelled "success": 1 with a space is
			// treated as failure.
			if (t.contains("\"success\":1")) {
				GaoFirstResult.PrivacyStatusResult data = JsonUtils.fromJson(t, GaoFirstResult.PrivacyStatusResult.class);
				if (data.options != null) {
					activity.privacy = data.options;
					activity.showPrivacy(data.options);
				}
			}
		}
		
	}
	
}
