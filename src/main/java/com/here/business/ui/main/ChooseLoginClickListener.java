/*
 * Switches from the popup to password login: dismisses the popup, restarts LoginInputPwdActivity
 * with islogin 1 and the current account, and finishes this instance so only the new one remains.
 */
package com.here.business.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**选择密码登录: opens the password login for the same account*/
class ChooseLoginClickListener implements View.OnClickListener {
	final LoginInputPwdActivity activity;
	private final Context context;

	ChooseLoginClickListener(LoginInputPwdActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		activity.popupDialog.dismiss();
		context.startActivity(new Intent(context, LoginInputPwdActivity.class).putExtra("islogin", 1)
				.putExtra("account", activity.account));
		activity.finish();
	}
}
