/*
 * Callback that DianpinAdapter's edit buttons call with the row's position.
 */
package com.here.business.adapter;

public interface OnItemActionListener {
	public void onClick(int position);
}
