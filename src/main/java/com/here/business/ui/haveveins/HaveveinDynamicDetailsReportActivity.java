/*
 * Sends a report reason through requestAsync as a map of named params, not through the openapi
 * factory. The reason is trimmed and must not be empty. The progress dialog wraps the request, and
 * the screen closes only on a success reply.
 */
package com.here.business.ui.haveveins;

import android.view.View;
import android.widget.EditText;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.common.UIHelper;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.ResultCallback;

import java.util.HashMap;

/**
 * 举报动态或评论. "params" holds {id, type}: type "2" reports a post, "3" a comment. The reason
 * goes to /report; the caller gets RESULT_OK once the server has taken it.
 */
public class HaveveinDynamicDetailsReportActivity extends BaseActivity implements View.OnClickListener {

	private EditText reasonEdit;
	private String[] params;

	@Override
	protected void initView() {
		setContentView(R.layout.detail_report_dialog);
		params = getIntent().getStringArrayExtra("params");
		reasonEdit = (EditText) findViewById(R.id.detail_report_edit);
		findViewById(R.id.detail_ok).setOnClickListener(this);
		findViewById(R.id.detail_cancle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Cancel closes without setting a result, so the caller sees the default RESULT_CANCELED.
		if (v.getId() == R.id.detail_cancle) {
			finish();
			return;
		}
		String reason = reasonEdit.getText().toString().trim();
		if (reason.length() == 0) {
			UIHelper.ToastMessage(context, R.string.can_not_empty);
			return;
		}
		showProgressDialog();
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		vo.url = "http://api.app-service.example/report";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// apptoken and uid come from BaseActivity's deviceName and deviceId fields, and the two
		// params entries are sent unchanged as id and type.
		map.put("apptoken", deviceName);
		map.put("uid", deviceId);
		map.put("id", params[0]);
		map.put("type", params[1]);
		map.put("content", reason);
		map.put("client_info", RequestVo.getClientInfo());
		vo.params = map;
		requestAsync(vo, new ResultCallback<String>() {
			@Override
			public void onResult(String result, boolean isSuccess) {
				dismissProgressDialog();
				// Success is a plain substring test on the raw reply. A null reply, or one written
				// with "success": 1 (with a space), counts as failure, and the screen stays open
				// for another try.
				if (result != null && result.contains("\"success\":1")) {
					UIHelper.ToastMessage(context, R.string.wx_invite_demaishare_suc);
					setResult(RESULT_OK);
					finish();
				} else {
					UIHelper.ToastMessage(context, R.string.operating_del_failed);
				}
			}
		});
	}
}
