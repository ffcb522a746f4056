/*
 * Opens UserFeed for the user in the int "id" extra, rewriting the intent before UserFeed reads
 * it.
 */
package com.here.business.ui.haveveins;

import android.os.Bundle;

import com.here.business.ui.huodong.UserFeed;

/**
 * 要关注的人的动态: the feed of the user "id" from a relation card, in the user feed screen.
 */
public class HaveveinRelationFeedListActivity extends UserFeed {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras must be in place before super.onCreate runs. The id, 0 if absent, is sent on
		// as the string "uid".
		getIntent().putExtra("fromtype", 5).putExtra("uid", String.valueOf(getIntent().getIntExtra("id", 0)))
				.putExtra("nikname", "TA");
		super.onCreate(savedInstanceState);
	}
}
