/*
 * Handles the reply to a poke or cancel action on the detail screen. It reloads tab 1 and, on
 * success, shows a confirmation toast.
 */
package com.here.business.ui.huodong;

import android.widget.Toast;

import com.here.business.R;
import com.here.business.ui.main.ResultCallback;

class ArticlePokeCallback implements ResultCallback<String> {
	final DynamicArticlescrapDetailActivity activity;
	private final int action;

	ArticlePokeCallback(DynamicArticlescrapDetailActivity dynamicarticlescrapdetailactivity,
			int i) {
		activity = dynamicarticlescrapdetailactivity;
		action = i;
	}

	@Override
	public void onResult(String s, boolean flag) {
		// The reload happens before the reply is checked, so it runs even when the request failed.
		if (activity.currentTab == 1) {
			activity.currentList.clear();
			activity.loadFeeds(activity.currentTab);
		}
		if (s != null && !"".equals(s) && s.contains("\"success\":1")) {
			// action 0 shows the delete string and any other value shows the cancel string;
			// failures show nothing.
			if(action == 0)
			Toast.makeText(activity, activity.getString(R.string.huodong_article_poke_delete)	, Toast.LENGTH_SHORT).show();
			else
			Toast.makeText(activity, activity.getString(R.string.huodong_article_poke_cancel_delete)	, Toast.LENGTH_SHORT).show();
		}
	}
}
