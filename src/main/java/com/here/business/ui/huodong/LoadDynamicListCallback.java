/*
 * Handles the notification list reply. When success is positive, it parses the reply with Gson
 * into DynamicNotifyBean and prepares each NotifyBean's content and numeric time. It then appends
 * the batch to DynamicListActivity's notifyList, redraws the adapter and saves the batch.
 */
package com.here.business.ui.huodong;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.here.business.bean.DynamicNotifyBean;
import com.here.business.bean.NotifyBean;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JSONUtils;

import java.util.List;

	class LoadDynamicListCallback implements ResultCallback<String> {
		final DynamicListActivity activity;
		
		LoadDynamicListCallback(DynamicListActivity activity)
		{
			this.activity=activity;
		}

		@Override
		public void onResult(String result, boolean isReLogin) {
			Log.e("alex","获取数据：   "+result);
			if (!TextUtils.isEmpty(result)) {
				if (Integer.valueOf(JSONUtils.getInt(result, "success", 0)) > 0) {
					DynamicNotifyBean bean = new Gson().fromJson(result, new DynamicNotifyTypeToken(this)
							.getType());

					List<NotifyBean> list = bean.getData();
					if (list != null) {
						if (list.size() > 0) {
							// Each time string is parsed as a double and truncated to long, so
							// "12.7" becomes 12 and "1.5E9" becomes 1500000000.
							for (int i = 0; i < list.size(); i++) {
								list.get(i).setContent();
								double temp = Double.valueOf(list.get(i).getTime());
								list.get(i).setTime_long((long) temp);
							}
							activity.notifyList.addAll(list);
							activity.adapter.notifyDataSetChanged();
							// Only this newly loaded batch is saved, not the whole notifyList.
							activity.saveNotifies(list);
						}
					}
				}
			}
		}
	}
