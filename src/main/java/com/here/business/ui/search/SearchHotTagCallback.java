/*
 * Passes a hot-tag response to the activity's parseResponse, along with whether it came from
 * cache; the success flag is not checked.
 */
package com.here.business.ui.search;

import com.here.business.ui.main.ResultCallback;

class SearchHotTagCallback implements ResultCallback<String> {
	final SearchHotTagActivity activity;

	private final boolean fromCache;

	SearchHotTagCallback(SearchHotTagActivity activity, boolean fromCache) {
		this.activity = activity;
		this.fromCache = fromCache;

	}

	@Override
	public void onResult(String result, boolean success) {
		this.activity.parseResponse(result, fromCache);
	}
};
