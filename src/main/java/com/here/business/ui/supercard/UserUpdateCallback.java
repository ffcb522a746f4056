/*
 * Handles the reply to a profile edit. On failure it shows error_setting_key and broadcasts the
 * user-keyed "change_photo" action. On success it may update the saved login user, then reloads
 * card info through the owner and shows edit_success. The toast is centered in both cases.
 */
package com.here.business.ui.supercard;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.User;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;

import java.util.List;

class UserUpdateCallback implements ResultCallback<String> {
	final InfoMethod owner;
	private final int fromType;
	private final List items;
	private final BaseActivity activity;
	private final Context context;

	UserUpdateCallback(InfoMethod ownerinstance, int fromType, List items,
			BaseActivity activity, Context context) {
		this.owner = ownerinstance;
		this.fromType = fromType;
		this.items = items;
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onResult(String url, boolean fromCache) {
		Toast t;
		// Failure shows error_setting_key and sends the "change_photo" plus user-key broadcast.
		if (url == null || !url.contains("\"success\":1")) {
			t = Toast.makeText(context,
					context.getString(R.string.error_setting_key), Toast.LENGTH_SHORT);
			Intent intent = new Intent();
			intent.setAction("change_photo"
					+ StringUtils.getUserKey(context));
			context.sendBroadcast(intent);
		} else {
			// For fromType 1, items holds the new name at index 0 and the company list at index 1;
			// the list is serialized back to JSON and re-parsed with CompanyListTypeToken to get
			// typed Companys.
			if (fromType == 1) {
				User user = AppContext.getInstance().getLoginUser();
				user.setName(items.get(0).toString());

				List<SuperCardFirstResult.Companys> lists = JsonUtils.fromJson(JsonUtils
						.toJson(items.get(1)), new CompanyListTypeToken(this));

				// Only the first company supplies company and post; an empty or unparseable list
				// leaves both unchanged, while the name is still saved.
				if (lists != null && lists.size() > 0 && lists.get(0) != null) {
					user.setCompany(lists.get(0).company);
					user.setPost(lists.get(0).post);
				}

				AppContext.getInstance().saveLoginUser(user);
			}

			owner.loadCardInfo(activity);
			t = Toast.makeText(context,
					context.getString(R.string.edit_success), Toast.LENGTH_SHORT);
		}
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
}
