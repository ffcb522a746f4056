/*
 * Passes a search response to DiscoverActivity.handleResponse only when it is non-null and
 * non-empty; the offline flag is not consulted.
 */
package com.here.business.ui.discover;

import com.here.business.ui.main.StringResultCallback;

class DiscoverSearchCallback implements StringResultCallback<String> {

final DiscoverActivity activity;

DiscoverSearchCallback(DiscoverActivity activity) {
	this.activity = activity;
}

@Override
public void onResult(String result, boolean offline) {
	if (result != null && !result.equals("")) {
		activity.handleResponse(result);
	}
}

}
