/*
 * Lets the user change their account password. The save button in the header checks that the new
 * and confirm fields are each 6 to 16 characters and equal, then sends the old and new passwords,
 * each hashed with MD5 after a fixed suffix is appended, to the change-password endpoint. The
 * reply goes to ChangePwdCallback. The header layout closes the screen, and request code 32973 in
 * onActivityResult is forwarded to WeiboHelper.
 */
package com.here.business.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.share.WeiboHelper;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.HashUtils;
import com.here.business.utils.Logger;

import java.util.HashMap;

/**
 * 
 * 更改密码的界面
 * 
 */
public class MineCountChangePwdActivity extends BaseActivity implements
		View.OnClickListener {

	private InfoMethod infoHelper = new InfoMethod();
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;

	/**
	 * Returns the field text only when its length is 6 to 16 inclusive, otherwise null. For
	 * example, "abc12" (5 characters) gives null and "abcdef" is returned as is.
	 */
	private String validatePwd(EditText contentEdit) {
		String pwd = contentEdit.getText().toString();
		if (pwd == null || pwd.length() < 6 || pwd.length() > 16) {
			return null;
		}
		return pwd;
	}

	/**
	 * Sends deviceName as the app token and deviceId as the uid with type 1, asynchronously, so
	 * the result arrives later through ChangePwdCallback.
	 */
	private void changePassword(final String oldPwd, final String newPwd) {

		super.onResume();
		RequestVo request = new RequestVo();
		request.context = context;
		request.url = "https://api.service.example/changepwd";
		HashMap<String, Object> params = new HashMap<String, Object>();

		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		// Both passwords get the same suffix before MD5, so the old and new values are hashed in
		// the same form.
		params.put("old", HashUtils.md5(oldPwd + "PASSWORD_SALT_PLACEHOLDER"));
		params.put("new", HashUtils.md5(newPwd + "PASSWORD_SALT_PLACEHOLDER"));
		params.put("type", 1);
		params.put("client_info", RequestVo.getClientInfo());
		request.params = params;
		requestAsync(request, new ChangePwdCallback(this));
	}

	@Override
	protected void initView() {
		setContentView(R.layout.title_mine_reset_pwd_form);
	}

	@Override
	protected void initData() {
		oldPwdEdit = (EditText) findViewById(R.id.et_old_pwd);
		infoHelper.setupLimitedInput(oldPwdEdit);
		newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
		infoHelper.setupLimitedInput(newPwdEdit);
		confirmPwdEdit = (EditText) findViewById(R.id.et_confirm_pwd);
		infoHelper.setupLimitedInput(confirmPwdEdit);
		findViewById(R.id.header_left_tv).setVisibility(View.VISIBLE);
		findViewById(R.id.header_layout).setOnClickListener(this);
		((TextView) findViewById(R.id.headText))
				.setText(getString(R.string.mine_account_resetpwd));
		TextView saveView = (TextView) findViewById(R.id.header_send);
		saveView.setText(getString(R.string.save_text));
		saveView.setTextColor(getResources().getColor(
				R.color.saha_text_red_color));
		saveView.setOnClickListener(this);
		saveView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_send:// 保存

			// Each check calls validatePwd again on the current field text. A null from either
			// field, or a mismatch between them, shows the twice-password error instead of sending
			// the request.
			if (validatePwd(newPwdEdit) == null
					|| validatePwd(confirmPwdEdit) == null
					|| !validatePwd(confirmPwdEdit).equals(
							validatePwd(newPwdEdit))) {
				Toast.makeText(this, getString(R.string.twice_password_err),
						Toast.LENGTH_SHORT).show();
			} else {
				changePassword(validatePwd(oldPwdEdit), validatePwd(newPwdEdit));
			}
			break;

		case R.id.header_layout:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debugWithTag("ZsxActivity", "---onActivityResult");
		Logger.infoWithTag("sina", "weibo onActivityResult requestCode:"
				+ requestCode + " resultCode:" + resultCode);
		// Only request code 32973 is forwarded to WeiboHelper, while initListener runs after every
		// result.
		if (requestCode == 32973) {
			WeiboHelper.onActivityResult(this, requestCode, resultCode, data);
		}
		initListener();
	}

	@Override
	protected void initListener() {
	}
}
