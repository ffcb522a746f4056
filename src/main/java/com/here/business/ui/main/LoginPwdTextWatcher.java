/*
 * Keeps the login button in step with the two inputs on LoginInputPwdActivity. After each edit it
 * strips newlines, spaces and characters the activity filters out, and writes the cleaned text
 * back if it changed. It then enables the button only when both fields meet their length rules.
 * mode tells which field this watcher is attached to.
 */
package com.here.business.ui.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**密码输入框文本监听器*/
class LoginPwdTextWatcher implements TextWatcher {
	final LoginInputPwdActivity activity;
	
	public LoginPwdTextWatcher(LoginInputPwdActivity activity, int mode,
			EditText editText) {
		this.activity = activity;
		this.mode = 0;
		this.mode = mode;
		this.editText = editText;
	}

	/**
	 * 0 watches the account field and checks the password field; 1 watches the password field and
	 * checks the account field.
	 */
	private int mode;
	private EditText editText;
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		String content = LoginInputPwdActivity.filterInvalidChars(s.toString().replaceAll("\n", "").replaceAll(" ", "").trim());
		// setText fires this watcher again, but the second pass finds nothing to strip, so it
		// stops after one round.
		if(!s.toString().equals(content)){
			editText.setText(content);
			// Moves the cursor to the end, since setText would otherwise leave it at the start.
			editText.setSelection(content.length());
		}
		if(content == null || content.length() == 0){
			activity.updateLoginButton(false);
		}else{
			switch(mode){
			case 0:
				// The account needs 6 or more characters, and the password must be exactly
				// maxPwdLength unless loginType is 1, which drops the password check. For example,
				// "abc123" with a full-length password enables the button.
				if((content.length() >= 6) && ((activity.readText(activity.passwordInput).length() == activity.maxPwdLength&&activity.loginType!=1)||activity.loginType==1)){
					activity.updateLoginButton(true);
				}else{
					activity.updateLoginButton(false);
				}
				break;
			case 1:
				// Mirror of case 0: the password must be exactly maxPwdLength, and the account
				// must have at least 6 characters unless loginType is 3. Any other mode leaves the
				// button as it was.
				if((content.length() == activity.maxPwdLength) && ((activity.readText(activity.accountInput).length() >= 6 && activity.loginType != 3)||activity.loginType==3) ){
					activity.updateLoginButton(true);
				}else{
					activity.updateLoginButton(false);
				}
				break;
			}
		}
	}
}
