/*
 * Sends AddAttentionProcess to the openapi in the background, then on the main thread reads the
 * reply, updates the friend's type, the button icon and the friend table, and refreshes the list.
 * doInBackground passes the reply together with the button and the friend object, so
 * doStuffWithResult can update them without keeping any state of its own.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBSinaShareFriendsInfo;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.utils.FriendDbUpdater;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;

import org.json.JSONObject;

/**
 * 关注一个新浪微博好友（已是本应用用户）。params[0] is {User, DBFriendship, ImageView button,
 * DBSinaShareFriendsInfo}; the friend's type goes from 1 (follows me) to 2 (mutual) or from -2 to 0
 * (I follow).
 */
public class FriendAttentionTask extends BaseLoadingDialog<Object[], Object[]> {
	private static final String TAG = "FriendAttentionTask";
	private final int okMsg;
	private final BaseAdapter mAdapter;

	public FriendAttentionTask(Activity activity, int loadingMsg, int okMsg, BaseAdapter adapter) {
		// The cancel message is fixed to attenti_false; only the success message comes from the
		// caller.
		super(activity, loadingMsg, R.string.attenti_false);
		this.okMsg = okMsg;
		this.mAdapter = adapter;
	}

	@Override
	public Object[] doInBackground(Object[]... params) {
		try {
			// Any bad cast, missing element or network error lands in the catch and gives null.
			Object[] objects = params[0];
			User user = (User) objects[0];
			DBFriendship friendship = (DBFriendship) objects[1];
			RequestVo vo = new RequestVo();
			// context is a static field of RequestVo, so setting it here affects every RequestVo
			// in the process; it must be set before HttpUtil.post runs.
			RequestVo.context = mActivity;
			vo.requestUrl = "https://api.service.example/openapi";
			RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
			jsonFactory.setMethod("AddAttentionProcess");
			// Parameter order is version, app, device IMEI, platform, my token, my uid, target
			// uid.
			jsonFactory.setParams(new Object[] { "5.2", Constants.APP, mDeviceInfo.mIMEI, "android",
					user.getToken(), user.getUid(), friendship.getUid() });
			vo.requestJsonFactory = jsonFactory;
			// objects[1] is only needed for the request; the result carries the reply, the button
			// (objects[2]) and the friend info (objects[3]) in that order.
			return new Object[] { HttpUtil.post(vo), objects[2], objects[3] };
		} catch (Exception e) {
			LogUtils.d(TAG, "请服务器失败 fail:" + e.getMessage());
			return null;
		}
	}

	@Override
	public void doStuffWithResult(Object[] object) {
		try {
			// A null from doInBackground makes object[0] throw here; the catch logs it and nothing
			// is shown to the user.
			String result = (String) object[0];
			ImageView button = (ImageView) object[1];
			DBSinaShareFriendsInfo friend = (DBSinaShareFriendsInfo) object[2];
			if (TextUtils.isEmpty(result)) {
				UIHelper.ToastMessage(mActivity, mActivity.getString(R.string.attenti_false));
				return;
			}
			JSONObject json = new JSONObject(result);
			// A follow counts as done only when the result text contains "userid".
			if (JSONUtils.getString(json, "result", "").contains("userid")) {
				friend.setType(friend.getType() == 1 ? 2 : 0);
				button.setImageResource(friend.getType() == 2 ? R.drawable.ic_mutualattention_contact
						: R.drawable.ic_myattention_contact);
				// Saves the new type under the friend's uid so the friend table matches the list.
				FriendDbUpdater.updateFriendStatus(friend.getUid(), String.valueOf(friend.getType()));
				UIHelper.ToastMessage(mActivity, mActivity.getString(okMsg));
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			} else {
				// When there is no error field, the default "false" is not a JSON object, so this
				// constructor throws and the catch only logs.
				JSONObject error = new JSONObject(JSONUtils.getString(json, "error", "false"));
				UIHelper.ToastMessage(mActivity, JSONUtils.getString(error, "message", "false"), 3000);
			}
		} catch (Exception e) {
			LogUtils.d(TAG, e.getMessage());
		}
	}
}
