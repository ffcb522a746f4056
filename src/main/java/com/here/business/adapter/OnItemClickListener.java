/*
 * Callback that receives the clicked view and its position in the list.
 */
package com.here.business.adapter;

import android.view.View;

public interface OnItemClickListener {

	/** 点击事件 */
	public abstract void onItemClick(View v, int position);

}
