/*
 * The email result screen with only its text replaced by the mobile confirmation.
 */
package com.here.business.ui.haveveins;

/** 手机号验证成功. */
public class HaveveinVerifyBindMobileResultActivity extends HaveveinVerifyBindEmailResultActivity {

	@Override
	protected String text() {
		return "手机号已验证";
	}
}
