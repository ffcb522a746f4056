/*
 * Incrementally syncs the logged-in user's Sina Weibo friends into table T_SINAWEIBOFRIENDS of
 * demaiThree.db. run() reads the newest stored time for this owner. It then pages through the
 * "WeiboListinfo" API twenty entries at a time, advancing skip by the number of rows each page
 * stored, until a page yields zero. getSinaWeiboFriends tags every row with its owner and a
 * composite ouid, writes the rows with insert-or-replace, and returns how many it wrote. Any
 * failure returns 0, which also ends the loop.
 */
package com.here.business.task;

import com.google.gson.reflect.TypeToken;
import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.bean.db.DBSinaShareFriendsInfo;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;

import java.util.List;

import org.json.JSONObject;

public class UpdateSinaWeiboListinfoTask implements Runnable {

	private AppContext _mAppContext;
	private FinalDBDemai _mFinalDBDemai;

	public UpdateSinaWeiboListinfoTask(AppContext appContext) {
		this._mAppContext = appContext;
		_mFinalDBDemai = new FinalDBDemai(appContext, "demaiThree.db");
	}

	@Override
	public void run() {
		if (_mAppContext.isNetworkConnected()) {
			int skip = 0;
			try {
				User user = _mAppContext.getLoginInfo();
				// Sent as the time parameter when this owner has no stored rows yet.
				String updatetime = "0";
				String uid = user.getUid();
				if (_mAppContext.isLogin()) {
					// The table must exist before the query below runs against it.
					_mFinalDBDemai.checkTableExist2(DBSinaShareFriendsInfo.class, "T_SINAWEIBOFRIENDS");
					// Ordering by time descending with limit 0, 1 yields at most one row, the
					// newest for this owner.
					List<DBSinaShareFriendsInfo> userList = _mFinalDBDemai.findItemsByWhereAndWhereValue("ownerId", uid, DBSinaShareFriendsInfo.class, "T_SINAWEIBOFRIENDS",
							" time desc limit 0, 1");
					if (userList != null && userList.size() > 0) {
						updatetime = String.valueOf(userList.get(0).getTime());
					}
					int size = 0;
					// page through the friend list until the server returns no more entries
					do {
						size = getSinaWeiboFriends(user, updatetime, skip, 20);
						// count is only logged; the loop is controlled by size alone.
						long count = _mFinalDBDemai.getCount(new String[] { "ownerId" }, new String[] { user.getUid() }, "T_SINAWEIBOFRIENDS");
						// Example: pages of 20, 20, 7 and then 0 rows give skip values of 20, 40,
						// 47 and 47, and the loop stops after the fourth call.
						skip = skip + size;
						LogUtils.d("skip:" + skip + ",size:" + size + ",count：" + count);
					} while (size > 0);
					LogUtils.d("新浪微博好友本地同步完毕...");
				}
			} catch (Exception e) {
				// An exception stops the sync; rows already written from earlier pages stay in the
				// table.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the number of rows stored from this page, or 0 when the response has no data key or
	 * any step throws.
	 */
	private int getSinaWeiboFriends(User user, String time, int skip, int pageSize) {
		try {
			RequestVo vo = new RequestVo();
			RequestVo.context = _mAppContext;
			vo.requestUrl = "http://api.service.example/openapi";
			RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
			jsonFactory.setMethod("WeiboListinfo");

			Object[] params = { "5.2", Constants.APP, _mAppContext.getDeviceInfo().mIMEI, "android", user.getToken(), user.getUid(), time, pageSize, skip };
			jsonFactory.setParams(params);
			vo.requestJsonFactory = jsonFactory;
			String result = (String) HttpUtil.post(vo);
			String res = JSONUtils.getString(result, "result", "");
			JSONObject json = new JSONObject(res);
			// Without "data", nothing is written and 0 is returned, which ends the caller's loop.
			if (json.has("data")) {
				String data = JSONUtils.getString(res, "data", "");
				List<DBSinaShareFriendsInfo> fUserList = GsonUtils.fromJson(data, new TypeToken<List<DBSinaShareFriendsInfo>>() {
				});
				for (DBSinaShareFriendsInfo item : fUserList) {
					item.setOwnerId(user.getUid());
					// For example, owner uid 100 and weiboid 55 give the ouid "100A55", so the
					// same friend gets a separate value for each owner.
					item.setOuid(user.getUid()+"A"+item.getWeiboid());
				}
				_mFinalDBDemai.insertOrReplaceBeanList(fUserList, "T_SINAWEIBOFRIENDS");
				return fUserList.size();
			}
		} catch (Exception e) {
			LogUtils.d("更新新浪微博好友通讯录失败：" + e.getMessage());
		}
		return 0;

	}
}
