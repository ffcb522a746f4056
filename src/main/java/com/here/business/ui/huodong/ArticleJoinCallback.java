/*
 * Handles the server reply to joining an event on the article detail screen. It closes the
 * progress dialog and parses the reply into BMResult. On success it updates the activity's
 * dynamicInfo join fields, then posts a JoinRefreshTask to the main looper to redraw the detail.
 * Failures show the server's error message as a toast.
 */
package com.here.business.ui.huodong;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

	/**
	 * 参与活动时的回调方法
	 * */
    class ArticleJoinCallback implements ResultCallback<String> {
    	
    final DynamicArticlescrapDetailActivity activity;
    	
    	ArticleJoinCallback(DynamicArticlescrapDetailActivity activity)
    	{
    		this.activity=activity;
    	}

		@Override
		public void onResult(String result, boolean isReLogin) {
			activity.dismissProgressDialog();
			// An empty or null reply does nothing beyond closing the dialog.
			if (!TextUtils.isEmpty(result)) {
				final DynamicArticlescrapDetailActivity.BMResult res = JsonUtils.fromJson(result,
						DynamicArticlescrapDetailActivity.BMResult.class);
				if (res != null) {
					// For success 0 the message is read straight from the raw JSON's error object
					// and the method returns, so the later branches only see other values. If that
					// JSON fails to parse, control falls through to the BMResult error toast
					// below.
					if (res.success == 0) {
						JSONObject json;
						try {
							json = new JSONObject(result);
							JSONObject error = json.optJSONObject("error");
							if (error != null) {
								UIUtils.showToast(error.optString("message"));
							}
							return;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				if (res != null && res.success == 1) {
					activity.dynamicInfo.join_num++;
					activity.dynamicInfo.join_state = res.join_state;
					activity.dynamicInfo.join_state_tips = res.join_state_tips;
					// The current uid is recorded among the joiners; deviceId is parsed as an
					// integer here.
					activity.dynamicInfo.join_uids.add(Integer.parseInt(DynamicArticlescrapDetailActivity.deviceId));
					// When needapply is 0 the join counts as complete at once, overriding the
					// server's join_state with 0 and its tip with 已报名.
					if (activity.dynamicInfo.needapply == 0) {
						activity.dynamicInfo.join_state = 0;
						activity.dynamicInfo.join_state_tips = "已报名";
					}
					// Posting to the main looper makes refreshDetail run on the UI thread
					// whichever thread delivered this result.
					new Handler(activity.getMainLooper()).post(new JoinRefreshTask(this));
				} else if (res != null && res.success != 1 && res.error != null
						&& !TextUtils.isEmpty(res.error.message)) {
					Toast.makeText(activity.context, res.error.message, Toast.LENGTH_LONG).show();
				}
			}
		}


}
