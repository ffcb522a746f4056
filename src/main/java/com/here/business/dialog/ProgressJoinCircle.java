/*
 * Posts a join request for the event's circle with the logged-in user's token and uid, the circle
 * id from detail, and the activity id tid. doStuffWithResult reads success from the JSON reply.
 * When there is no network, doInBackground returns an empty string, which fails to parse and shows
 * the join-failed message.
 */
package com.here.business.dialog;

import android.app.Activity;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.HuodongDetail;
import com.here.business.bean.RequestVo;
import com.here.business.bean.RequestVo.RequestStringFactory;
import com.here.business.common.UIHelper;
import com.here.business.utils.BusinessUtil;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins the circle of an event (/api/joincircle) behind a loading dialog; okUpdateData runs once
 * the server has let the user in.
 */
public abstract class ProgressJoinCircle extends BaseLoadingDialog<String, String> {
	private static final String TAG = "ProgressJoinCircle";
	private final HuodongDetail detail;
	/**
	 * Sent as activityId next to detail.cid.
	 */
	private final String tid;

	public ProgressJoinCircle(Activity activity, int loadingMsg, int failMsg, HuodongDetail detail, String tid) {
		super(activity, loadingMsg, failMsg);
		this.detail = detail;
		this.tid = tid;
	}

	@Override
	public String doInBackground(String... params) {
		// Stays empty when there is no network; new JSONObject("") then throws, so that case ends
		// in huodong_join_circle_fail.
		String result = "";
		if (AppContext.getApplication().isNetworkConnected()) {
			RequestVo vo = new RequestVo();
			RequestVo.context = mActivity;
			vo.requestUrl = "http://service.app.example/api/joincircle";
			RequestStringFactory stringFactory = new RequestStringFactory();
			Map<String, Object> auditMap = new HashMap<String, Object>();
			// Token and uid come from the app's login info at the moment the request is sent.
			auditMap.put("apptoken", AppContext.getApplication().getLoginInfo().getToken());
			auditMap.put("uid", AppContext.getApplication().getLoginInfo().getUid());
			auditMap.put("cid", detail.cid);
			// Always sent as an empty reason.
			auditMap.put("reason", "");
			auditMap.put("sendtime", BusinessUtil.getSystemTime10());
			auditMap.put("client_info", RequestVo.getClientInfos());
			auditMap.put("activityId", tid);
			stringFactory.setParaMap(auditMap);
			vo.requestStringFactory = stringFactory;
			result = (String) HttpUtil.postWithId(vo);
		}
		return result;
	}

	@Override
	public void doStuffWithResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// getInt throws JSONException when success is missing, so that case also goes to the
			// join-failed toast.
			if (json.getInt("success") == 1) {
				okUpdateData();
			} else {
				// Any success value other than 1 shows the network message rather than the
				// join-failed one.
				UIHelper.ToastMessage(mActivity, R.string.network_not_connected);
			}
		} catch (JSONException e) {
			UIHelper.ToastMessage(mActivity, R.string.huodong_join_circle_fail);
			LogUtils.d(TAG, e.getMessage());
		}
	}

	public abstract void okUpdateData();
}
