/*
 * Syncs the logged-in user's invited-people list from the server into the local T_INVITEPEOPLES
 * table. run checks the network and login, then reads the newest stored time for this owner as the
 * starting point for the request. It pages through getInvitePeoples, 20 rows per page, until a
 * page returns nothing. Each page is read from result.data, each row is tagged with the owner and
 * a composite ouid, and the page is stored through insertOrReplaceBeanList.
 */
package com.here.business.task;

import com.google.gson.reflect.TypeToken;
import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.bean.db.DBInvitePeople;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;

import java.util.List;

/**
 * 我邀请的人
 * 
 */
public class UpdateGetinvitationsTask implements Runnable {
	protected static final String TAG = "UpdateGetinvitationsTask";
	private AppContext _mAppContext;
	private FinalDBDemai _mFinalDBDemai;
	public String sqlMobile = "SELECT COUNT(*) FROM T_INVITEPEOPLES WHERE OWNERID=" + AppContext.getApplication().getLoginUid();

	public UpdateGetinvitationsTask(AppContext appContext) {
		_mAppContext = appContext;
		// Each task instance opens its own FinalDBDemai handle on demaiThree.db.
		_mFinalDBDemai = new FinalDBDemai(_mAppContext, "demaiThree.db");
	}

	@Override
	public void run() {
		if (_mAppContext.isNetworkConnected() == false) {
			return;
		}
		try {

			int skip = 0;
			int size = 0;
			User user = _mAppContext.getLoginInfo();
			// updatetime stays "0" when this owner has no stored row. Otherwise it is the time of
			// the newest row, found by ordering on time desc with limit 0, 1.
			String updatetime = "0";
			String uid = user.getUid();
			if (_mAppContext.isLogin()) {
				_mFinalDBDemai.checkTableExist2(DBInvitePeople.class, "T_INVITEPEOPLES");// 采用finalDB存储数据
				List<DBInvitePeople> userList = _mFinalDBDemai.findItemsByWhereAndWhereValue("ownerId", uid,
						DBInvitePeople.class, "T_INVITEPEOPLES", " time desc limit 0, 1");
				if (userList != null && userList.size() > 0) {
					updatetime = String.valueOf(userList.get(0).getTime());
				}

				// A short page does not stop the loop; only a count of 0 does. For example, pages
				// of 20, 7 and 0 rows give skip values of 0, 20 and 27, and the loop stops after
				// the third request. A failed request also returns 0 and ends the sync.
				do {
					size = getInvitePeoples(user, updatetime, skip, 20);
					skip += size;
				} while (size > 0);
				LogUtils.d("我邀请的人同步完毕...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public int getInvitePeoples(User user, String time, int skip, int pageSize) {
		try {
			RequestVo vo = new RequestVo();
			vo.context = _mAppContext;
			vo.requestUrl = "http://api.backend.example/openapi";
			RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
			jsonFactory.setMethod("Getinvitations");
			// The parameters are positional: version, app constant, IMEI, platform, token, uid,
			// time, page size and skip, in that order.
			Object[] objs = { "5.2", Constants.APP, _mAppContext.getDeviceInfo().mIMEI, "android", user.getToken(), user.getUid(), time,
					pageSize, skip };
			jsonFactory.setParams(objs);

			vo.requestJsonFactory = jsonFactory;

			LogUtils.d("request：" + GsonUtils.toJson(vo.requestJsonFactory));

			String result = (String) HttpUtil.post(vo);

			LogUtils.d("result：" + result);

			if (StringUtils.StrTxt(result)) {
				// The rows are nested two levels down: the response's "result" object, then its
				// "data" field.
				String resObj = JSONUtils.getString(result, "result", "");
				String data = JSONUtils.getString(resObj, "data", "");
				List<DBInvitePeople> fUserList = GsonUtils.fromJson(data, new TypeToken<List<DBInvitePeople>>() {
				});

				for (DBInvitePeople item : fUserList) {
					item.setOwnerId(user.getUid());
					// For example, owner 100, item uid 7 and uper 3 give ouid "100A7A3".
					item.setOuid(user.getUid() + "A" + item.getUid() + "A" + item.getUper());
				}

				_mFinalDBDemai.insertOrReplaceBeanList(fUserList, "T_INVITEPEOPLES");
				// Returns the number of rows parsed. The method falls through to 0 when the result
				// fails StrTxt or anything throws.
				return fUserList.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d("更新我邀请的人失败：" + e);
		}

		return 0;

	}

}
