/*
 * Handles the server reply to a create-group request sent by SelectContactActivity. It first
 * closes the progress dialog. A successful reply opens the new group's chat and closes the picker,
 * and any other reply shows a failure toast.
 */
package com.here.business.ui.group;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.ui.main.ResultCallback;

class CreateGroupCallback implements ResultCallback<String> {
	
	final SelectContactActivity activity;
	CreateGroupCallback(SelectContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result, boolean isFileResult) {
		activity.dismissProgressDialog();
		// A cheap substring test screens the raw JSON before it is parsed. If parsing gives null
		// or success isn't 1, nothing is shown and the picker stays open.
		if (!TextUtils.isEmpty(result)
				&& result.contains("\"success\":1")) {
			SelectContactActivity.CreateGroupResult createResult = JsonUtils
					.fromJson(result, SelectContactActivity.CreateGroupResult.class);
			if (createResult != null && createResult.success == 1) {
				Intent newIntent = new Intent(
						activity.getApplicationContext(),
						CircleChatActivity.class);
				newIntent.putExtra("cid", StringUtils.RepToInt(createResult.cid));
				newIntent.putExtra("cname", createResult.name);
				activity.startActivity(newIntent);
				activity.finish();
			}
		} else {
			Toast.makeText(activity.context, "创建群失败！", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
