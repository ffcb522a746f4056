/*
 * Applies a successful privacy change locally, depending on the key it was created with. For "tip"
 * it adds this group to a comma-separated id list in preferences, stores the value for this group
 * and starts the voice setting service. For "type" it updates the cached group type. Any other
 * key, or a reply without success, changes nothing.
 */
package com.here.business.ui.group;

import android.content.Intent;

import com.here.business.service.PravecySetVoiceService;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.PreferenceHelper;

class PrivacyCallback implements ResultCallback<String> {
	final GroupDetailActivity activity;
	private final String key;
	private final int value;

	PrivacyCallback(GroupDetailActivity activity, String key, int value) {
		this.activity = activity;
		this.key = key;
		this.value = value;
	}

	@Override
	public void onResult(String result, boolean netError) {
		// 处理隐私设置返回结果
		if (result != null && result.contains("\"success\":1")) {
			if ("tip".equalsIgnoreCase(key)) {

				/***************** 设置消息不显示提示声音时使用 *****************/
				activity.ownerUid = (String) PreferenceHelper.getValue(
						activity.context, GroupDetailActivity.deviceId
								+ "pref_mine_privacy_set", "1");
				if (activity.ownerUid == null || activity.ownerUid.equals("")) {
					activity.ownerUid = activity.groupId + "";
				} else {
					// The list and the id are both wrapped in commas so only whole ids match: with
					// "12,345" and group 34, ",12,345," lacks ",34,", so the result is
					// "12,345,34".
					if (!("," + activity.ownerUid + ",").contains(","
							+ activity.groupId + ","))
						activity.ownerUid = activity.ownerUid + ","
								+ activity.groupId;
				}

				PreferenceHelper.putValue(activity.context,
						GroupDetailActivity.deviceId
								+ "pref_mine_privacy_set",
						activity.ownerUid);// 设置消息不显示声音标识的集合
				PreferenceHelper
						.putValue(
								activity.context,
								GroupDetailActivity.deviceId
										+ "pref_mine_privacy_new"
										+ activity.groupId, value);

				Intent si = new Intent();
				si.setClass(activity.context, PravecySetVoiceService.class);
				activity.startService(si);
				/***************** 设置消息不显示提示声音时使用 *****************/
			} else if ("type".equalsIgnoreCase(key)) {
				activity.groupInfo.type = value;
				// Setting type 1 raises a privilege of 0 to 1; any other privilege stays as it
				// was.
				if (activity.groupInfo.type == 1
						&& activity.groupInfo.privilege == 0) {
					activity.groupInfo.privilege = 1;
				}
			}
		}
	}
}
