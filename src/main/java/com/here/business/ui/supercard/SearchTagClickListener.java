/*
 * Click handler that opens SearchTagDetailActivity and sends the clicked view's tag as the
 * "tagName" extra.
 */
package com.here.business.ui.supercard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.here.business.ui.search.SearchTagDetailActivity;

class SearchTagClickListener implements View.OnClickListener {
	final InfoMethod owner;
	private final Context context;

	SearchTagClickListener(InfoMethod ownerinstance, Context context) {
		this.owner = ownerinstance;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The tag is cast to String, so views wired to this listener must carry a String tag or no
		// tag.
		context.startActivity(new Intent(context,
				SearchTagDetailActivity.class).putExtra("tagName",
				(String) v.getTag()));
	}
}
