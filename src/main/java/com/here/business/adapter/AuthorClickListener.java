/*
 * Opens the user card for a detail entry's uid, passing the adapter's context and sourceType.
 */
package com.here.business.adapter;

import android.view.View;

import com.here.business.bean.DynamicDetailBean;
import com.here.business.common.Navigator;

class AuthorClickListener implements View.OnClickListener {

	final DynamicDetailAdapter adapter;

	private final DynamicDetailBean bean;

	AuthorClickListener(DynamicDetailAdapter adapter, DynamicDetailBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		// sourceType is read at tap time; bindDetail sets it from viewType and ownProfile, and
		// both are shared by every row.
		Navigator.openSuperCardFrom(adapter.context, String.valueOf(bean.getUid()), adapter.sourceType);
	}
}
