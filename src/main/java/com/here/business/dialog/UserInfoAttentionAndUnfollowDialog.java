/*
 * Sends either delbussifriend or AddAttentionProcess, chosen from the friendship's current
 * attention, then on the main thread sets the new attention on both the friendship and the invited
 * person, saves it to the friend table and refreshes the list. isUnfollow runs in both steps on
 * the same entity and decides both the request and how the reply is read.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBInvitePeople;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.utils.FriendDbUpdater;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;

import org.json.JSONObject;

/**
 * 我邀请的人：关注与取消关注。params[0] is {User, DBFriendship, ImageView, DBInvitePeople}; attention
 * 0 and 2 unfollow (2 to 1, 0 to -2), 1 and -2 follow (1 to 2, -2 to 0).
 */
public class UserInfoAttentionAndUnfollowDialog extends BaseLoadingDialog<Object[], Object[]> {
	private static final String TAG = "UserInfoAttentionAndUnfollowDialog";
	private final BaseAdapter mAdapter;

	public UserInfoAttentionAndUnfollowDialog(Activity activity, int loadingMsg, int failMsg, BaseAdapter adapter) {
		super(activity, loadingMsg, failMsg);
		mAdapter = adapter;
	}

	private static boolean isUnfollow(DBFriendship entity) {
		// attention must be numeric text; anything else throws NumberFormatException, which both
		// callers catch.
		int attention = Integer.parseInt(entity.getAttention());
		return attention == 0 || attention == 2;
	}

	@Override
	public Object[] doInBackground(Object[]... params) {
		try {
			Object[] objects = params[0];
			User user = (User) objects[0];
			DBFriendship entity = (DBFriendship) objects[1];
			RequestVo vo = new RequestVo();
			RequestVo.context = mActivity;
			vo.requestUrl = "https://api.app.example/openapi";
			RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
			jsonFactory.setMethod(isUnfollow(entity) ? "delbussifriend" : "AddAttentionProcess");
			jsonFactory.setParams(new Object[] { "5.2", Constants.APP, mDeviceInfo.mIMEI, "android",
					user.getToken(), user.getUid(), entity.getUid() });
			vo.requestJsonFactory = jsonFactory;
			// The result carries the reply, the friendship and the invited person (objects[3]) in
			// that order.
			return new Object[] { HttpUtil.post(vo), entity, objects[3] };
		} catch (Exception e) {
			LogUtils.d(TAG, "请服务器失败 fail:" + e.getMessage());
			return null;
		}
	}

	@Override
	public void doStuffWithResult(Object[] object) {
		try {
			String result = (String) object[0];
			DBFriendship entity = (DBFriendship) object[1];
			DBInvitePeople invited = (DBInvitePeople) object[2];
			// An empty reply returns quietly, with no toast.
			if (TextUtils.isEmpty(result)) {
				return;
			}
			JSONObject json = new JSONObject(result);
			String res = JSONUtils.getString(json, "result", "");
			boolean unfollow = isUnfollow(entity);
			// An unfollow succeeds only when result is exactly "true"; a follow succeeds when
			// result contains "userid".
			if (unfollow ? res.equals("true") : res.contains("userid")) {
				int attention = Integer.parseInt(entity.getAttention());
				// Unfollow: 2 becomes 1 and 0 becomes -2. Follow: 1 becomes 2 and every other
				// value becomes 0. For example, -2 followed gives 0.
				String now = String.valueOf(unfollow ? (attention == 2 ? 1 : -2) : (attention == 1 ? 2 : 0));
				entity.setAttention(now);
				// Both objects get the same text value, so the invited list and the friendship
				// agree.
				invited.setAttention(now);
				FriendDbUpdater.updateFriendStatus(entity.getUid(), now);
				UIHelper.ToastMessage(mActivity, mActivity.getString(unfollow
						? R.string.havevein_recommend_concern_unfollow : R.string.havevein_recommend_concern_sucess));
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			} else {
				// With no error field, the default "false" is not a JSON object; the constructor
				// throws and the catch only logs.
				JSONObject error = new JSONObject(JSONUtils.getString(json, "error", "false"));
				UIHelper.ToastMessage(mActivity, JSONUtils.getString(error, "message", "false"), 3000);
			}
		} catch (Exception e) {
			LogUtils.d(TAG, e.getMessage());
		}
	}
}
