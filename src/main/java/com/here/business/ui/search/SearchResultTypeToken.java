/*
 * Subclassing TypeToken keeps List<String> at runtime, so Gson can parse a JSON string array into
 * it.
 */
package com.here.business.ui.search;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchResultTypeToken extends TypeToken<List<String>> {
	final SearchResultDetailListActivity activity;
	SearchResultTypeToken(SearchResultDetailListActivity activity){
		this.activity=activity;
	}
};
