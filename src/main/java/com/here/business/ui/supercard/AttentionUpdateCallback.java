/*
 * Handles the server reply to an attention change. A reply containing "success":1 shows a fixed
 * toast, updates the owner's friend record and broadcasts the user-keyed "change_photo" action. It
 * then writes a new attention value into the SuperCardActivity and refreshes its attention view.
 */
package com.here.business.ui.supercard;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.StringUtils;

class AttentionUpdateCallback implements ResultCallback<String> {
	final InfoMethod owner;
	private final Context context;
	private final String userId;
	private final int type;
	private final BaseActivity activity;

	AttentionUpdateCallback(InfoMethod owner, Context context, String userId,
			int type, BaseActivity activity) {
		this.owner = owner;
		this.context = context;
		this.userId = userId;
		this.type = type;
		this.activity = activity;
	}

	@Override
	public void onResult(String url, boolean fromCache) {
		// Any other reply, including null or empty text, is ignored with no toast.
		if (InfoMethod.isValidText(url) && url.contains("\"success\":1")) {
			Toast.makeText(context, "操作成功！", Toast.LENGTH_SHORT).show();
			owner.updateFriendAttention(context, userId, type);
			Intent intent = new Intent();
			intent.setAction("change_photo"
					+ StringUtils.getUserKey(context));
			activity.sendBroadcast(intent);

			// Type 1 maps to -2 and every other type maps to -1, so type 0 stores -1. The activity
			// is cast to SuperCardActivity, so this callback must be built with one.
			int attention = -1;
			if (type == 1) {
				attention = -2;
			} else {
				attention = -1;
			}

			((SuperCardActivity) activity).cardInfo.attention = attention;
			((SuperCardActivity) activity).updateAttentionView(-1);

		}
	}
}
