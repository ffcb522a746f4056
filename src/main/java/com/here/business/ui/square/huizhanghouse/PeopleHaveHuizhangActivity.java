/*
 * Shows the activity_peoplehavehuizhang layout under a header whose left button closes the screen
 * and whose middle shows the title string; processLogic does nothing.
 */
package com.here.business.ui.square.huizhanghouse;

import android.view.View;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.UIHeaderUtil;

public class PeopleHaveHuizhangActivity extends BaseActivity {

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_peoplehavehuizhang);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void findViewById() {
		UIHeaderUtil.setHeadLeftLayout(this, R.drawable.back,
				R.string.back, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		UIHeaderUtil.setHeadMiddleLayout(this, R.string.huizhanghouse);
		// The right header button gets a listener with an empty body, so tapping it has no effect.
		UIHeaderUtil.setHeadRightLayout(this, R.drawable.back,
				R.string.havevein_dynamic_user_details_referrals,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}

				});

	}
}
