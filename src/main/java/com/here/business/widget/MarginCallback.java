/*
 * Item long-click listener that also accepts four margin values.
 */
package com.here.business.widget;

public abstract interface MarginCallback extends ItemLongClickListener {
	public abstract void setMargins(int left, int top,
			int right, int bottom);
}
