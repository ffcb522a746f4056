/*
 * Opens the user card for a detail entry's repost_uid, passing the adapter's context and the
 * sourceType it holds at tap time.
 */
package com.here.business.adapter;

import android.view.View;

import com.here.business.bean.DynamicDetailBean;
import com.here.business.common.Navigator;

class RepostClickListener implements View.OnClickListener {

	final DynamicDetailAdapter adapter;

	private final DynamicDetailBean bean;

	RepostClickListener(DynamicDetailAdapter adapter, DynamicDetailBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		Navigator.openSuperCardFrom(adapter.context, String.valueOf(bean.getRepost_uid()), adapter.sourceType);
	}
}
