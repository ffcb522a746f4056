/*
 * Forgot-password screen with back, login and send buttons. All three share one listener factory
 * that tells them apart by the captured Button, and each action first queues a log string through
 * getWriteLogTask. Send takes the trimmed account text and runs LoginForgotPwdDialog with it. The
 * dialog's callback stores the returned name as this activity's result under LOGIN_FORGOT_NAME
 * with RESULT_CODE.
 */
package com.here.business.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.here.business.R;
import com.here.business.common.UIHelper;
import com.here.business.dialog.LoginForgotPwdDialog;

public class LoginForgotPasswdActivity extends BaseActivity {

	protected static final String TAG = "LoginForgotPasswd";
	private Button mLfpBtnBack;
	private Button mLfpBtnLogin;
	private EditText mLfpAccount;
	private Button mLfpBtnSend;
	/**
	 * Name from the last dialog callback; it stays empty until a callback arrives.
	 */
	private String mBackName = "";
	public static final String LOGIN_FORGOT_NAME = "login_forgot_name";
	public static final int RESULT_CODE = 1007;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.login_forgot_passwd);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void findViewById() {
		mLfpBtnBack = (Button) findViewById(R.id.lfp_btn_back);
		mLfpBtnLogin = (Button) findViewById(R.id.lfp_btn_login);
		mLfpAccount = (EditText) findViewById(R.id.lfp_account);
		mLfpBtnSend = (Button) findViewById(R.id.lfp_btn_send);
		mLfpBtnBack.setOnClickListener(lfpBtnClick(mLfpBtnBack));
		mLfpBtnLogin.setOnClickListener(lfpBtnClick(mLfpBtnLogin));
		mLfpBtnSend.setOnClickListener(lfpBtnClick(mLfpBtnSend));

	}

	/**
	 * The identity checks below work because findViewById assigns the three button fields before
	 * building their listeners. Each button matches exactly one branch.
	 */
	private View.OnClickListener lfpBtnClick(final Button btn) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (btn == mLfpBtnBack) {
					StringBuffer sblog = new StringBuffer(
							"forgotpasswd_back");
					getWriteLogTask().offer(sblog.toString());
					finish();
				}
				if (btn == mLfpBtnLogin) {
					StringBuffer sblog = new StringBuffer(
							"forgotpasswd_login");
					getWriteLogTask().offer(sblog.toString());
					UIHelper.showLogin(context);
				}
				if (btn == mLfpBtnSend) {
					String EAccount = mLfpAccount.getText().toString().trim();
					// An empty or all-space account shows the empty-account toast and sends
					// nothing.
					if (TextUtils.isEmpty(EAccount)) {
						UIHelper.ToastMessage(context, getString(R.string.msg_login_em_account_null), 5000);
					} else {
						StringBuffer sblog = new StringBuffer(
								"forgotpasswd_sendoremail");
						getWriteLogTask().offer(sblog.toString());
						new LoginForgotPwdDialog(LoginForgotPasswdActivity.this,
								R.string.login_lfp_sending_in,
								R.string.login_lfp_send_failed,
								new CallBackForPasswordForget() {
									@Override
									public void callBack(String name) {
										mBackName = name;
										Intent intent = new Intent();
										intent.putExtra(LOGIN_FORGOT_NAME,
												mBackName);
										// setResult does not close the screen; the caller gets the
										// name and code 1007 once this activity finishes.
										setResult(RESULT_CODE, intent);
									}
								}).execute(EAccount);
					}
				}
			}
		};
	}

	/**
	 * Receives the name that LoginForgotPwdDialog passes back.
	 */
	public static interface CallBackForPasswordForget {
		public void callBack(String name);
	}

}
