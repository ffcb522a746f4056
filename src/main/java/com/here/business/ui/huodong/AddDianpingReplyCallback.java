/*
 * Handles the server reply after AddDianpingActivity posts text. On success it closes or redirects
 * the screen; otherwise it shows the server's error message. The request type chosen by the
 * activity decides what happens after a successful post.
 */
package com.here.business.ui.huodong;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.here.business.common.Navigator;
import com.here.business.parser.BaseParser;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JSONUtils;

import org.json.JSONException;

class AddDianpingReplyCallback implements ResultCallback<String> {
	final AddDianpingActivity activity;
	private final int type;
	private final String content;
	private final int target;

	AddDianpingReplyCallback(AddDianpingActivity addDianpingActivity, int i, String s, int j) {
		activity = addDianpingActivity;
		type = i;
		content = s;
		target = j;
	}

	@Override
	public void onResult(String s, boolean flag) {
		activity.dismissProgressDialog();
		Log.e("devlog", (new StringBuilder("回复: ")).append(s).toString());
		// A JSONException from these lookups is swallowed, and the screen stays as it was.
		try {
			// A reply that BaseParser rejects returns silently; the progress dialog has already
			// been dismissed above.
			if (!BaseParser.isSuccess(s)) {
				return;
			}
			int i = Integer.valueOf(JSONUtils.getInt(s,
					"success", 0)).intValue();
			if (i > 0) {
				// Types 10 and 14 just close the screen, 12 returns the text to the caller, and 13
				// opens DianpinActivity for target. Any other type keeps the screen open but still
				// shows the success toast.
				switch (type) {
				case 10:
					activity.finish();
					break;
				case 12:
					Intent intent = new Intent();
					intent.putExtra("success", true);
					intent.putExtra("content", content);
					// The caller receives "success" true and the posted text.
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
					break;
				case 14:
					activity.finish();
					break;
				case 13:
					Intent it = new Intent(activity, DianpinActivity.class);
					it.putExtra("target", target);
					activity.startActivity(it);
					activity.finish();
					break;
				}
                Navigator.showToast(activity, "操作成功！");
            } else {
                // The message sits inside a nested "error" object, so two lookups are needed; if
                // either is absent, the toast is empty.
                String err = JSONUtils.getString(JSONUtils.getString(s, "error", ""), "message", "");
                Navigator.showToast(activity, err);
            }
        } catch (JSONException jsonexception) {
        }
    }

}
