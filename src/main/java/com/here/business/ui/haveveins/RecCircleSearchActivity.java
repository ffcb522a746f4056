/*
 * Reuses the inherited circle list by rewriting its own launch intent before the superclass reads
 * it. A keyword search becomes c_id set to the keyword with type -1; any other launch becomes type
 * 1.
 */
package com.here.business.ui.haveveins;

import android.os.Bundle;

import com.here.business.ui.square.DeMaiCircleListMoreActivity;

/**
 * 推荐圈子: with "keyword", the circles found for it; from a recommended-circles card ("cids", the
 * circles shown there), the hot circles list.
 */
public class RecCircleSearchActivity extends DeMaiCircleListMoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent().hasExtra("keyword")) {
			getIntent().putExtra("c_id", getIntent().getStringExtra("keyword")).putExtra("type", -1);
		} else {
			getIntent().putExtra("type", 1);
		}
		// Must come after the extras are rewritten, because the superclass setup reads them from
		// the intent.
		super.onCreate(savedInstanceState);
	}
}
