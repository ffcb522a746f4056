/*
 * Saves one typed value into the user's card through the openapi SetUserBasic method, sending a
 * JSON object with a single member. Subclasses change three hooks: field() names the member,
 * title() sets the header, and onSaved() decides what follows a success. The value is trimmed and
 * must not be empty. Any reply without a true "result" toasts a save error and keeps the screen
 * open.
 */
package com.here.business.ui.haveveins;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.MapUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 邮箱验证: the email typed goes onto the card through SetUserBasic, then the success screen shows.
 * The other one-field card screens (real name, invite code) differ only in field, title and
 * what follows the save.
 */
public class HaveveinVerifyBindEmailActivity extends BaseActivity implements View.OnClickListener {

	private EditText valueEdit;

	/** The card field that is saved. */
	protected String field() {
		return "email";
	}

	protected String title() {
		return "邮箱验证";
	}

	/** Runs once the server has saved the field. */
	protected void onSaved() {
		UIHelper.showVerifBindEmailSuccess(context);
		finish();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.havevein_verify_bind_e_n);
		((TextView) findViewById(R.id.title)).setText(title());
		valueEdit = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
			return;
		}
		String value = valueEdit.getText().toString().trim();
		if (TextUtils.isEmpty(value)) {
			UIHelper.ToastMessage(context, R.string.can_not_empty);
			return;
		}
		Map<String, String> fields = MapUtils.newHashMap();
		// Example: field "name" and value "x" send {"name":"x"} as the last param.
		fields.put(field(), value);
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod("SetUserBasic");
		// The four common client params and the user's token and uid come first, then the JSON
		// object.
		factory.setParams(new Object[] { "5.2", Constants.APP, getDeviceInfo().mIMEI, "android",
				appContext.getLoginInfo().getToken(), appContext.getLoginInfo().getUid(), GsonUtils.toJson(fields) });
		vo.requestJsonFactory = factory;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				try {
					// Only a boolean true under "result" calls onSaved; a missing member defaults
					// to false.
					if (JSONUtils.getBoolean(new JSONObject(result), "result", false)) {
						onSaved();
						return;
					}
				} catch (Exception e) {
					// an answer that is no JSON counts as a failure
				}
				UIHelper.ToastMessage(context, R.string.h_hb_hy_save_err);
			}
		});
	}
}
