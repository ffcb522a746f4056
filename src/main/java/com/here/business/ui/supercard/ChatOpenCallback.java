/*
 * Handles the reply to opening a circle chat. A reply containing "success":1 launches
 * CircleChatActivity with the encoded circle id and the circle name. Any other reply is parsed as
 * JSON to choose the toast text.
 */
package com.here.business.ui.supercard;

import android.content.Context;
import android.content.Intent;

import com.here.business.R;
import com.here.business.common.Navigator;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.ResultCallback;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChatOpenCallback implements ResultCallback<String> {
	private final BaseActivity activity;
	private final Context context;
	private final long circleId;
	private final String circleName;

	ChatOpenCallback(BaseActivity activity, Context context, long circleId,
			String circleName) {
		this.activity = activity;
		this.context = context;
		this.circleId = circleId;
		this.circleName = circleName;
	}

	@Override
	public void onResult(String result, boolean fromCache) {
		// A null or empty reply does nothing and shows no toast.
		if (result == null || result.equals(""))
			return;
		if (result.contains("\"success\":1")) {

			// The numeric id is turned into a string and passed through StringUtils.encode before
			// it is sent as the "cid" extra.
			activity.startActivity(new Intent(context, CircleChatActivity.class)
					.putExtra("cid", StringUtils.encode(circleId + ""))
					.putExtra("cname", circleName));
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// When the error field is missing or empty, the toast falls back to the generic
				// chat_open_FAILED string.
				if (!(jsonObject.has("error"))
						|| !(StringUtils.isNonEmpty(jsonObject
								.getString("error")))) {
					Navigator.showToast(context,
							context.getString(R.string.chat_open_FAILED));
					return;
				}
				// The error value is read again as JSON text, and its message field is shown, with
				// "" as the fallback.
				String message = JSONUtils.extractString(
						jsonObject.getString("error"), "message", "");
				Navigator.showToast(context, message);
			} catch (JSONException e) {
				// Malformed JSON is only printed, so the user sees no toast.
				e.printStackTrace();
			}
		}
	}
}
