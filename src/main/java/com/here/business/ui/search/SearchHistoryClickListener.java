/*
 * Opens SearchHistoryActivity from the search fragment, passing the fragment's searchData as the
 * "data" extra.
 */
package com.here.business.ui.search;

import android.content.Intent;
import android.view.View;

class SearchHistoryClickListener implements View.OnClickListener {
	final SearchMainFragment fragment;

	SearchHistoryClickListener(SearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.startActivity(new Intent(this.fragment.hostActivity, SearchHistoryActivity.class)
		.putExtra("data", this.fragment.searchData));
	}
}
