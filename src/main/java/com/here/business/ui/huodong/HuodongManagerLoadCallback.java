/*
 * Handles a page of the event manager list. It stops the list's loading indicator and parses the
 * reply into HuodongManagerBean. On success 1 it appends the items to activityList, shows the
 * total in the title and redraws the adapter. Failures toast the server's error message, or 暂无数据！
 * when there is none.
 */
package com.here.business.ui.huodong;

import com.here.business.bean.ActivityManagerBean;
import com.here.business.bean.HuodongManagerBean;
import com.here.business.common.Navigator;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;

import java.util.List;

	class HuodongManagerLoadCallback implements ResultCallback<String> {

		final HuodongManagerActivity activity;
		
		HuodongManagerLoadCallback(HuodongManagerActivity activity)
		{
			this.activity=activity;
		}

			@Override
			public void onResult(String result, boolean isReLogin) {

				// Loading stops first so the indicator ends even on the early return for an empty
				// reply.
				activity.listView.stopLoading();
				if (StringUtils.isEmpty(result)) {
					Navigator.showToast(activity, "暂无数据！");
					return;
				}
				HuodongManagerBean bean = JsonUtils.fromJson(result, HuodongManagerBean.class);
				if (bean != null) {
				if (1 == bean.getSuccess()) {
					List<ActivityManagerBean> list = bean.getList();
					if (list != null && list.size() > 0) {
						// Items are appended, not replaced, so successive loads accumulate pages;
						// the adapter is notified even when the page was empty.
						activity.activityList.addAll(list);
					}
					// The title shows the server's total, not the size of activityList.
					activity.titleView.setText(bean.getTotal()+"");

					activity.adapter.notifyDataSetChanged();
				} else if (bean.error != null && !StringUtils.isEmpty(bean.error.message)) {
					Navigator.showToast(activity, bean.error.message);
				} else {
					Navigator.showToast(activity, "暂无数据！");
				}
			  } else {
				Navigator.showToast(activity, "暂无数据！");
			}
		}
	}
