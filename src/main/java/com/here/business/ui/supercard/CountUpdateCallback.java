/*
 * Applies a successful count change to the screen. For actionType 1 it increments the counts in
 * countView and otherView, and for actionType 0 it decrements otherView. Both cases show the
 * suc_praise toast.
 */
package com.here.business.ui.supercard;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.StringUtils;

class CountUpdateCallback implements ResultCallback<String> {
	final InfoMethod owner;
	private final int actionType;
	private final TextView countView;
	private final TextView otherView;
	private final int count;
	private final Context context;

	CountUpdateCallback(InfoMethod owner, int actionType, TextView countView,
			TextView otherView, int count, Context context) {
		this.owner = owner;
		this.actionType = actionType;
		this.countView = countView;
		this.otherView = otherView;
		this.count = count;
		this.context = context;
	}

	@Override
	public void onResult(String url, boolean fromCache) {
		if (InfoMethod.isValidText(url) && url.contains("\"success\":1")) {
			// For 1, countView is re-parsed from its own text, while otherView is set from the
			// count captured at construction; for example, count 4 shows 5 and sets the tag "1,5".
			if (actionType == 1) {
				if (countView != null) {
					int _count = StringUtils.parseCount(countView.getText()
							.toString().trim());
					// A negative parse result skips both view updates, but the toast is still
					// shown.
					if (_count >= 0) {
						countView.setText((_count + 1) + "");
						if (otherView != null) {
							otherView.setText((count + 1) + "");
							otherView.setTag("1," + (count + 1));
						}
					}
				}
				// The duration argument 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(context, context.getString(R.string.suc_praise),
						0).show();
			} else if (actionType == 0) {
				if (otherView != null) {
					otherView.setText((count - 1) + "");
				}
				Toast.makeText(context, context.getString(R.string.suc_praise),
						0).show();
			}
		}
	}
}
