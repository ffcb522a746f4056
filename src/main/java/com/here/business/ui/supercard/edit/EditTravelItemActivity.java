/*
 * Offers one text field whose length limit and title depend on the "from" type. initView picks the
 * limit. initData applies the limit as an InputFilter, picks the title from a table indexed by
 * type, and preloads "data" with the cursor at its end. Saving refuses empty text. Every type
 * except 6 returns the text at once. Type 6 instead posts an impression and leaves closing to
 * TravelResultCallback.
 */
package com.here.business.ui.supercard.edit;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;

import java.util.HashMap;

/**
 * 类名：EditTravelItemActivity
 * 功能：编辑一行文字（签名标题、签名、姓名、标签、个性印象、备注名）。"from" 选择内容：
 * 0 签名标题，1 签名，2 姓名（这三项直接保存到名片），6 给 "uid" 的名片添加个性印象，
 * 7 给 "uid" 设置备注名，其余（3、4、5 旅游和个人标签，8 行业，9 兴趣）只把文字交回。
 * 文字以 "text" 返回。
 */
public class EditTravelItemActivity extends BaseActivity implements View.OnClickListener {

	int type;
	/**
	 * Default limit of 15 for every type other than 0, 1 and 7.
	 */
	int maxLength = 15;
	EditText contentEdit;
	TextView countView;
	private String uid;
	private InfoMethod infoMethod = new InfoMethod();

	@Override
	protected void initView() {
		setContentView(R.layout.edit_travle_item_layout);
		type = getIntent().getIntExtra("from", 0);
		uid = getIntent().getStringExtra("uid");
		// the signature may be long, a title or tag is short
		if (type == 1) {
			maxLength = 100;
		} else if (type == 0 || type == 7) {
			maxLength = 20;
		}
	}

	@Override
	protected void initData() {
		findViewById(R.id.head_cancle_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.head_cancle).setOnClickListener(this);
		TextView okView = (TextView) findViewById(R.id.head_ok);
		okView.setVisibility(View.VISIBLE);
		okView.setText(getString(R.string.save));
		okView.setOnClickListener(this);
		String[] titles = { "签名标题", "个性签名", "姓名", getString(R.string.edit_travel_want_go),
				getString(R.string.edit_travel_gone), getString(R.string.edit_personmark), "个性印象",
				getString(R.string.set_notename), getString(R.string.super_card_industry), getString(R.string.edit_hobby) };
		((TextView) findViewById(R.id.headtitle)).setText(titles[type >= 0 && type < titles.length ? type : 9]);

		contentEdit = (EditText) findViewById(R.id.edit_travle_edit);
		countView = (TextView) findViewById(R.id.edit_travle_tips);
		// The filter also applies to the setText below, so a preloaded "data" longer than the
		// limit is cut to maxLength characters.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
		String data = getIntent().getStringExtra("data");
		contentEdit.setText(InfoMethod.nullToEmpty(data));
		// Puts the cursor after the preloaded text, so typing continues at its end.
		contentEdit.setSelection(contentEdit.getText().length());
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_cancle:
			finish();
			break;
		case R.id.head_ok:
			// The text is trimmed before both the empty check and the save, so whitespace-only
			// input counts as empty.
			String text = contentEdit.getText().toString().trim();
			if (text.length() == 0) {
				Toast.makeText(this, getString(R.string.can_not_empty), Toast.LENGTH_SHORT).show();
				return;
			}
			if (type == 0) {
				infoMethod.saveCardField(this, this, "signtitle", text);
			} else if (type == 1) {
				infoMethod.saveCardField(this, this, "sign", text);
			} else if (type == 2) {
				infoMethod.saveCardField(this, this, "name", text);
			} else if (type == 6) {
				// handed back once the server has it (TravelResultCallback)
				addImpression(text);
				// Returning here skips the result and finish below.
				return;
			} else if (type == 7) {
				infoMethod.setRemarkOrStar(this, this, uid, text, 1);
			}
			// Types 3, 4, 5, 8, 9 and out-of-range types save nothing and only hand the text back.
			setResult(RESULT_OK, new Intent().putExtra("text", text));
			finish();
			break;
		default:
			break;
		}
	}

	/** Adds the impression label to the card of uid. */
	private void addImpression(String label) {
		RequestVo vo = new RequestVo();
		// context is a static field of RequestVo, so it is set to this activity before every
		// request.
		RequestVo.context = this;
		vo.requestUrl = "http://api.cardapp.example/addimpression";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// deviceName goes in as apptoken and deviceId as uid, as in the other requests; target is
		// the card owner from the "uid" extra.
		map.put("apptoken", deviceName);
		map.put("uid", deviceId);
		map.put("target", uid);
		map.put("label", label);
		map.put("client_info", RequestVo.getClientInfo());
		vo.requestDataMap = map;
		showProgressDialog();
		// The progress dialog is shown right before the asynchronous request, whose reply goes to
		// TravelResultCallback.
		requestAsync(vo, new TravelResultCallback(this));
	}
}
