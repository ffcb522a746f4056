/*
 * Handles the search-tag response. It logs the time elapsed since the request and stops the list's
 * loading state. For a non-empty reply with success 1 and data, it caches the reply to
 * search.data, stores the tags and binds them again.
 */
package com.here.business.ui.search;

import android.util.Log;

import com.here.business.bean.SearchTagBean;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.StringResultCallback;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;

class SearchTagResponseCallback implements StringResultCallback<String> {
	final SearchMainFragment fragment;
	SearchTagResponseCallback(SearchMainFragment fragment,long time){
		this.fragment=fragment;
		this.startTime=time;
	}
	private final long startTime;
	@Override
	public void onResult(String response, boolean sucess) {
		Log.d("time", System.currentTimeMillis() - startTime + "");
		// Loading is stopped before any check, so an empty or failed response still ends the
		// loading state.
		this.fragment.listView.stopLoading();
		if (response != null && !response.equals("")) {
			SearchTagBean tagBean = JsonUtils.fromJson(response, SearchTagBean.class);
			if (tagBean.success == 1 && tagBean.data != null) {
				FileUtils.writeFile(this.fragment.context, response.getBytes(),
						StoragePaths.getUrlDir(this.fragment.context), "search.data", false);
				this.fragment.tags = tagBean.data;
				this.fragment.bindTags();
			}
		}
	}

}
