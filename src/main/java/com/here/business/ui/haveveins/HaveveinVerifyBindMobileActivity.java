/*
 * Verifies a mobile number and stores it through requests built by openapi(). The send button asks
 * validAccount for a code. The bind button checks mobile and code with verifyMobileCode, and only
 * its success callback starts the SetUserBasic save, so a rejected code never saves.
 */
package com.here.business.ui.haveveins;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.parser.BaseParser;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.MapUtils;
import com.here.business.utils.ValidUtils;

import java.util.Map;

/**
 * 手机号验证: validAccount sends a code to the mobile, verifyMobileCode checks the code typed, and
 * the verified mobile goes onto the card through SetUserBasic before the success screen shows.
 */
public class HaveveinVerifyBindMobileActivity extends BaseActivity implements View.OnClickListener {

	private EditText mobileEdit;
	private EditText codeEdit;

	@Override
	protected void initView() {
		setContentView(R.layout.havevein_verify_bind_mobile);
		mobileEdit = (EditText) findViewById(R.id.binding_phone_number_etext);
		codeEdit = (EditText) findViewById(R.id.et_mobile_verifycode);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_send_mobile_verify).setOnClickListener(this);
		findViewById(R.id.bind_phone_btn).setOnClickListener(this);
	}

	/** An openapi call; with login, the token and uid follow the four common params. */
	private RequestVo openapi(String method, boolean login, Object... args) {
		Object[] head = login ? new Object[] { "5.2", Constants.APP, getDeviceInfo().mIMEI, "android",
				appContext.getLoginInfo().getToken(), appContext.getLoginInfo().getUid() }
				: new Object[] { "5.2", Constants.APP, getDeviceInfo().mIMEI, "android" };
		Object[] params = new Object[head.length + args.length];
		System.arraycopy(head, 0, params, 0, head.length);
		System.arraycopy(args, 0, params, head.length, args.length);
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod(method);
		factory.setParams(params);
		vo.requestJsonFactory = factory;
		return vo;
	}

	/**
	 * Any exception thrown while checking counts as not ok, so callers only ever branch on true or
	 * false.
	 */
	private static boolean ok(String result) {
		try {
			return BaseParser.checkRresult(result);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		// Read before the switch for every button. It is final, so the callbacks toast and save
		// the number as it was at the click, even if the field is edited later.
		final String mobile = mobileEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			return;
		case R.id.btn_send_mobile_verify:
			if (TextUtils.isEmpty(mobile)) {
				UIHelper.ToastMessage(context, R.string.havevein_v_m_enter_your_phone_number_null);
			} else if (!ValidUtils.isValidMobiNumber(mobile)) {
				UIHelper.ToastMessage(context, R.string.havevein_v_m_enter_your_phone_number_format);
			} else {
				// After the login head come an empty string, the mobile, "5" and false. Only a
				// successful answer toasts the number; a failed send shows nothing.
				getDataFromServer(openapi("validAccount", true, "", mobile, "5", false), new DataCallback<String>() {
					@Override
					public void processData(String result, boolean isSuccess) {
						if (ok(result)) {
							UIHelper.ToastMessage(context, getString(R.string.havevein_v_m_msg_mob) + mobile);
						}
					}
				});
			}
			return;
		// Any id other than back and send, in practice the bind button, takes this branch. Both
		// fields must be non-empty.
		default:
			String code = codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
				UIHelper.ToastMessage(context, R.string.can_not_empty);
				return;
			}
			// The code check is sent without token and uid.
			getDataFromServer(openapi("verifyMobileCode", false, code, mobile), new DataCallback<String>() {
				@Override
				public void processData(String result, boolean isSuccess) {
					if (!ok(result)) {
						UIHelper.ToastMessage(context, R.string.havevein_v_m_verification_code);
						return;
					}
					Map<String, String> fields = MapUtils.newHashMap();
					fields.put("mobile", mobile);
					getDataFromServer(openapi("SetUserBasic", true, GsonUtils.toJson(fields)), new DataCallback<String>() {
						@Override
						public void processData(String saved, boolean isSuccess) {
							// Here getBoolean is given the raw string. If the save is not
							// confirmed, a toast is shown and the screen stays open, and the next
							// bind click checks the code again.
							if (!JSONUtils.getBoolean(saved, "result", false)) {
								UIHelper.ToastMessage(context, R.string.h_hb_hy_save_err);
								return;
							}
							UIHelper.showVerifBindMobileSuccess(context);
							finish();
						}
					});
				}
			});
		}
	}
}
