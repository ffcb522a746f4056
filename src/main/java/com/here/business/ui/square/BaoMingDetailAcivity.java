/*
 * Reuses the event verification screen: it fills in the extra the parent reads, lets the parent
 * build the screen, then hides the actions from anyone but the organiser.
 */
package com.here.business.ui.square;

import android.os.Bundle;
import android.view.View;

import com.here.business.R;
import com.here.business.ui.huodong.HuoDongVerifyActivity;

/**
 * 报名详情: the sign-ups of the event "id"; its organiser ("tag" true) approves them here, anyone
 * else only sees them.
 */
public class BaoMingDetailAcivity extends HuoDongVerifyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Done before super.onCreate so the parent finds the event id there; a missing "id" gives
		// "0".
		getIntent().putExtra("HuoDongVerifyActivity_TID", String.valueOf(getIntent().getLongExtra("id", 0)));
		super.onCreate(savedInstanceState);
		if (!getIntent().getBooleanExtra("tag", false)) {
			// Only after super.onCreate has set the layout do these views exist.
			findViewById(R.id.btn_submit).setVisibility(View.GONE);
			_mMain_head_right_text.setVisibility(View.GONE);
		}
	}
}
