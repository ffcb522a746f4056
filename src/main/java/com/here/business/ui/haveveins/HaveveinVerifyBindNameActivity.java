/*
 * Saves the typed real name under the "name" card field with the shared one-field screen, then
 * opens the real-name success screen and closes.
 */
package com.here.business.ui.haveveins;

import com.here.business.common.UIHelper;

/**
 * 实名认证: the real name goes onto the card, then the success screen shows.
 */
public class HaveveinVerifyBindNameActivity extends HaveveinVerifyBindEmailActivity {

	@Override
	protected String field() {
		return "name";
	}

	@Override
	protected String title() {
		return "实名认证";
	}

	@Override
	protected void onSaved() {
		UIHelper.showVerifBindNameSuccess(context);
		finish();
	}
}
