/*
 * Handles a friend-setting reply. On a reply containing "success":1 it toggles the card's star
 * flag when type is 2 and shows a success toast. It then asks the owner to update the friend
 * record with the id, name and type.
 */
package com.here.business.ui.supercard;

import android.content.Context;
import android.widget.Toast;

import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.ResultCallback;

class StarSettingCallback implements ResultCallback<String> {
	final InfoMethod owner;
	private final int type;
	private final BaseActivity activity;
	private final Context context;
	private final String id;
	private final String name;

	StarSettingCallback(InfoMethod owner, int type, BaseActivity activity,
			Context context, String id, String name) {
		this.owner = owner;
		this.type = type;
		this.activity = activity;
		this.context = context;
		this.id = id;
		this.name = name;
	}

	@Override
	public void onResult(String url, boolean fromCache) {
		if (InfoMethod.isValidText(url) && url.contains("\"success\":1")) {

			if (type == 2) {

				int star = ((SuperCardActivity) activity).cardInfo.star;
				// The toggle maps 0 to 1 and any other value to 0, so both 1 and 2 become 0.
				star = star == 0 ? 1 : 0;
				((SuperCardActivity) activity).cardInfo.star = star;
			}

			Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
			owner.updateFriendInfo(context, id, name, type);
		}
	}
}
