/*
 * Handles the card-info reply. It first clears the progress dialog and the refresh state. For a
 * non-empty reply it then either installs the parsed card, starts its download, enables the tag
 * flag and refreshes the views, or shows an empty-card toast.
 */
package com.here.business.ui.supercard;

import android.widget.Toast;

import com.here.business.bean.SuperCardFirstResult;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;

class SuperCardInfoCallback implements ResultCallback<String> {

	private final String sourceUid;
	final SuperCardActivity activity;

	SuperCardInfoCallback(SuperCardActivity activity, String uid) {
		this.activity = activity;
		sourceUid = uid;
	}

	@Override
	public void onResult(String result, boolean success) {
		// Cleared first, so a null or empty reply still leaves the screen idle.
		this.activity.dismissProgressDialog();
		this.activity.listView.onRefreshComplete();
		if (result != null && !result.equals("")) {
			// cardInfo is replaced only when the response reports success.
			SuperCardFirstResult parsed = JsonUtils.fromJson(result, SuperCardFirstResult.class);
			if (parsed != null && parsed.success == 1) {
				this.activity.cardInfo = parsed;
				this.activity.startDownload(result, this.sourceUid, false);
				this.activity.showTagFlag = true;
				this.activity.refreshViews();
			} else {
				Toast.makeText(this.activity, "超级名片为空", Toast.LENGTH_SHORT).show();
			}
		}
	}
};
