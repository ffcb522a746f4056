/*
 * Handles selection changes in a feed row's comment list by setting the list to
 * FOCUS_BEFORE_DESCENDANTS, so the list itself takes focus before its children are offered it.
 * Selecting an item and clearing the selection both do the same thing.
 */
package com.here.business.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * 评论列表，列表项选中监听器
 *
 */
class GridSelectedListener implements AdapterView.OnItemSelectedListener {

	final DynamicInfoAdapter adapter;
	
	GridSelectedListener(DynamicInfoAdapter a) {
		this.adapter = a;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}

}
