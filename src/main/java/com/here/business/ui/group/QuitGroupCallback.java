/*
 * Cleans up after the server confirms leaving the group. It removes the group's message list row,
 * broadcasts the device-specific exit action and closes open group chat screens. It then drops the
 * group's chat table, recounts the message list and finishes the detail screen. A failed reply
 * only shows a toast, and a null or empty one does nothing.
 */
package com.here.business.ui.group;

import android.content.Intent;
import android.widget.Toast;

import com.here.business.AppManager;
import com.here.business.R;
import com.here.business.ui.main.ResultCallback;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.Logger;

class QuitGroupCallback implements ResultCallback<String> {
	final GroupDetailActivity activity;

	QuitGroupCallback(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result, boolean netError) {
		if (result == null || result.equals("")) {
			return;
		} else {
			if (result.contains("\"success\":1")) {

				activity.dbHelper
						.delete("T_MESSAGELIST",
								"ownerId=? and uid=?",
								new String[] {
										GroupDetailActivity.deviceId,
										activity.groupId + "" });
				Intent intent2 = new Intent();
				intent2.setAction("exit_circle"
						+ GroupDetailActivity.deviceId);
				activity.sendBroadcast(intent2);

				Toast.makeText(activity,
						activity.getString(R.string.group_quit_success),
						Toast.LENGTH_SHORT).show();

				// Chat screens are finished before their table is dropped below, so none stays
				// open on a removed table.
				AppManager.getInstance().finishActivitiesOfClass(
						CircleChatActivity.class);

				Logger.debugWithTag("ZsxActivity", "cirTableName: " + ChatUtils.getUserPref(activity.groupId + ""));
				activity.dbHelper.dropTable(ChatUtils.getUserPref(activity.groupId + ""));

				ChatUtils.countMessageListByUid(activity.dbHelper, activity.groupId + "");

				activity.finish();
			} else {

				Toast.makeText(activity,
						activity.getString(R.string.group_quit_failed),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
