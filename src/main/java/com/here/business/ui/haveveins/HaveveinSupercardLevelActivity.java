/*
 * Opens SuperCardActivity on the logged-in user. It sets "uid" from StringUtils.getUid before
 * super.onCreate, replacing any uid the caller passed.
 */
package com.here.business.ui.haveveins;

import android.os.Bundle;

import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.utils.StringUtils;

/**
 * 名片等级, from the connections home's card-level card: the user's own super card, where its
 * missing parts are filled in.
 */
public class HaveveinSupercardLevelActivity extends SuperCardActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("uid", StringUtils.getUid(this));
		super.onCreate(savedInstanceState);
	}
}
