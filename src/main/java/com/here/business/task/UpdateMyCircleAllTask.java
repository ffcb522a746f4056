/*
 * Fetches the user's circles from a separate service endpoint and stores them in T_MYCIRCLE.
 * updateCircle returns at once and does its work on ThreadPoolQueue. The task exits without a
 * network or login, and otherwise takes the newest stored time for this owner as nodetime. It
 * posts a parameter map with postWithId and parses the top-level "list" array. Each row is tagged
 * with the owner, a composite ocid and an updatetime, then inserted or replaced. Unlike the paged
 * syncs, this makes one request with no skip or page size, and any exception ends the run
 * silently.
 */
package com.here.business.task;

import com.google.gson.reflect.TypeToken;
import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.bean.db.DBMyCircle;
import com.here.business.common.ThreadPoolQueue;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UpdateMyCircleAllTask {
	private AppContext _mAppContext;
	private FinalDBDemai _mFinalDBDemai;
	public UpdateIndustryXmlTask mTask = null;

	public UpdateMyCircleAllTask(AppContext appContext) {
		_mAppContext = appContext;
		_mFinalDBDemai = new FinalDBDemai(appContext, "demaiThree.db");
	}

	public void updateCircle() {
		ThreadPoolQueue.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (_mAppContext.isNetworkConnected() == false) {
						return;
					}

					User user = _mAppContext.getLoginInfo();
					String updatetime = "0";
					String uid = user.getUid();
					if (_mAppContext.isLogin()) {
						List<DBMyCircle> userList = _mFinalDBDemai.findItemsByWhereAndWhereValue("ownerId", uid, DBMyCircle.class,
								"T_MYCIRCLE", " time desc limit 0, 1");
						if (userList != null && userList.size() > 0) {
							updatetime = String.valueOf(userList.get(0).getTime());
						}

						RequestVo vo = new RequestVo();
						vo.context = _mAppContext;
						vo.requestUrl = "http://service.backend.example/api/getmycircle";

						RequestVo.RequestStringFactory stringFactory = new RequestVo.RequestStringFactory();

						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("apptoken", user.getToken());
						map.put("uid", user.getUid());
						// sendtime is the current time in milliseconds when the request is built.
						map.put("sendtime", System.currentTimeMillis());
						// nodetime is "0" when this owner has no stored circle; otherwise it is
						// the newest stored time.
						map.put("nodetime", updatetime);
						map.put("client_info", RequestVo.getClientInfos());

						stringFactory.setParaMap(map);
						vo.requestStringFactory = stringFactory;
						String result = (String) HttpUtil.postWithId(vo);

						if (StringUtils.StrTxt(result)) {
							JSONObject jsonObject = new JSONObject(result);
							String listJson = JSONUtils.getString(jsonObject, "list", "");
							// A missing or empty "list" stores nothing and leaves the table
							// unchanged.
							if (StringUtils.StrTxt(listJson)) {
								List<DBMyCircle> userList2 = GsonUtils.fromJson(listJson, new TypeToken<List<DBMyCircle>>() {
								});
								for (DBMyCircle item : userList2) {
									item.setOwnerId(uid);
									// For example, uid 100 and cid 9 give ocid "100A9". updatetime
									// is derived from the item's own time through
									// StringUtils.removePointbig10000ToLong.
									item.setOcid(uid + "A" + item.getCid());
									item.setUpdatetime(StringUtils.removePointbig10000ToLong(item.getTime()));
								}
								_mFinalDBDemai.insertOrReplaceBeanList(userList2, "T_MYCIRCLE");
							}

						}
					}
				} catch (Exception e) {
				}
			}
		});
	}
}
