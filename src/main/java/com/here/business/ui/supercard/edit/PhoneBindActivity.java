/*
 * Binds a number in two steps: get_code_button calls sendVerifyCode, which posts the typed number
 * to /verifymobile, and bind_phone_btn posts the number plus the code to /bindmobile. Both
 * requests are built by mapRequest with the shared parameters. initData registers an SmsReceiver
 * for incoming SMS broadcasts, tied to a handler on this activity. onDestroy unregisters it and
 * cancels progressHelper if one exists, so the receiver lives from initData until the activity is
 * destroyed.
 */
package com.here.business.ui.supercard.edit;

import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.common.Navigator;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.SmsCountDownTimer;
import com.here.business.ui.supercard.InfoMethod;

import java.util.HashMap;

/**
 * 类名：PhoneBindActivity
 * 功能：绑定或更换手机号。"mobile" 是现在的号码（更换，bindType 0），"phone" 为 1 时绑定邮箱。
 * 先给新号码发验证码（SMS 里的验证码自动填入），再带验证码绑定；新号码（或邮箱）以 "mobile" 交回。
 */
public class PhoneBindActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Taken from the "phone" extra; 1 switches the title and the empty hint to email wording.
	 */
	int bindType;
	String mobile;
	EditText mobileInput;
	EditText codeInput;
	/**
	 * May still be null at onDestroy, which checks it before cancelling.
	 */
	SmsCountDownTimer progressHelper;
	private SmsReceiver smsReceiver;

	@Override
	protected void initView() {
		setContentView(R.layout.phone_bind_activity);
		bindType = getIntent().getIntExtra("phone", 0);
		mobile = getIntent().getStringExtra("mobile");
	}

	@Override
	protected void initData() {
		findViewById(R.id.head_cancle_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.head_cancle).setOnClickListener(this);
		((TextView) findViewById(R.id.headtitle)).setText(bindType == 1 ? "绑定邮箱" : "绑定手机号");
		mobileInput = (EditText) findViewById(R.id.binding_phone_number_etext);
		codeInput = (EditText) findViewById(R.id.binding_code_et);
		// The current number, when present, is shown as a hint rather than as text, so the field
		// starts empty; otherwise mode 1 gets the email hint and other modes keep the layout's
		// hint.
		if (InfoMethod.isValidText(mobile)) {
			mobileInput.setHint(mobile);
		} else if (bindType == 1) {
			mobileInput.setHint("请输入邮箱");
		}
		findViewById(R.id.get_code_button).setOnClickListener(this);
		findViewById(R.id.bind_phone_btn).setOnClickListener(this);
		smsReceiver = new SmsReceiver(new SmsCodeHandler(this));
		registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in initData.
		unregisterReceiver(smsReceiver);
		if (progressHelper != null) {
			progressHelper.cancel();
		}
		super.onDestroy();
	}

	private RequestVo mapRequest(String path, String number) {
		RequestVo vo = new RequestVo();
		RequestVo.context = this;
		// The path is appended to the fixed host, for example "/verifymobile" or "/bindmobile".
		vo.requestUrl = "http://api.cardapp.example" + path;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", deviceName);
		map.put("uid", deviceId);
		map.put("mobile", number);
		map.put("client_info", RequestVo.getClientInfo());
		vo.requestDataMap = map;
		return vo;
	}

	/** Sends a code to the number typed (type 1: the number must not belong to an account yet). */
	public void sendVerifyCode() {
		String number = mobileInput.getText().toString().trim();
		if (number.length() == 0) {
			Navigator.showToast(this, getString(R.string.havevein_v_m_enter_your_phone_number_null));
			return;
		}
		RequestVo vo = mapRequest("/verifymobile", number);
		// Only the verify request carries type; the bind request adds code instead.
		vo.requestDataMap.put("type", 1);
		showProgressDialog();
		requestAsync(vo, new VerifyCodeCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_cancle:
			finish();
			break;
		case R.id.get_code_button:
			sendVerifyCode();
			break;
		case R.id.bind_phone_btn: {
			String number = mobileInput.getText().toString().trim();
			String code = codeInput.getText().toString().trim();
			// Both the number and the code are required, and one toast covers either being
			// missing.
			if (number.length() == 0 || code.length() == 0) {
				Navigator.showToast(this, getString(R.string.havevein_v_m_enter_your_phone_number_null));
				return;
			}
			// mobile takes the typed number before the request is sent, so it holds the new number
			// whatever the reply is.
			mobile = number;
			RequestVo vo = mapRequest("/bindmobile", number);
			vo.requestDataMap.put("code", code);
			// The number is also handed to BindResultCallback, so the callback has it for its own
			// use.
			requestAsync(vo, new BindResultCallback(this, number));
			break;
		}
		default:
			break;
		}
	}
}
