/*
 * Switches accountInput between masked and plain display of its text.
 */
package com.here.business.ui.main;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**显示密码: checked shows the password in plain text*/
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final LoginInputPwdActivity activity;

	PasswordVisibilityListener(LoginInputPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.accountInput.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
		// After the switch the cursor is put at the end of the text, so typing continues after the
		// last character.
		activity.accountInput.setSelection(activity.accountInput.getText().length());
	}
}
