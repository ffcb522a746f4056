/*
 * Click handler that opens SearchResultDetailListActivity with the clicked view's tag as the "key"
 * extra.
 */
package com.here.business.ui.supercard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.here.business.ui.search.SearchResultDetailListActivity;

class SearchResultClickListener implements View.OnClickListener {
	final InfoMethod owner;
	private final Context context;

	SearchResultClickListener(InfoMethod ownerinstance, Context context) {
		this.owner = ownerinstance;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must be a String or null; any other tag type fails the cast with a
		// ClassCastException.
		context.startActivity(new Intent(context,
				SearchResultDetailListActivity.class).putExtra("key",
				(String) v.getTag()));
	}
}
