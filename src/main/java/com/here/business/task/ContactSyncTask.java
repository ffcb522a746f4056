/*
 * Pulls the logged-in user's friend relationships from a remote API page by page and mirrors them
 * into two local databases. synchron runs on a thread pool and takes the newest stored time for
 * this owner as the starting point. It then calls getContactList with a growing skip until a page
 * comes back empty. Each page deletes entries flagged "-1" from T_FRIENDSRELATIONS, counts records
 * not yet stored as new contacts, and writes the rest to the relations table and, as search
 * keywords, to the second database. A refresh broadcast follows the first non-empty page and, if
 * anything was fetched, the end of the loop.
 */
package com.here.business.task;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBLocalSearchKeywords;
import com.here.business.common.ThreadPoolQueue;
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

import org.json.JSONObject;

public class ContactSyncTask {

	/**
	 * Holds T_FRIENDSRELATIONS; the second handle, on another database file, holds
	 * T_LOCALSEARCHKEYWORDS.
	 */
	private FinalDBDemai _mFinalDBDemai;
	private FinalDBDemai _mFinalDBDemai4;
	private static final String TAG = "ContactSyncTask";
	private AppContext appContext;

	public ContactSyncTask(AppContext appContext) {
		this.appContext = appContext;

		_mFinalDBDemai = new FinalDBDemai(appContext, "demaiThree.db");
		_mFinalDBDemai4 = new FinalDBDemai(appContext, "demaiFour.db");
	}

	/**
	 * Returns the page's full record count, deleted entries included, so the caller's skip moves
	 * past them; returns 0 on an empty response or any exception, which ends the caller's loop.
	 */
	private int getContactList(String time, int skip, int pageSize) {
		try {

			User user = appContext.getLoginInfo();

			RequestVo vo = new RequestVo();
			vo.requestUrl = "http://api.service.example/openapi";

			RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
			jsonFactory.setMethod("GetAttentionRelationship");

			// Positional params: version, app, device IMEI, platform, token and uid, then the
			// since-time, page size and offset last.
			Object[] params = { "5.2",
					Constants.APP, appContext.getDeviceInfo().mIMEI, "android", user.getToken(),
					user.getUid(), time, pageSize, skip };

			jsonFactory.setParams(params);

			vo.requestJsonFactory = jsonFactory;

			String result = (String) HttpUtil.post(vo);
			if (result != null && !result.equals("")) {
				String ownerId = appContext.getLoginInfo().getUid();
				List<DBFriendship> userList = GsonUtils.fromJson(JSONUtils.getString(new JSONObject(result), "result", ""),
						new TypeToken<List<DBFriendship>>() {
						});

				LogUtils.d(ContactSyncTask.class.getCanonicalName(), "userList.size()=" + userList.size());

				List<DBFriendship> tempList = new ArrayList<DBFriendship>();
				for (DBFriendship os : userList) {
					os.setOwnerId(ownerId);
					// Composite key of owner and friend, e.g. owner "10" and uid "25" give
					// "10A25".
					os.setOuid(ownerId + "A" + os.getUid());

					os.setPyname(StringUtils.pinyin(os.getName()));

					os.setUpdatetime(StringUtils.removePointbig10000ToLong(os.getTime()));

					if (os.getFlag() != null && os.getFlag().equals("-1")) {
						tempList.add(os);
						_mFinalDBDemai.deleteItem("T_FRIENDSRELATIONS", "ownerId=? and uid=?",
								new String[] { ownerId, os.getUid() });
					}
				}

				// Read before removeAll so the deleted entries still count toward paging.
				int fetched = userList.size();
				userList.removeAll(tempList);

				// 通迅录新增检测
				contactNewlyIncreased(userList);

				// The new-contact check has to run before this insert, because it counts only uids
				// not yet present in the table.
				_mFinalDBDemai.insertOrReplaceBeanList(userList, "T_FRIENDSRELATIONS");

				_mFinalDBDemai4.insertOrReplaceBeanList(DBLocalSearchKeywords.getFriendshipToConLSK(userList),
						"T_LOCALSEARCHKEYWORDS");

				return fetched;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(TAG, "入库报错：" + e);
		}
		return 0;
	}

	// 通迅录新增检测
	private void contactNewlyIncreased(List<DBFriendship> users) {
		String[] whereNames = new String[] { "ownerid", "uid" };
		if (users != null) {
			for (DBFriendship p : users) {
				String[] whereValues = new String[] { String.valueOf(p.getOwnerId()), String.valueOf(p.getUid()) };
				List<DBFriendship> existing = _mFinalDBDemai.findItemByWhereValues(whereNames, whereValues, DBFriendship.class,
						"T_FRIENDSRELATIONS", null, null);
				// A friend counts as new only when no stored row matches, and only if its
				// attention value is neither "-2" nor "-1".
				if (existing == null || existing.size() <= 0) {
					if (p == null || "-2".equalsIgnoreCase(p.getAttention()) || "-1".equalsIgnoreCase(p.getAttention())) {
						continue;
					}
					ContactCounter.addContactCount(1);
				}
			}
		}
	}

	/**
	 * 同步好友关系
	 */
	public void synchron() {
		ThreadPoolQueue.execute(new Runnable() {

			@Override
			public void run() {
				int skip = 0;
				try {
					String time = "0";
					String uid = appContext.getLoginInfo().getUid();
					if (StringUtils.StrTxt(uid)) {
						List<DBFriendship> items2 = _mFinalDBDemai.findItemsByWhereAndWhereValue("ownerId", uid, DBFriendship.class,
								"T_FRIENDSRELATIONS", " time desc limit 0, 1");
						if (items2 != null && items2.size() > 0) {
							// Starting from the newest stored time fetches only changes since the
							// last sync; "0" is used when nothing is stored.
							time = String.valueOf(items2.get(0).getTime());
						}
						int size = 0;
						do {
							size = getContactList(time, skip, 400);
							// Only the first non-empty page triggers this early refresh.
							if (skip == 0 && size > 0) {
								Intent intent = new Intent("com.here.contact.Refresh");
								appContext.sendBroadcast(intent);
							}
							skip += size;
						} while (size > 0);
						LogUtils.d(TAG, "size=" + size);
						LogUtils.d(TAG, "skip=" + skip);
						// When the loop exits, size is always 0, so this fires whenever any record
						// was fetched; e.g. one page of 400 and then an empty page leaves skip at
						// 400.
						if (skip > size) {
							Intent intent = new Intent("com.here.contact.Refresh");
							appContext.sendBroadcast(intent);
						}
						LogUtils.d(TAG, "用户好友关系同步完毕...");
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.e("同步好友关系报错：" + e);
				}
			}
		});

	}
}
