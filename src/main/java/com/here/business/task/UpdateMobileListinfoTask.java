/*
 * Syncs the user's phone-contact friends from the server into T_CONTACTSFRIENDS and counts
 * contacts that appear for the first time. run locks on the class object and finds the newest
 * stored time for this owner. It pages through getContactFriends until a page is empty, then
 * broadcasts an intent with flag true. Each page drops rows flagged "-1", counts rows whose uid is
 * not yet stored through mobileNewlyIncreased, and inserts or replaces the rest. Counting has to
 * come before the insert, because afterwards every row would already exist.
 */
package com.here.business.task;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.component.ContactCounter;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateMobileListinfoTask implements Runnable {
	private AppContext _mAppContext;
	private FinalDBDemai _mFinalDBDemai;

	public UpdateMobileListinfoTask(AppContext appContext) {
		_mAppContext = appContext;
		_mFinalDBDemai = new FinalDBDemai(appContext, "demaiThree.db");
	}

	@Override
	public void run() {
		// The lock is on the class, not the instance, so two instances of this task never sync at
		// the same time.
		synchronized (UpdateMobileListinfoTask.class) {
			if (_mAppContext.isNetworkConnected() == false) {
				return;
			}
			try {
				int skip = 0;
				int size = 0;
				User user = _mAppContext.getLoginInfo();
				String updatetime = "0";
				String uid = user.getUid();
				if (_mAppContext.isLogin()) {
					List<DBMobileListinfo> userList = _mFinalDBDemai.findItemsByWhereAndWhereValue("ownerId", uid,
							DBMobileListinfo.class, "T_CONTACTSFRIENDS", " time desc limit 0, 1");
					if (userList != null && userList.size() > 0) {
						updatetime = String.valueOf(userList.get(0).getTime());

						// When the newest row's time comes out as the text "null",
						// DBDataCleanTask.contactsfriends is run. updatetime keeps that text and
						// is sent as-is in the requests.
						if (updatetime == null || updatetime.equals("null")) {
							DBDataCleanTask.contactsfriends(_mAppContext);
						}
					}

					do {
						LogUtils.d("getContactFriends skip:" + skip + ",size:" + size + ",PAGE_SIZE：20,updatetime:"
								+ updatetime);

						// Pages of 400; skip grows by the rows returned, including those filtered
						// out. The loop ends on an empty page or a failed request.
						size = getContactFriends(user, updatetime, skip, 400);
						skip += size;
					} while (size > 0);
					// getContactFriends catches its own failures, so this broadcast is sent even
					// when the first request fails and no page was stored.
					_mAppContext.sendBroadcast(new Intent().setAction("com.jiyu.message.banben_and_contract").putExtra("flag", true));
					LogUtils.d("手机通讯录同步完毕...");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unchecked")
	public int getContactFriends(User user, String time, int skip, int pageSize) {
		try {
			RequestVo vo = new RequestVo();
			vo.context = _mAppContext;
			vo.requestUrl = "http://api.backend.example/openapi";
			RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
			jsonFactory.setMethod("MobileListinfo");
			Object[] objs = { "5.2", Constants.APP, _mAppContext.getDeviceInfo().mIMEI, "android", user.getToken(), user.getUid(), time,
					pageSize, skip };
			jsonFactory.setParams(objs);
			vo.requestJsonFactory = jsonFactory;

			String result = (String) HttpUtil.post(vo);

			LogUtils.d("result：" + result);

			if (StringUtils.StrTxt(result)) {

				String res = JSONUtils.getString(result, "result", "");

				// Unlike the invitations sync, the array is parsed directly from "result", with no
				// nested "data" field.
				List<DBMobileListinfo> fUserList = GsonUtils.fromJson(res, new TypeToken<List<DBMobileListinfo>>() {
				});

				// The count is taken before filtering. For example, 400 rows received with 5
				// flagged "-1" store 395 rows but return 400, so skip still moves past all 400.
				int fetched = fUserList.size();
				List<DBMobileListinfo> tempList = new ArrayList<DBMobileListinfo>();
				for (DBMobileListinfo item : fUserList) {
					item.setOwnerId(user.getUid());
					// For example, owner 100 with mobile 555 gives ouid "100A555".
					item.setOuid(user.getUid() + "A" + item.getMobile());

					// 标记为删除(-1)的数据移出列表
					if (item.getFlag() != null && item.getFlag().equals("-1")) {
						tempList.add(item);
					}
					
					// 如果ouid为空字段，同样也移出列表
					if (item.getOuid()==null||item.getOuid().equals("null")) {
						tempList.add(item);
					}
				}

				// removeAll drops every element that matches one in tempList, so an item added to
				// tempList twice is handled the same as one added once.
				fUserList.removeAll(tempList);

				// 通讯录新增人数
				mobileNewlyIncreased(fUserList);

				_mFinalDBDemai.insertOrReplaceBeanList(fUserList, "T_CONTACTSFRIENDS");
				return fetched;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d("更新好友手机通讯录失败：" + e.getMessage());
		}
		return 0;
	}

	/**************************************************************************
	 * 通讯录新增人数
	 */
	private void mobileNewlyIncreased(List<DBMobileListinfo> users) {
		// 通讯里新增好友
		if (users != null) {
			// A row adds 1 to ContactCounter only if its uid parses as a positive long, no stored
			// row has the same ownerid and uid, and its type is neither "-2" nor "-1". Rows with
			// the same uid on one page each count, because none of them are stored yet.
			for (DBMobileListinfo user : users) {
				String uidstr = user.getUid();
				if (uidstr != null) {
					try {
						if (uidstr.equals("null") || uidstr.equals("")) {
							continue;
						}

						// A uid such as "abc" throws NumberFormatException and is skipped by the
						// catch below. "0" is skipped by the check that follows, and "42" goes on
						// to the lookup.
						long id = Long.valueOf(uidstr);
						if (id <= 0) {
							continue;
						}
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}

					// 如果在通讯录里不存在记录则计入新增人数
					String sql = "SELECT COUNT(uid) FROM "//
							+ "T_CONTACTSFRIENDS"//
							+ " WHERE ownerid = "//
							+ user.getOwnerId() + //
							" and uid = " + user.getUid()//
					;
					// The values are joined into the SQL without quotes; by this point uid has
					// parsed as a positive long.
					long countBySql = _mFinalDBDemai.getCountBySql(sql, "T_CONTACTSFRIENDS");
					if (countBySql <= 0) {
						if (user != null && !"-2".equalsIgnoreCase(user.getType()) && !"-1".equalsIgnoreCase(user.getType())) {
							// 通讯录新增人数
							ContactCounter.addMobileCount(1);
						}
					}
				}
			}

		}
	}

}
