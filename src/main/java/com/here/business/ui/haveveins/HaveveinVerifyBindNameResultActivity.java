/*
 * The email result screen with only its text replaced by the real-name confirmation.
 */
package com.here.business.ui.haveveins;

/** 实名认证成功. */
public class HaveveinVerifyBindNameResultActivity extends HaveveinVerifyBindEmailResultActivity {

	@Override
	protected String text() {
		return "实名认证已提交";
	}
}
