/*
 * Variant of SearchTagClickListener without the send-flag check. Every tap either dismisses the
 * adapter's open popup or, with none showing, opens SearchTagDetailActivity with the captured tag
 * name under "tagName".
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.here.business.adapter.ChatAdapter;
import com.here.business.ui.search.SearchTagDetailActivity;

class SearchTagPopupClickListener implements View.OnClickListener {
	private final ChatAdapter adapter;
	private final Context context;
	private final String tagName;
	
	SearchTagPopupClickListener(ChatAdapter adapter, Context context, String tagName) {
		this.adapter = adapter;
		this.context = context;
		this.tagName = tagName;
	}

	@Override
	public void onClick(View v) {
		// The null check on popupWindow comes first, so isShowing is never called on a missing
		// popup.
		if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
			adapter.dismissPopup();
		} else {
			Intent intent = new Intent(context, SearchTagDetailActivity.class);
			intent.putExtra("tagName", tagName);
			context.startActivity(intent);
		}
	}
	
}
