/*
 * Fixes the LinearLayoutManager arguments to HORIZONTAL with no reverse layout, so callers pass
 * only a Context.
 */
package com.here.business.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Lays out a RecyclerView in one horizontal row, first item on the left.
 */
public class HorLinearLayoutManager extends LinearLayoutManager {

	public HorLinearLayoutManager(Context context) {
		super(context, LinearLayoutManager.HORIZONTAL, false);
	}
}
