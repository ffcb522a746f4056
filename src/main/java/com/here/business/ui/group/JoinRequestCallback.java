/*
 * Handles the reply to a request to join the group. On success it confirms that the request awaits
 * review and swaps the join button for the applied button; otherwise it shows an error toast.
 */
package com.here.business.ui.group;

import android.view.View;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.ui.main.ResultCallback;

class JoinRequestCallback implements ResultCallback<String> {
	final GroupDetailActivity activity;

	JoinRequestCallback(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result, boolean netError) {
		activity.dismissProgressDialog();
		// A null or empty reply leaves both buttons as they are and shows nothing.
		if (result == null || result.equals("")) {
			return;
		} else {
			if (result.contains("\"success\":1")) {
				Toast.makeText(activity, "已成功申请，请等待审核", Toast.LENGTH_SHORT)
						.show();
				activity.joinButton.setVisibility(View.GONE);
				activity.applyButton.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(activity,
						activity.getString(R.string.user_requstr_add_error),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
