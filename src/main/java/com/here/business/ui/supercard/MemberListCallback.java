/*
 * Loads circle members from a server reply. On success it adds a pinyin name to each member and
 * replaces the user's member table in demaiThree.db. It then posts a CircleDetailList event on the
 * default EventBus and closes the progress dialog.
 */
package com.here.business.ui.supercard;

import android.text.TextUtils;
import android.widget.Toast;

import com.here.business.bean.CircleDetail;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.wrapper.CircleDetailList;

import java.util.List;

class MemberListCallback implements ResultCallback<String> {
	final InfoMethod owner;
	private final BaseActivity activity;
	private final String userId;

	MemberListCallback(InfoMethod ownerinstance, BaseActivity activity,
			String userId) {
		this.owner = ownerinstance;
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void onResult(String url, boolean fromCache) {
		// A reply that is empty, lacks "success":1, or has no mlist gets the same failure toast;
		// every path dismisses the progress dialog before returning.
		if (TextUtils.isEmpty(url) || !url.contains("\"success\":1")) {
			Toast.makeText(activity, "获取成员信息失败，请稍后重试!", Toast.LENGTH_SHORT)
					.show();
			activity.dismissProgressDialog();
			return;
		}

		InfoMethod.BeanResult result = JsonUtils.fromJson(url,
				InfoMethod.BeanResult.class);
		if (result == null || result.mlist == null) {
			Toast.makeText(activity, "获取成员信息失败，请稍后重试!", Toast.LENGTH_SHORT)
					.show();
			activity.dismissProgressDialog();
			return;
		}

		// 设置拼音
		for (int i = 0; i < result.mlist.size(); i++) {
			// pyname is derived from each nickname before storage, so the stored rows carry it.
			result.mlist.get(i).pyname = StringUtils
					.toPinyin(result.mlist.get(i).nickname);
		}
		List<CircleDetail> l = result.mlist;

		FinalDb finalDb = new FinalDb(activity, "demaiThree.db");
		// The table is dropped before the insert, so rows from an earlier load that are absent
		// from this reply do not remain.
		finalDb.dropTable(StringUtils.getDbName(activity, userId));
		finalDb.insertOrReplaceList(l, StringUtils.getDbName(activity, userId));

		de.greenrobot.event.EventBus.getDefault().post(new CircleDetailList(l, true));

		activity.dismissProgressDialog();
	}
}
