/*
 * Activity that only sets the activity_user_feed layout; its data and listener setup steps are
 * empty.
 */
package com.here.business.ui.huodong;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;

public class UserFeed extends BaseActivity {
	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_feed);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {

	}
}
