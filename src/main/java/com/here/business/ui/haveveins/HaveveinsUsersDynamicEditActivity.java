/*
 * Edits the text of an existing post. The text from the "entity" extra fills the box. On submit
 * the trimmed text, which must not be empty, is wrapped as a single TEXT part and sent to /topic
 * with the post's id and title. Success, judged by "success":1 in the raw reply, toasts and closes
 * without setting a result. Anything else toasts and keeps the screen for another try.
 */
package com.here.business.ui.haveveins;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails;
import com.here.business.bean.RequestVo;
import com.here.business.common.UIHelper;
import com.here.business.ui.discover.PublishActivity.PublishContentInfo;
import com.here.business.ui.discover.PublishActivity.PublishContentInfoType;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.ResultCallback;

import java.util.HashMap;

/**
 * 编辑动态: the post's text from "entity" (the loaded details) is edited and saved back under the
 * same topic_id through /topic.
 */
public class HaveveinsUsersDynamicEditActivity extends BaseActivity implements View.OnClickListener {

	private UsersDynamicDeltails entity;
	private EditText contentEdit;

	@Override
	protected void initView() {
		setContentView(R.layout.haveveins_users_dynamic_details_edit);
		// The "entity" extra must be present: its text, id and title are all used.
		entity = (UsersDynamicDeltails) getIntent().getSerializableExtra("entity");
		((TextView) findViewById(R.id.title)).setText(R.string.havevein_dynamic_user_details_tite);
		contentEdit = (EditText) findViewById(R.id.et_content);
		contentEdit.setText(entity.text);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
			return;
		}
		String text = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			UIHelper.ToastMessage(context, R.string.can_not_empty);
			return;
		}
		PublishContentInfo content = new PublishContentInfo();
		// Only this single TEXT part is sent as the post's content.
		content.type = PublishContentInfoType.TEXT.type;
		content.value = text;
		showProgressDialog();
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		vo.url = "http://api.app.example/topic";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", deviceName);
		map.put("uid", deviceId);
		map.put("topic_id", entity.id);
		map.put("type", 20001);
		// The title is sent back unchanged from the entity; only the text is editable here.
		map.put("title", entity.title);
		map.put("content", new PublishContentInfo[] { content });
		map.put("client_info", RequestVo.getClientInfo());
		vo.params = map;
		requestAsync(vo, new ResultCallback<String>() {
			@Override
			public void onResult(String result, boolean isSuccess) {
				dismissProgressDialog();
				// Same substring test as the other /topic-style calls: a null reply or any other
				// spelling counts as failure.
				if (result != null && result.contains("\"success\":1")) {
					UIHelper.ToastMessage(context, R.string.h_hb_hy_save_suc);
					finish();
				} else {
					UIHelper.ToastMessage(context, R.string.h_hb_hy_save_err);
				}
			}
		});
	}
}
