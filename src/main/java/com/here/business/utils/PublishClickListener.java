/*
 * Click handler that starts PublishActivity through UIUtils and then closes the popup it came
 * from.
 */
package com.here.business.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.here.business.ui.discover.PublishActivity;

class PublishClickListener implements OnClickListener {
	private final Context context;
	private final PopupWindow popupWindow;

	PublishClickListener(Context context, PopupWindow popupWindow) {
		this.context = context;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, PublishActivity.class);
		UIUtils.startActivity(intent);
		// The popup may be null or already closed, so dismiss runs only while it is showing.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
};
