/*
 * Pulls the logged-in user's invitation records from the remote API in pages of 20 and stores them
 * locally. synchron runs on the thread pool, takes the newest stored time for the owner as its
 * cursor, and calls getInviteRecordList until it returns 0, advancing skip by each page's size.
 * The two share _mLastSavedCount: getInviteRecordList sets it for every page, and synchron reads
 * the last value to decide whether to send the final refresh broadcast.
 */
package com.here.business.task;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.bean.db.DBInviteRecord;
import com.here.business.common.ThreadPoolQueue;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class InviteRecordSyncTask {

	private FinalDBDemai _mFinalDBDemai;

	private static final String TAG = "InviteRecordSyncTask";

	private AppContext _mAppContext;

	/** 最近一次请求保存的条数 */
	private int _mLastSavedCount;

	public InviteRecordSyncTask(AppContext appContext) {
		_mAppContext = appContext;
		_mFinalDBDemai = new FinalDBDemai(appContext, "demaiThree.db");
	}

	/**
	 * 获取邀请记录列表
	 * 
	 * @param time
	 * @param skip
	 * @param pageSize
	 * @return 本页条数，没有更多时返回0
	 */
	private int getInviteRecordList(String time, int skip, int pageSize) {

		// Reset first, so a failed request or a parse error leaves it at 0.
		_mLastSavedCount = 0;
		User user = _mAppContext.getLoginInfo();

		RequestVo vo = new RequestVo();

		vo.requestUrl = "http://api.service.example/openapi";
		RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
		jsonFactory.setMethod("Getinvitations");

		Object[] params = {  "5.2",Constants.APP, _mAppContext.getDeviceInfo().mIMEI,
				"android", user.getToken(), user.getUid(), time, pageSize, skip };
		jsonFactory.setParams(params);

		vo.requestJsonFactory = jsonFactory;

		String result = (String) HttpUtil.post(vo);
		LogUtils.d(TAG, result);
		if (result != null && !result.equals("")) {
			try {
				String ownerId = _mAppContext.getLoginUid()+"";
				String resJson = JSONUtils.getString(new JSONObject(result), "result", "");
				String dataJson = JSONUtils.getString(new JSONObject(resJson), "data", "");
				// hasmore falls back to 0 when it is absent.
				Integer hasmore = JSONUtils.getInt(new JSONObject(resJson), "hasmore", 0);
				List<DBInviteRecord> userList = GsonUtils.fromJson(dataJson, new TypeToken<List<DBInviteRecord>>() {
				});

				LogUtils.d(InviteRecordSyncTask.class.getCanonicalName(), "userList.size()=" + userList.size());

				for (DBInviteRecord p : userList) {
					p.setOwnerId(ownerId);					
					// Composite key, e.g. owner "10" and uid "25" give "10_A_25".
					p.setOuid(ownerId+"_A_"+p.getUid());
				}

				_mFinalDBDemai.insertOrReplaceBeanList(userList, "T_INVITERECORD");
				_mLastSavedCount = userList.size();

				// The page is always saved, but the method returns 0 when hasmore is 0, which ends
				// the loop; e.g. 20 records with hasmore 1 and then 7 with hasmore 0 return 20 and
				// then 0, leaving skip at 20 and _mLastSavedCount at 7.
				return hasmore > 0 ? userList.size() : 0;
			} catch (Exception e) {
				LogUtils.d(TAG, e.getMessage());
			}
		}

		return 0;
	}

	/**
	 * 检测更新得到的邀请记录
	 */
	public void synchron() {
		ThreadPoolQueue.execute(new Runnable() {

			@Override
			public void run() {
				int skip = 0;
				try {
					String time = "0";
					String uid = _mAppContext.getLoginInfo().getUid();
					if (StringUtils.StrTxt(uid)) {
						List<DBInviteRecord> items2 = _mFinalDBDemai.findItemsByWhereAndWhereValue("ownerId", uid,
								DBInviteRecord.class, "T_INVITERECORD", " time desc limit 0, 1");
						if (items2 != null && items2.size() > 0) {
							time = String.valueOf(items2.get(0).getTime());
						}
						int size = 0;
						do {
							size = getInviteRecordList(time, skip, 20);
							if (skip == 0 && size > 0) {
								Intent intent = new Intent("com.here.inviterecoed.Refresh");
								AppContext
										.getApplication().sendBroadcast(
												intent);
							}
							skip += size;
						} while (size > 0);
						// size is 0 here, so skip > size means an earlier page returned records;
						// _mLastSavedCount also catches a single last page that was saved but
						// returned 0, e.g. only 7 records with hasmore 0.
						if (skip > size || _mLastSavedCount > 0) {
							Intent intent = new Intent("com.here.inviterecoed.Refresh");
							AppContext.getApplication().sendBroadcast(intent);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

}
