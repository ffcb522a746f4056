/*
 * Parses a list reply for the detail screen. It stores the rows in currentList and in the per-tab
 * list picked by type, then redraws through commentAdapter.
 */
package com.here.business.ui.huodong;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.here.business.bean.DetailBean;
import com.here.business.bean.DynamicDetailBean;
import com.here.business.ui.main.ResultCallback;

import java.util.List;

class DetailListCallback implements ResultCallback<String> {
	final DynamicArticlescrapDetailActivity activity;
	private final int type;

	DetailListCallback(DynamicArticlescrapDetailActivity dynamicarticlescrapdetailactivity,
			int i) {
		activity = dynamicarticlescrapdetailactivity;
		type = i;
	}

	@Override
	public void onResult(String s, boolean flag) {
		activity.dismissProgressDialog();
		if (TextUtils.isEmpty(s))
			return;
		Gson gson = new Gson();
		// Parsing goes through DetailListTypeToken so Gson knows the target is DetailBean.
		DetailBean dynamicdetailbean = (DetailBean) gson.fromJson(s, (new DetailListTypeToken(this)).getType());
		List<DynamicDetailBean> list = dynamicdetailbean.getList();
		// An empty or missing list keeps the old rows, but the adapter is still notified.
		if (list != null && list.size() > 0) {
			activity.currentList.clear();
			activity.currentList.addAll(list);
			// type 1 fills approvalList, 2 fills commentList, and every other value fills
			// repostList.
			if (type == 1) {
				activity.approvalList.clear();
				activity.approvalList.addAll(list);
			} else if (type == 2) {
				activity.commentList.clear();
				activity.commentList.addAll(list);
			} else {
				activity.repostList.clear();
				activity.repostList.addAll(list);
			}
		}
		activity.commentAdapter.notifyDataSetChanged();
	}
}
